/*
 * Download and install callbacks for the software update started from SendDiagnosticLogActivity1.
 * Each callback returns at once when the activity is finishing, and each id-bearing callback
 * ignores other soft ids. Otherwise the callbacks set the state text, color, drawable and progress
 * of the activity's downloadDialog. Layout changes, toasts and the result dialog are posted to the
 * UI thread through the Runnable helpers. A successful install broadcasts softs_added and shows
 * the result dialog, and failures show a tip.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;

/**
 * 软件下载监听
 */
final class SoftDownloadListener extends DownloadCallback {
    /**
     * Source of downloadDialog, the soft ids and the context; the posted runnables reach it
     * through parent.activity.
     */
    final SendDiagnosticLogActivity1 activity;

    SoftDownloadListener(SendDiagnosticLogActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (activity.isFinishing()) {
            return;
        }
        // onStart only swaps the layouts, and it posts that change through runOnUiThread so the
        // views change on the UI thread.
        activity.runOnUiThread(new ShowProgressRunnable(this));
    }

    @Override
    public void onDownloadStart(String softId) {
        if (activity.isFinishing()) {
            return;
        }
        // Unlike the other id checks, the start event is matched against softPackageId rather than
        // diagSoftId.
        if (!softId.equals(activity.softPackageId)) {
            return;
        }
        activity.downloadDialog.setStateText(R.string.down_state_1);
        // The downloading drawable is set only when the GDApplication flag check is false; the
        // state text and color are set either way.
        if (!GDApplication.isMatco()) {
            activity.downloadDialog.setProgressDrawableRes(R.drawable.progressbar_mini_downloading);
        }
        activity.downloadDialog.setStateColor(R.color.downloading);
    }

    @Override
    public void onDownloadProgress(String softId, int progress) {
        if (activity.isFinishing()) {
            return;
        }
        if (!softId.equals(activity.diagSoftId)) {
            return;
        }
        activity.downloadDialog.setStateText(R.string.down_state_1);
        if (!GDApplication.isMatco()) {
            activity.downloadDialog.setProgressDrawableRes(R.drawable.progressbar_mini_downloading);
        }
        activity.downloadDialog.setStateColor(R.color.downloading);
        // Each progress tick first resets the text, drawable and color, then passes progress to
        // the dialog unchanged.
        activity.downloadDialog.setProgress(progress);
    }

    @Override
    public void onInstallStart(String softId) {
        if (activity.isFinishing()) {
            return;
        }
        if (!softId.equals(activity.diagSoftId)) {
            return;
        }
        // Install start switches the dialog to down_state_7 with the installing color and, unless
        // the flag check is true, the installing drawable.
        activity.downloadDialog.setStateText(R.string.down_state_7);
        activity.downloadDialog.setStateColor(R.color.installing);
        if (!GDApplication.isMatco()) {
            activity.downloadDialog
                    .setProgressDrawableRes(R.drawable.progressbar_mini_installing);
        }
    }

    @Override
    public void onInstallProgress(String softId, int progress) {
        if (activity.isFinishing()) {
            return;
        }
        if (!softId.equals(activity.diagSoftId)) {
            return;
        }
        activity.downloadDialog.setStateText(R.string.down_state_7);
        activity.downloadDialog.setStateColor(R.color.installing);
        if (!GDApplication.isMatco()) {
            activity.downloadDialog
                    .setProgressDrawableRes(R.drawable.progressbar_mini_installing);
        }
        activity.downloadDialog.setProgress(progress);
    }

    @Override
    public void onDownloadFinished(String softId, int result) {
        if (activity.isFinishing()) {
            return;
        }
        if (!softId.equals(activity.diagSoftId)) {
            return;
        }
        // A result of 0 only changes the state text. Any other value marks failure: fail color and
        // drawable, progress reset to 0, and the dialog dismissed.
        if (result == 0) {
            activity.downloadDialog.setStateText(R.string.down_state_2);
        } else {
            activity.downloadDialog.setStateText(R.string.down_state_3);
            activity.downloadDialog.setStateColor(R.color.download_fail);
            activity.downloadDialog.setProgressDrawableRes(R.drawable.progressbar_mini_fail);
            activity.downloadDialog.setProgress(0);
            activity.downloadDialog.dismissSelf();
            // A result of -10 calls the activity's download tip dialog; any other failure code
            // shows a toast through SoftDownloadTipRunnable.
            if (result == -10) {
                activity.showDownloadTipDialog();
            } else {
                activity.runOnUiThread(new SoftDownloadTipRunnable(this));
            }
        }
    }

    @Override
    public void onInstallFinished(String softId, int result) {
        if (activity.isFinishing()) {
            return;
        }
        if (!softId.equals(activity.diagSoftId)) {
            return;
        }
        // Progress is reset to 0 before either outcome, and the dialog is dismissed at the end in
        // both cases.
        activity.downloadDialog.setProgress(0);
        if (result == 0) {// 安装成功
            // The softs_added broadcast is sent only when activityContext is non-null; the dialog
            // updates run regardless.
            if (activity.activityContext != null) {
                Intent addIntent = new Intent("softs_added");
                activity.activityContext.sendBroadcast(addIntent);
            }
            // 安装成功
            activity.downloadDialog.setStateText(R.string.down_state_4);
            activity.downloadDialog.setStateColor(R.color.install_success);
            // On success the drawable is chosen by the flag check, whereas in the other states the
            // flag only decides whether a drawable is set at all.
            if (GDApplication.isMatco()) {
                activity.downloadDialog.setProgressDrawableRes(R.drawable.progressbar_mini_matco);
            } else {
                activity.downloadDialog.setProgressDrawableRes(R.drawable.progressbar_mini);
            }
            // The layout swap and the result dialog are posted to the UI thread as
            // ShowUpdateResultRunnable.
            activity.runOnUiThread(new ShowUpdateResultRunnable(this));
        } else {
            // 安装失败
            activity.downloadDialog.setStateText(R.string.down_state_5);
            activity.downloadDialog.setStateColor(R.color.download_fail);
            activity.downloadDialog.setProgressDrawableRes(R.drawable.progressbar_mini_fail);
            // On install failure, the toast naming softPackageId is posted to the UI thread.
            activity.runOnUiThread(new ShowDownloadTipRunnable(this));
        }
        activity.downloadDialog.dismissSelf();
    }
}
