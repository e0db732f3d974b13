/*
 * Handles the end of a check item upload. On success every item in CheckItemManager is marked
 * uploaded and the fragment's pending upload list is cleared; then the report is uploaded if one
 * remains, otherwise the progress dialog closes and the work order page opens. An error closes the
 * dialog and shows a failure toast.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.os.Bundle;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItem;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItemManager;
import com.renvenix.x431pro.module.base.Callback;

import java.util.List;

/**
 * 完成上传回调处理.
 */
final class UploadCompleteCallback implements Callback {
    /**
     * Cached wrapping fragment object.
     */
    final VehicleCheckFragment fragment;
    /**
     * When true, the report step also advances completedCount and the progress dialog.
     */
    final boolean showProgress;

    UploadCompleteCallback(VehicleCheckFragment _fragment, boolean showProgress) {
        this.fragment = _fragment;
        this.showProgress = showProgress;
    }

    @Override
    public final void onError(int taskId) {
        fragment.progressDialog.dismiss();
        ToastUtils.show(fragment.mContext,
                fragment.mContext.getString(R.string.ecology_record_upload_failed));
    }

    @Override
    public final void onResult(Bundle data) {
        CheckItemManager manager = CheckItemManager.getInstance();
        List<CheckItem> items = manager.checkItems;
        if (items.size() > 0) {
            for (CheckItem item : items) {
                item.setUploaded(true);
            }
        }
        fragment.pendingUploads.clear();

        if (fragment.hasUnuploadedReport) {
            fragment.uploadReport();
            // Progress moves only when showProgress is set; for example 2 completed of 4 pending
            // gives 50, and pendingCount must not be 0.
            if (showProgress) {
                fragment.completedCount = fragment.completedCount + 1;
                fragment.progressDialog.setSubtitle("上传电控信息...");
                fragment.progressDialog.setProgress((fragment.completedCount * 100
                        / fragment.pendingCount));
            }
        } else {
            fragment.progressDialog.dismiss();
            fragment.openWorkOrderWeb();
        }
    }
}
