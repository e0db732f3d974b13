package com.renvenix.im.fragment;

import android.view.View;

import com.renvenix.im.ImManager;

/**
 * Opens a page of the IM screen, in the list pane or in the content pane.
 */
final class OpenPageClickListener implements View.OnClickListener {
	final String fragmentClass;
	final boolean listPane;

	OpenPageClickListener(String fragmentClass, boolean listPane) {
		this.fragmentClass = fragmentClass;
		this.listPane = listPane;
	}

	@Override
	public final void onClick(View v) {
		ImManager manager = ImManager.getInstance(v.getContext());
		if (listPane) {
			manager.showListFragment(fragmentClass, null);
		} else {
			manager.showContentFragment(fragmentClass, null);
		}
	}
}
