/*
 * Starts deleting a friend. The long-pressed row is read from friendAdapter and its position is
 * stored on the fragment. DeleteFriendDialog then asks for confirmation, naming the friend.
 */
package com.renvenix.im.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.golo.model.GoloUser;

/**
 * A long press on a friend asks whether to delete the friend.
 */
final class FriendDeleteListener implements AdapterView.OnItemLongClickListener {
	final FriendListFragment fragment;

	FriendDeleteListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		GoloUser user = (GoloUser) fragment.friendAdapter.getItem(position);
		// The position is kept on the fragment for the code that acts after the dialog.
		fragment.deletePosition = position;
		new DeleteFriendDialog(this, user).showTextDialog(fragment.getActivity(),
				fragment.getString(R.string.delete_friend), fragment.getString(R.string.delete_friend_confirm, user.getName()));
		// Returning true consumes the press, so the tap handler that opens the chat does not also
		// fire.
		return true;
	}
}
