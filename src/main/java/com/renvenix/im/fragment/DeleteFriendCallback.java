/*
 * Handles the result of a friend deletion for FriendListFragment. An id of 4 counts as success:
 * the row at the fragment's deletePosition is dropped from the adapter's list, the list is
 * redrawn, the loading dialog is closed and message 40021 is broadcast. Any other id closes the
 * dialog and shows a delete-failure toast.
 */
package com.renvenix.im.fragment;

import android.widget.Toast;

import com.renvenix.golo3.callback.ResultCallback;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.golo.others.MessageBroadcaster;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class DeleteFriendCallback implements ResultCallback {
    final FriendListFragment fragment;

    DeleteFriendCallback(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int id, Object respond) {
        if (4 == id) {
            if (!(this.fragment.friendAdapter == null || this.fragment.friendAdapter.friendList == null)) {
                // The size check skips the removal when deletePosition is out of range, for
                // example position 5 in a list of 5 items.
                if (this.fragment.friendAdapter.friendList.size() > this.fragment.deletePosition) {
                    this.fragment.friendAdapter.friendList.remove(this.fragment.deletePosition);
                }
                this.fragment.friendAdapter.notifyDataSetChanged();
                LoadingDialog.closeDialog(this.fragment.mContext);
                MessageBroadcaster.sendMessage(40021);
            }
        } else {
            LoadingDialog.closeDialog(this.fragment.mContext);
            Toast.makeText(this.fragment.mContext, R.string.delete_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
