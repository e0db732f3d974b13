/*
 * Turns download result messages into dialogs on the fragment: what 8704 shows the download tip
 * and 8705 the download-ok tip, each formatted with the fragment's packageId. These are the codes
 * RecordDownloadCallback posts; other codes are ignored.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.europro4.R;

final class DownloadHandler extends Handler {
    final RepariRecordFragment fragment;

    DownloadHandler(RepariRecordFragment repariRecordFragment) {
        this.fragment = repariRecordFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // Messages that arrive after the fragment is detached are dropped, since getString needs
        // an attached fragment.
        if (this.fragment.isAdded()) {
            switch (message.what) {
                case 8704:
                    RepariRecordFragment.showMessageDialog(this.fragment, this.fragment.getString(R.string.soft_download_tip, new Object[]{this.fragment.packageId}));
                    break;
                case 8705:
                    RepariRecordFragment.showMessageDialog(this.fragment, this.fragment.getString(R.string.soft_download_ok_tip, new Object[]{this.fragment.packageId}));
                    break;
                default:
                    break;
            }
        }
    }
}
