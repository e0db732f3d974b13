/*
 * Asks for a verification message before a friend request is sent for the given user. Confirm
 * passes the user's id and name to the fragment's sendVerifyRequest, and cancel does nothing.
 */
package com.renvenix.im.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.golo.model.UserInfo;
import com.renvenix.x431pro.widget.dialog.SimpleInputDialog;

final class FriendVerifyInputDialog extends SimpleInputDialog {
    final FriendListFragment fragment;
    final UserInfo user;

    FriendVerifyInputDialog(FriendListFragment fragment, Context context, String title, String message, UserInfo user) {
        super(context, title, message);
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm(String content) {
        // Null or empty input falls back to a default message, made by formatting
        // input_your_verification_default with the fragment's verifyPrefix.
        if (TextUtils.isEmpty(content)) {
            this.fragment.sendVerifyRequest(this.user.getUser_id(), this.user.getName(), this.fragment.getString(R.string.input_your_verification_default, new Object[]{this.fragment.verifyPrefix}));
        } else {
            this.fragment.sendVerifyRequest(this.user.getUser_id(), this.user.getName(), content);
        }
    }
}
