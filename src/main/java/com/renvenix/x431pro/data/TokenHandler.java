/*
 * Main-looper Handler shared as StorageHelper.mainHandler. Message 123 reads the saved serial and
 * its subscription token and requests the license, which LicenseCallback then stores.
 */
package com.renvenix.x431pro.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.license.action.AccessCodeRequest;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;

final class TokenHandler extends Handler {
    TokenHandler(Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Runs on the main thread. The serial comes from the "tokenseriralno" preference and
            // the token from "subscribeToken" plus the serial, the same keys checkRegistration
            // checks.
            case 123:
                Context context = GDApplication.getContext();
                try {
                    String serialNo = PreferenceHelper.getInstance(context).getString("tokenseriralno");
                    AccessCodeRequest codeRequest = new AccessCodeRequest(context);
                    String token = PreferenceHelper.getInstance(context).getString("subscribeToken" +
                            serialNo);
                    codeRequest.requestLicense(serialNo, token, new LicenseCallback(this, context, serialNo));
                } catch (RequestException e) {
                    // If the request cannot be sent, the loading dialog is closed here, because
                    // LicenseCallback will never run.
                    LoadingDialog.dismiss(context);
                    e.printStackTrace();
                }
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
