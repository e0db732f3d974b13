/*
 * Advances a chained upload shown in a progress dialog. A result carrying all_upLoad moves to the
 * next stage: pending check items first, then the report, and when neither is left it opens the
 * work order web page and closes the dialog; a result carrying item_name reports one uploaded
 * item. Each step adds one to completedCount and sets the progress as a percent of pendingCount.
 * An error closes the dialog and shows a failure toast.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.os.Bundle;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.base.Callback;

/**
 * 检测数据上传回调.
 */
final class ReportUploadCallback implements Callback {
    /**
     * Cached wrapping fragment object.
     */
    final VehicleCheckFragment fragment;

    ReportUploadCallback(VehicleCheckFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public final void onError(int taskId) {
        fragment.progressDialog.dismiss();
        ToastUtils.show(fragment.mContext,
                fragment.mContext.getString(R.string.ecology_record_upload_failed));
    }

    @Override
    public final void onResult(Bundle data) {
        if (data.containsKey("all_upLoad")) {
            if (fragment.hasUnuploadedItems) {
                fragment.completedCount = fragment.completedCount + 1;
                fragment.uploadPendingData(true);
                fragment.progressDialog.setSubtitle(fragment.mContext
                        .getString(R.string.ecology_check_item_uploading));
                // Integer percent: 3 completed of 4 pending gives 75; pendingCount must not be 0,
                // or the division throws.
                fragment.progressDialog.setProgress((fragment.completedCount * 100
                        / fragment.pendingCount));
            } else if (fragment.hasUnuploadedReport) {
                fragment.completedCount = fragment.completedCount + 1;
                fragment.uploadReport();
                fragment.progressDialog.setSubtitle("上传电控信息...");
                fragment.progressDialog.setProgress((fragment.completedCount * 100
                        / fragment.pendingCount));
            } else {
                fragment.openWorkOrderWeb();
                fragment.progressDialog.dismiss();
            }
        } else if (data.containsKey("item_name")) {
            fragment.completedCount = fragment.completedCount + 1;
            fragment.progressDialog.setSubtitle(data.getString("item_name")
                    + " 上传成功~");
            fragment.progressDialog.setProgress((fragment.completedCount * 100
                    / fragment.pendingCount));
        }
    }
}
