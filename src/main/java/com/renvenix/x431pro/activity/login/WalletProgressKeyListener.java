package com.renvenix.x431pro.activity.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keys on the wallet app's download dialog: back closes it and stops the download; every key is
 * consumed.
 */
final class WalletProgressKeyListener implements DialogInterface.OnKeyListener {
    final RegistWalletActivity activity;

    WalletProgressKeyListener(RegistWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.installProgressDialog.dismiss();
            if (activity.sellerAppDownloader != null) {
                activity.sellerAppDownloader.cancelled = true;
            }
        }
        return true;
    }
}
