/*
 * Tracks whether the dialog's web view shows a page from the same origin as the notice URL, and
 * reports page start and finish to the dialog's handler as messages 0 and 1. Both callbacks set
 * onNoticePage from the URL's origin. Navigating to another origin clears the flag early, before
 * that page starts.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

/**
 * NoticeWebViewClient reports page start and finish to the dialog's handler
 */
final class NoticeWebViewClient extends WebViewClient {

    /**
     * Constructor
     */
    NoticeWebViewClient(UpgradeNoticeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dialog.onNoticePage = isNoticeOrigin(url);
        dialog.uiHandler.obtainMessage(1).sendToTarget();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!isNoticeOrigin(url)) {
            dialog.onNoticePage = false;
        }
        return false;
    }

    private boolean isNoticeOrigin(String url) {
        String notice = originOf(dialog.noticeUrl);
        // A null notice origin never matches, so URLs without a scheme or host leave the flag
        // false.
        return notice != null && notice.equals(originOf(url));
    }

    private static String originOf(String url) {
        if (url == null)
            return null;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null)
            return null;
        return scheme.toLowerCase(Locale.US) + "://" + host.toLowerCase(Locale.US) + ":" + uri.getPort();
    }
    
    

    /** 通知页面开始加载 */
    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        dialog.onNoticePage = isNoticeOrigin(url);
        dialog.uiHandler.obtainMessage(0).sendToTarget();
    }

    /**
     * dialog represents the notice dialog
     */
    final UpgradeNoticeDialog dialog;
}
