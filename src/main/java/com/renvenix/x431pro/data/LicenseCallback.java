/*
 * Stores the license returned by the request that TokenHandler starts on message 123, then closes
 * the loading dialog.
 */
package com.renvenix.x431pro.data;

import android.content.Context;

import com.renvenix.golo3.callback.ResultCallback;
import com.renvenix.x431pro.module.license.model.LicenseResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.common.prefs.PreferenceHelper;

final class LicenseCallback implements ResultCallback {
    final TokenHandler handler;
    final Context context;
    final String serial;

    LicenseCallback(TokenHandler handler, Context context, String serial) {
        this.handler = handler;
        this.context = context;
        this.serial = serial;
    }


    @Override
    public final void onResult(int code, Object obj) {
        LicenseResponse response = (LicenseResponse) obj;
        // The license is saved only on result code 4 with a non-null license. Its key is the fixed
        // prefix followed by the serial, so each serial keeps its own entry.
        if (code == 4 && response.getLicense() != null) {

            PreferenceHelper.getInstance(context).putString("MATCO_LICENSE" +
                    serial, response.getLicense());
        }
        // Runs on every result, success or not, so the loading dialog never stays open.
        LoadingDialog.dismiss(context);
    }
}
