/*
 * Forwards a web page's load progress to the detail activity's handler as message 2, with the
 * percentage boxed as an Integer in the message's obj field.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class UpgradeDetailChromeClient extends WebChromeClient {
    final UpgradeDetailActivity activity;

    UpgradeDetailChromeClient(UpgradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        this.activity.handler.obtainMessage(2, Integer.valueOf(progress)).sendToTarget();
    }
}
