/*
 * Background task that asks the server for the user's mobile number in the current language and,
 * if it is non-empty, hands it to ContactPhoneUpdater on the dialog's activity UI thread to
 * prefill the phone field.
 */
package com.renvenix.x431pro.module.fittings;

import android.text.TextUtils;

import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431pro.module.login.action.EmailInfoModel;

final class ContactPhoneLoader implements Runnable {
    final ReleaseFittingsDialog dialog;

    ContactPhoneLoader(ReleaseFittingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            // Any failure, such as a null data object in the reply, is caught below and leaves the
            // phone field as it is.
            String mobile = new EmailInfoModel(dialog.getContext()).requestMobile(LanguageUtils.getLanguage(), null).getData().getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                dialog.getBaseActivity().runOnUiThread(new ContactPhoneUpdater(this, mobile));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
