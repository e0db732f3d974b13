/*
 * Adds page titles to CarPagerAdapter, matching each page to a title by index.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter;

import java.util.ArrayList;

/**
 * 带标题适配器
 * 
 */
public final class TitledPagerAdapter extends CarPagerAdapter {

	private String[] titles = new String[0];

	public TitledPagerAdapter(ArrayList<View> list, String... titles) {
		super(list);
		this.titles = titles;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		// With two titles, position 2 or beyond gets the fixed "NULL TITLE" text.
		if (position >= titles.length) {
			return "NULL TITLE";
		}
		return titles[position];
	}

}
