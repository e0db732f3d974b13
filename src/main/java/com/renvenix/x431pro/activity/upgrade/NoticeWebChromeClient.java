package com.renvenix.x431pro.activity.upgrade;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * NoticeWebChromeClient reports the loading progress to the dialog's handler
 */
final class NoticeWebChromeClient extends WebChromeClient {
    
    /**
     * Constructor
     */
    NoticeWebChromeClient(UpgradeNoticeDialog dialog) {
        super();
        this.dialog = dialog;
    }


    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Sends progress (0 to 100) as message 2 to the dialog's handler instead of touching views
        // from this callback.
        dialog.uiHandler.obtainMessage(2, Integer.valueOf(newProgress)).sendToTarget();
    }

    
    /**
     * dialog represents the notice dialog
     */
    final UpgradeNoticeDialog dialog;
}
