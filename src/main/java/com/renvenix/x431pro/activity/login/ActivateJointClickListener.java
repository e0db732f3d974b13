/*
 * Adapts menu selection to the activation screen: any selected item, whatever its index or view,
 * leads to the same handleMenuItemSelect call on the activity given to the constructor.
 */
package com.renvenix.x431pro.activity.login;

import android.view.View;

import com.renvenix.x431pro.menu.ItemSelectListener;

/**
 * Forwards menu item selection to {@link ActivateJointActivity}.
 */
final class ActivateJointClickListener implements ItemSelectListener {

    final ActivateJointActivity activity;

    ActivateJointClickListener(ActivateJointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelect(int index, View view) {
        activity.handleMenuItemSelect();
    }
}
