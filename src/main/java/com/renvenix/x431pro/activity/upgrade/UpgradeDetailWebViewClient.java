/*
 * Keeps every link inside the same WebView and reports each page's start and finish to the detail
 * activity's handler as messages 0 and 1.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UpgradeDetailWebViewClient extends WebViewClient {
    final UpgradeDetailActivity activity;

    UpgradeDetailWebViewClient(UpgradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true stops the system from handing the link to
        // another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.handler.obtainMessage(0).sendToTarget();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Message 1 is the one UpgradeDetailHandler uses to hide the loading view.
        this.activity.handler.obtainMessage(1).sendToTarget();
    }
}
