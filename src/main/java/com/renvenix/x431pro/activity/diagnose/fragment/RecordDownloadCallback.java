/*
 * Receives upload and download results for a repair record's package and, once the interface is
 * ready, starts diagnosis of that package. Failures post what 8704 and a successful download posts
 * 8705 to the fragment's handler, the same codes DownloadHandler turns into dialogs; onStart does
 * nothing.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseReadyCallback;
import com.renvenix.x431pro.utils.ThemeUtils;

final class RecordDownloadCallback extends com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback
        implements DiagnoseReadyCallback {
    final RepariRecordFragment fragment;

    RecordDownloadCallback(RepariRecordFragment repariRecordFragment) {
        this.fragment = repariRecordFragment;
    }

    /** The vehicle interface is connected again: the diagnosis of the record's package starts. */
    @Override
    public final void onReady() {
        // A detached fragment or an empty or null packageId skips the start.
        if (this.fragment.isAdded() && !TextUtils.isEmpty(this.fragment.packageId)) {
            ThemeUtils.startDiagnose(this.fragment.getActivity(), "", this.fragment.packageId);
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onUploadFailed(String packageId, int resultCode) {
        // A result code of 0 is not reported, so only nonzero codes post the failure message.
        if (this.fragment.isAdded() && resultCode != 0) {
            this.fragment.handler.sendEmptyMessage(8704);
        }
    }

    @Override
    public final void onDownloadResult(String packageId, int resultCode) {
        if (this.fragment.isAdded()) {
            // Here 0 means success; any other code, for example 3, posts the failure message 8704.
            if (resultCode == 0) {
                this.fragment.handler.sendEmptyMessage(8705);
            } else {
                this.fragment.handler.sendEmptyMessage(8704);
            }
        }
    }
}
