/*
 * Handles the reply to the access-code request that StorageHelper.checkRegistration sends. On
 * result code 4 it logs in with the returned credentials; otherwise it closes the loading dialog
 * and shows a failure toast.
 */
package com.renvenix.x431pro.data;

import android.content.Context;
import android.widget.Toast;

import com.renvenix.golo3.callback.ResultCallback;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.module.license.model.AccessCodeResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class AccessCodeCallback implements ResultCallback {
    final Context context;

    AccessCodeCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(int code, Object obj) {
        AccessCodeResponse response = (AccessCodeResponse) obj;
        // Only code 4 leads to a login. The cast above runs first, so any reply object must be an
        // AccessCodeResponse or null.
        if (code == 4) {
            LoginManager loginManager = new LoginManager(context);
            // Gives LoginManager the shared TokenHandler on the main looper, so any message 123
            // sent to it starts a license request.
            loginManager.handler = StorageHelper.mainHandler;
            // String.valueOf turns a null cc or password into the text "null" rather than
            // throwing.
            loginManager.login(String.valueOf(response.getCc()),
                    String.valueOf(response.getPassword()));
        } else {
            LoadingDialog.dismiss(context);
            Toast.makeText(context,
                    R.string.get_internal_accesscode_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
