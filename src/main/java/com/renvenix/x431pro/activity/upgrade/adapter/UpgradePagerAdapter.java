/*
 * Pager adapter over a fixed list of ready-made views. instantiateItem attaches a page's view and
 * returns that view as its key, which isViewFromObject checks by identity and destroyItem
 * detaches.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The two pages of the upgrade centre (all software, most used), with their tab titles.
 */
public final class UpgradePagerAdapter extends PagerAdapter {
	private final List<View> pages;
	private final String[] titles;

	public UpgradePagerAdapter(List<View> pages, String... titles) {
		this.pages = pages;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// A null list means no pages.
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		// The view must have no parent at this point, or ViewGroup.addView throws.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions past the titles array give an empty tab title, so fewer titles than pages are
		// accepted.
		return position < titles.length ? titles[position] : "";
	}
}
