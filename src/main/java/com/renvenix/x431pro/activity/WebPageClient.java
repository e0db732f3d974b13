/*
 * Bridges WebView page events to the fragment. Page start posts message 0 and page finish posts
 * message 1 to the fragment's handler, which shows and hides the progress bar. Page finish also
 * calls onUrlLoaded, and a load error calls onWebReady. The fragment's handlePdfUrl decides URL
 * overrides and receives the default decision.
 */
package com.renvenix.x431pro.activity;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {

    final BaseWebFragment fragment;

    WebPageClient(BaseWebFragment basewebfragment) {
        this.fragment = basewebfragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.handler.obtainMessage(1).sendToTarget();
        fragment.onUrlLoaded(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.handler.obtainMessage(0).sendToTarget();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean in = super.shouldOverrideUrlLoading(view, url);
        // The default WebViewClient answer, false, meaning let the WebView load the URL, is passed
        // in so handlePdfUrl can keep or change it.
        return fragment.handlePdfUrl(url, in);
    }

    /**
     * capture connection failure
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // This overload also reports errors for subresources, not only the main page, so
        // onWebReady can run several times for one load.
        fragment.onWebReady();
    }
}
