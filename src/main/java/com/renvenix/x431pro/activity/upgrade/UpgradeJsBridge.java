/*
 * Methods exposed to JavaScript in the upgrade detail page. token returns the stored login token.
 * download reads serial, version detail id and software name from the page's parameter string into
 * the activity's fields, then starts a download through DiagnoseManager behind a modal wait
 * dialog. giveMoney opens the payment screen for this device's serial. WebView calls these methods
 * on its own bridge thread, not the UI thread.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;
import com.renvenix.x431pro.activity.upgrade.softupdate.SoftDownloadManager;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.utils.diagnose.UpgradeStateListener;
import com.renvenix.x431pro.utils.diagnose.WaitDialog;
import com.renvenix.x431pro.widget.dialog.DownloadProgressDialog;

final class UpgradeJsBridge {
    private UpgradeDetailActivity activity;

    UpgradeJsBridge(UpgradeDetailActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final String token() {
        return PreferenceHelper.getInstance(this.activity.context).getString("token");
    }

    @JavascriptInterface
    public final void download(String params) {
        // These fields stay on the activity, and the download listener's toast tasks read them
        // later.
        this.activity.serialNo = UpgradeDetailActivity.getParamValue(params, "serialNo");
        // The key must match the page's parameter name exactly as written.
        this.activity.versionDetailId = UpgradeDetailActivity.getParamValue(params, "versionDetialId");
        this.activity.softName = UpgradeDetailActivity.getParamValue(params, "softName");
        new StringBuilder("download---serialNo=").append(this.activity.serialNo).append(",versionDetialId=").append(this.activity.versionDetailId).append(",softName=").append(this.activity.softName);
        DiagnoseManager instance = DiagnoseManager.getInstance();
        Context context = this.activity.context;
        String serialNo = this.activity.serialNo;
        String softName = this.activity.softName;
        String dialogTitle = this.activity.softName;
        DownloadCallback downloadCallback = this.activity.downloadCallback;
        // Both flags are cleared so a stop or retry from an earlier download does not carry into
        // this one.
        instance.stopRequested = false;
        instance.retryRequested = false;
        instance.waitDialog = new WaitDialog(instance, context, downloadCallback);
        // A null or empty name leaves the dialog's default message.
        if (dialogTitle != null && !dialogTitle.isEmpty()) {
            WaitDialog waitDialog = instance.waitDialog;
            String message = dialogTitle + " " + instance.waitDialog.getContext().getResources().getString(R.string.soft_download);
            waitDialog.setMessage(message);
        }
        // A tap outside cannot close the dialog.
        instance.waitDialog.setCanceledOnTouchOutside(false);
        instance.waitDialog.show();
        instance.softName = softName;
        // The state listener follows only the package named here, on a progress view of its own.
        instance.currentSoftId = softName;
        // Captured in a final local so that the callback closes this run's dialog even if a later
        // download replaces instance.waitDialog.
        final WaitDialog waitDialog = instance.waitDialog;
        instance.progressView = new DownloadProgressDialog(context) {
            @Override
            public void onFinished(boolean success) {
                // The wait dialog closes whether or not the download succeeded.
                waitDialog.dismiss();
            }
        };
        // The state listener receives both the manager and the activity's callback, so download
        // results reach UpgradeDownloadListener.
        SoftDownloadManager.getInstance(context).startDownload(serialNo, softName, new UpgradeStateListener(instance, downloadCallback));
    }

    @JavascriptInterface
    public final void giveMoney() {
        Intent intent = new Intent(this.activity.context, PayTypeActivity.class);
        Bundle bundle = new Bundle();
        // The serial comes from the device settings, not from the page's serialNo parameter.
        bundle.putString("serialNo", ThemeUtils.getSerialNo(this.activity.context));
        intent.putExtras(bundle);
        // If PayTypeActivity is already in the task, the activities above it are cleared instead
        // of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.context.startActivity(intent);
    }
}
