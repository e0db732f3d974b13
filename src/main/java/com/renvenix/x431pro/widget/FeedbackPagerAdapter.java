/*
 * Drives a pager from a fixed fragment list by batching fragment changes. instantiateItem and
 * destroyItem add to one shared transaction, opened lazily, and finishUpdate commits it and runs
 * it at once. Fragments are detached rather than removed, so the manager keeps their state.
 */
package com.renvenix.x431pro.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a fixed list of framework fragments. A page's fragment is added once, then detached
 * when it leaves the pager and attached again when it comes back.
 */
public class FeedbackPagerAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;

	private final List<Fragment> fragments;

	private FragmentTransaction transaction;

	public FeedbackPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The pager calls instantiateItem and destroyItem between startUpdate and finishUpdate, so
		// every change of one pass lands in this single transaction.
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		Fragment fragment = fragments.get(position);
		if (fragment.isAdded()) {
			transaction.attach(fragment);
		} else {
			transaction.add(container.getId(), fragment);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		transaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitAllowingStateLoss();
			transaction = null;
			// Running pending transactions at once gives the fragments their views before
			// isViewFromObject compares them.
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
