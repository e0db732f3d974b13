/*
 * Exposes the methods that JavaScript on the notice page calls, each acting on the shared
 * UpgradeNoticeDialog. close and updateSofts dismiss the dialog, and updateSofts also broadcasts a
 * "show_update" intent. showDetail, giveMoney and token act only while the dialog's volatile
 * onNoticePage flag is true; the page client sets that flag from the loaded page's origin.
 * Otherwise they do nothing or return null. The detail and payment actions start activities with
 * CLEAR_TOP, passing either the URL and post data or the dialog's serial number.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.common.prefs.PreferenceHelper;

/**
 * JsBridge represents the JavaScript interface of the notice page
 */
final class JsBridge {

    /**
     * Constructor
     */
    JsBridge(UpgradeNoticeDialog dialog) {
        super();
        this.dialog = dialog;
    }
    

    /** 关闭按钮 */
    @android.webkit.JavascriptInterface
    public final void close() {
        dialog.dismiss();
    }

    /** 详情按钮 **/
    @android.webkit.JavascriptInterface
    public final void showDetail(String postData, String dataPost) {
         new StringBuilder("showDetail---").append(postData).append("?").append(dataPost);
        if (!dialog.onNoticePage) {
            return;
        }
        // A null or empty URL starts nothing, while dataPost is passed on as given, even if null.
        if (postData != null && !postData.isEmpty()) {
            Intent intent = new Intent(dialog.context, UpgradeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("URL", postData);
            bundle.putString("PostData", dataPost);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dialog.context.startActivity(intent);
        }
    }

    /** 更新按钮 */
    @android.webkit.JavascriptInterface
    public final void updateSofts() {
        dialog.dismiss();
        Intent startListAct = new Intent("show_update");
        dialog.context.sendBroadcast(startListAct);
    }

    /** 付款按钮 */
    @android.webkit.JavascriptInterface
    public final void giveMoney() {
        if (!dialog.onNoticePage) {
            return;
        }
        Intent toPayAct = new Intent(dialog.context, PayTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("serialNo", dialog.serialNo);
        toPayAct.putExtras(bundle);
        toPayAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dialog.context.startActivity(toPayAct);
    }

    /** to get token */
    @android.webkit.JavascriptInterface
    public final String token() {
        // Pages from another origin get null instead of the stored token.
        if (!dialog.onNoticePage) {
            return null;
        }
        return PreferenceHelper.getInstance(dialog.context).getString("token");
    }

    
    /**
     * dialog represents the notice dialog
     */
    final UpgradeNoticeDialog dialog;
}
