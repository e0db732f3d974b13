/*
 * Click handler for the tech warning's agree button; it opens IMActivity inside the main activity.
 */
package com.renvenix.x431pro.menu;

import android.view.View;

import com.renvenix.im.IMActivity;

final class WarningClickListener implements View.OnClickListener {
    final BadgeController owner;

    WarningClickListener(BadgeController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.openInMainActivity(IMActivity.class);
    }
}
