/*
 * Relays page-load progress to the fragment's handler as message 2, with the percentage boxed in
 * obj, which WebProgressHandler writes into the progress bar.
 */
package com.renvenix.x431pro.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressWebChromeClient extends WebChromeClient {

    final BaseWebFragment fragment;

    ProgressWebChromeClient(BaseWebFragment basewebfragment) {
        this.fragment = basewebfragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        fragment.handler.obtainMessage(2, newProgress).sendToTarget();
    }
}
