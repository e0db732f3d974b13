/*
 * Ends the upload chain: on success it closes the progress dialog and opens the work order web
 * page, and on error it closes the dialog and shows a failure toast.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.os.Bundle;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.base.Callback;

/**
 * 结束上传回调.
 */
final class UploadDoneCallback implements Callback {
    /**
     * Cached wrapping fragment object.
     */
    final VehicleCheckFragment fragment;

    UploadDoneCallback(VehicleCheckFragment _fragment) {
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
        fragment.progressDialog.dismiss();
        fragment.openWorkOrderWeb();
    }
}
