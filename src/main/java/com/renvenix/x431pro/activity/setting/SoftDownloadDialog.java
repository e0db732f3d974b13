package com.renvenix.x431pro.activity.setting;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.DownloadProgressDialog;

/**
 * The download dialog of the send screen. Giving up the wait (the skip prompt) leaves the
 * download running in SoftDownloadManager and shows the feedback form.
 */
final class SoftDownloadDialog extends DownloadProgressDialog {
    private final SendDiagnosticLogActivity1 activity;

    SoftDownloadDialog(SendDiagnosticLogActivity1 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean success) {
        activity.feedbackLayout.setVisibility(View.VISIBLE);
        activity.upgradeLayout.setVisibility(View.GONE);
    }
}
