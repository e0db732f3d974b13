/*
 * Click handler tied to one GoloUser and an owning UserSelectAdapter. On click it reads the
 * adapter's userSelectListener at that moment and, if set, passes a display name, the user id and
 * true; with no listener the click does nothing.
 */
package com.renvenix.x431pro.activity.golo.listener;

import android.view.View;

import com.renvenix.x431pro.module.golo.model.GoloUser;
import com.renvenix.x431pro.utils.ThemeUtils;

final class UserClickListener implements View.OnClickListener {
    final GoloUser user;
    final UserSelectAdapter owner;

    UserClickListener(UserSelectAdapter owner, GoloUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        if (owner.userSelectListener != null) {
            // Prefer the nickname, fall back to the user name
            String nick = ThemeUtils.isNotEmpty(user.getNick_name()) ? user.getNick_name() : user.getUser_name();
            owner.userSelectListener.onUserSelected(nick, user.getUser_id(), true);
        }
    }
}
