/*
 * Listens for the cloud report result broadcast: on success it starts ReportUploadRetryRunnable on
 * a new thread, which calls the fragment's request after a delay; on failure it shows an
 * upload-failed toast.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

final class ReportUploadReceiver extends BroadcastReceiver {
    final RepariRecordFragment fragment;

    ReportUploadReceiver(RepariRecordFragment repariRecordFragment) {
        this.fragment = repariRecordFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The action is compared ignoring case, and a null intent or any other action is ignored.
        if (intent != null && intent.getAction().equalsIgnoreCase("com.renvenix.cloudreport.action.result")) {
            // A missing upload_result extra reads as false and is treated as a failed upload.
            boolean booleanExtra = intent.getBooleanExtra("upload_result", false);
            if (booleanExtra) {
                new Thread(new ReportUploadRetryRunnable(this)).start();
            } else if (!booleanExtra) {
                ToastUtils.show(this.fragment.mContext, R.string.cloud_report_upload_failed);
            }
        }
    }
}
