/*
 * Scrolls the friend list to the first entry for a chosen index letter, using only the first
 * character of the string it gets.
 */
package com.renvenix.im.fragment;

import com.renvenix.x431pro.widget.sortlistview.OnLetterChangedListener;

final class FriendLetterListener implements OnLetterChangedListener {
	final FriendListFragment fragment;
	FriendLetterListener(FriendListFragment contactsFragment) {
		this.fragment = contactsFragment;
	}

	@Override
	public final void onLetterChanged(String s) {
		if (fragment.adapter != null) {
			int position = fragment.adapter.getPositionForLetter(s.charAt(0));
			// -1 means no entry for that letter, so the list stays where it is. A null adapter
			// also leaves it unchanged.
			if (position != -1) {
				fragment.listView.setSelection(position);
			}

		}
	}
}
