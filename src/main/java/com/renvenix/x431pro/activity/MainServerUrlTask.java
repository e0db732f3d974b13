/*
 * Runnable that fetches the latest version record with argument "0" and reports the result to the
 * activity's handler. A response with data sends message 110 carrying the data's URL string in
 * obj. A null response, null data or a RequestException posts 111 through postHandlerMessage
 * instead.
 */
package com.renvenix.x431pro.activity;

import android.os.Message;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.activity.version.action.VersionAction;
import com.renvenix.x431pro.activity.version.LatestVersionResponse;

final class MainServerUrlTask implements Runnable {
    final MainActivity activity;

    MainServerUrlTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            LatestVersionResponse response = new VersionAction(this.activity.context).getLatestVersion("0");
            if (response == null || response.getData() == null) {
                this.activity.postHandlerMessage(111);
                return;
            }
            String testServerHost = response.getData().getUrl();
            Message msg = new Message();
            msg.obj = testServerHost;
            msg.what = 110;
            this.activity.handler.sendMessage(msg);
        } catch (RequestException e) {
            Logger.printException(e);
            this.activity.postHandlerMessage(111);
        }
    }
}
