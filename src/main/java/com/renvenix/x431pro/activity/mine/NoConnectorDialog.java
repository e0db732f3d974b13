/*
 * Asks the user to choose a connector, using a ConfirmDialog with the title and message given by
 * the caller. Confirming replaces the page with SerialNumberFragment, passing the stored bundle,
 * and then refreshes the activity. Cancel has no listener.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * Tells that no connector is chosen yet; confirming opens the connector page, where one is chosen
 * before orders can be shown.
 */
final class NoConnectorDialog {
    final MineFragment fragment;
    final Context context;
    final Bundle bundle;

    NoConnectorDialog(MineFragment fragment, Context context, Bundle bundle) {
        this.fragment = fragment;
        this.context = context;
        this.bundle = bundle;
    }

    void showDialog(int titleId, int messageId) {
        ConfirmDialog dialog = new ConfirmDialog(context, titleId, messageId);
        dialog.setPositiveButton(com.renvenix.x431.europro4.R.string.btn_confirm, true, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The page is replaced first and the activity refreshed after.
                fragment.replaceFragment(SerialNumberFragment.class.getName(), bundle, 1);
                fragment.refreshActivity();
            }
        });
        // A null listener means cancel only closes the dialog.
        dialog.setNegativeButton(com.renvenix.x431.europro4.R.string.cancel, true, null);
        dialog.show();
    }
}
