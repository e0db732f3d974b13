/*
 * Writes a fetched phone number into the release dialog's phone field on the UI thread.
 */
package com.renvenix.x431pro.module.fittings;

import android.text.TextUtils;

final class ContactPhoneUpdater implements Runnable {
    final ContactPhoneLoader loader;
    final String phone;

    ContactPhoneUpdater(ContactPhoneLoader loader, String phone) {
        this.loader = loader;
        this.phone = phone;
    }

    @Override
    public final void run() {
        // Skipped when the dialog is closed or the user has already typed a number, so a late
        // reply never overwrites input.
        if (loader.dialog.isShowing()
                && TextUtils.isEmpty(loader.dialog.phoneEdit.getText()))
            loader.dialog.phoneEdit.setText(phone);
    }
}
