/*
 * Confirms the removal of one friend. Confirming shows a loading dialog, deletes the friend
 * through the owning fragment and removes the conversation. It also deletes the remark when one is
 * set, then shows DefaultFragment under the contacts title. Cancelling does nothing.
 */
package com.renvenix.im.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.im.ContactManager;
import com.renvenix.im.DeleteRemarkTask;
import com.renvenix.im.ImManager;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.golo.model.GoloUser;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class DeleteFriendDialog extends ConfirmDialogHelper {
	final FriendDeleteListener parentFragment;
	final GoloUser friend;

	DeleteFriendDialog(FriendDeleteListener friendListProfileFragment, GoloUser user) {
		this.parentFragment = friendListProfileFragment;
		this.friend = user;
	}

	@Override
	public final void onConfirm() {
		// getInstance is called with the fragment's context before the static cancelAll, and both
		// run before the loading dialog and the delete.
		RequestManager.getInstance(parentFragment.fragment.mContext);
		RequestManager.cancelAll();
		LoadingDialog.show(parentFragment.fragment.mContext, parentFragment.fragment.mContext.getString(R.string.delete_now));
		// The friend's user id is the single key for the delete, the conversation removal and the
		// remark task.
		parentFragment.fragment.deleteFriend(friend.getUser_id());
		ImManager.getInstance(parentFragment.fragment.getActivity()).removeConversation(friend.getUser_id());
		// A DeleteRemarkTask runs only when the friend has a non-empty rename.
		if (!TextUtils.isEmpty(friend.getRename())) {
			ImManager imManager = ImManager.getInstance(parentFragment.fragment.getActivity());
			String userId = friend.getUser_id();
			ContactManager contactManager = imManager.contactManager;
			new DeleteRemarkTask(contactManager).execute(new String[]{userId});
		}
		// After the delete is started, the content area returns to DefaultFragment whatever the
		// outcome.
		ImManager.getInstance(parentFragment.fragment.getActivity()).showContentFragment(DefaultFragment.class.getName(), null);
		parentFragment.fragment.setTitle(R.string.contacts);
	}

	@Override
	public final void onCancel() {}
}
