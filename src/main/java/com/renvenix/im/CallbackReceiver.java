package com.renvenix.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.im.fragment.FriendListFragment;
import com.renvenix.im.fragment.MessageListFragment;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.im.fragment.VerificationFragment;

/**
 * Opens the IM page that the main screen asked for after bringing the IM screen up:
 * ShowMessageFragment (extra ChatRoom) the chat, friend_verication the friend requests,
 * showSubFragment the message list, showTabSubjectFragment the friend list.
 */
final class CallbackReceiver extends BroadcastReceiver {
	final IMActivity activity;

	CallbackReceiver(IMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("ShowMessageFragment".equals(action)) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("ChatRoom", intent.getParcelableExtra("ChatRoom"));
			bundle.putInt("launch_model", 0);
			ProMessageFragment.isRestored = false;
			activity.showRightFragment(ProMessageFragment.class.getName(), bundle);
		} else if ("friend_verication".equals(action)) {
			activity.showRightFragment(VerificationFragment.class.getName(), null);
		} else if ("showSubFragment".equals(action)) {
			activity.showLeftFragment(MessageListFragment.class.getName(), intent.getExtras());
		} else if ("showTabSubjectFragment".equals(action)) {
			activity.showLeftFragment(FriendListFragment.class.getName(), null);
		}
	}
}
