/*
 * Clears the friend list's search box, and the box's text watcher then sees the empty text.
 */
package com.renvenix.im.fragment;

import android.view.View;

/**
 * Empties the search box.
 */
final class ClearSearchClickListener implements View.OnClickListener {
	final FriendListFragment fragment;

	ClearSearchClickListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.searchEditText.setText("");
	}
}
