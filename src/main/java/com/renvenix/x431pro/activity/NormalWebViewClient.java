/*
 * Page lifecycle callbacks for the web fragment. Page start records the URL and shows the progress
 * layout, page finish hides it and notifies the fragment, and host-lookup or timeout errors switch
 * the fragment to its error view. Navigation decisions are delegated to the fragment's handleUrl.
 */
package com.renvenix.x431pro.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NormalWebViewClient extends WebViewClient {
    final NormalWebFragment fragment;
    
    NormalWebViewClient(NormalWebFragment normalWebFragment) {
        super();
        fragment = normalWebFragment;
    }
    
    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.onWebReady();
    }
    
    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap icon) {
        super.onPageStarted(webView, url, icon);
        fragment.pageUrl = url;
        fragment.progressLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        new StringBuilder().append("onReceivedError---errorCode=").append(errorCode).append(", description=").append(description).append(", failingUrl=").append(failingUrl);
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_TIMEOUT) {
            fragment.showErrorView();
        }
    }
    
    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        new StringBuilder().append("onReceivedError---errorCode=").append(error.getErrorCode()).append(", description=").append(error.getDescription()).append(", failingUrl=").append(request.getUrl());
        int errCode = error.getErrorCode();
        // Only main-frame failures show the error view, so a failed sub-resource such as an image
        // does not replace the page; the older overload has no request and reacts to any matching
        // error.
        if (request.isForMainFrame() && (errCode == WebViewClient.ERROR_HOST_LOOKUP || errCode == WebViewClient.ERROR_TIMEOUT)) {
            fragment.showErrorView();
        }
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // handleUrl receives the URL together with the base class's default answer and returns the
        // final decision.
        return fragment.handleUrl(url, super.shouldOverrideUrlLoading(webView, url));
    }
}
