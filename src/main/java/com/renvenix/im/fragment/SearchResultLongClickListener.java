package com.renvenix.im.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.golo.others.SearchResult;
import com.renvenix.x431pro.module.golo.model.UserInfo;

/**
 * A long press on a found user: with a friend it starts a remote chat (ChatRoomOpenHandler), with
 * a stranger it asks for the friend request's text.
 */
final class SearchResultLongClickListener implements AdapterView.OnItemLongClickListener {
	final FriendListFragment fragment;

	SearchResultLongClickListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		SearchResult result = (SearchResult) fragment.searchAdapter.getItem(position);
		if (result.isFriend()) {
			fragment.handler.obtainMessage(0, position, 0).sendToTarget();
		} else {
			UserInfo user = new UserInfo();
			user.setUser_id(result.getUserID());
			user.setNick_name(result.getName());
			fragment.showVerifyDialog(user);
		}
		return true;
	}
}
