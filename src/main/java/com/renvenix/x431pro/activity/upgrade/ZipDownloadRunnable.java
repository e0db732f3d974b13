/*
 * Unpacks a downloaded document archive into the fragment's documentDir, then reports whether the
 * requested PDF is now present. After a successful unzip it deletes the archive and copies the
 * documents. It then sends message 100, 101 or 102 for pendingDocId 0, 1 or 2 if that PDF exists,
 * or message 3 if it doesn't.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.text.TextUtils;

import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

final class ZipDownloadRunnable implements Runnable {
    /**
     * The archive's file name, checked against the selected soft; an empty name skips all work.
     */
    private String zipFileName;
    // Path of the downloaded archive
    private String baseDir;
    final UpgradeFragmentForPro fragment;

    public ZipDownloadRunnable(UpgradeFragmentForPro upgradeFragmentForPro, String zipFileName, String baseDir) {
        this.fragment = upgradeFragmentForPro;
        this.zipFileName = zipFileName;
        this.baseDir = baseDir;
    }

    @Override
    public final void run() {
        // For package id 123, only 123.zip is unpacked. Any other name is ignored and the loading
        // dialog stays up.
        if (!TextUtils.isEmpty(this.zipFileName) && this.zipFileName.equals(this.fragment.selectedSoft.getSoftPackageID() + ".zip")) {
            // The unzip runs on whatever thread runs this runnable, and its error callback handles
            // a full storage.
            String result = FileUtils.unzip(this.baseDir, this.fragment.documentDir, new DownloadProgressListener(this.fragment));
            // The dialog is dismissed whatever the unzip result.
            LoadingDialog.dismiss(this.fragment.mContext);
            // Any result other than success sends no message, and the archive is kept.
            if ("success".equals(result)) {
                FileUtils.deleteFile(this.baseDir);
                this.fragment.copyDocuments();
                if (this.fragment.pendingDocId == 0) {
                    if (new File(this.fragment.updatePdfPath).exists()) {
                        this.fragment.loginHandler.obtainMessage(100).sendToTarget();
                    } else {
                        this.fragment.loginHandler.obtainMessage(3).sendToTarget();
                    }
                } else if (this.fragment.pendingDocId == 1) {
                    if (new File(this.fragment.introPdfPath).exists()) {
                        this.fragment.loginHandler.obtainMessage(101).sendToTarget();
                    } else {
                        this.fragment.loginHandler.obtainMessage(3).sendToTarget();
                    }
                } else if (this.fragment.pendingDocId == 2) {
                    if (new File(this.fragment.attentionPdfPath).exists()) {
                        this.fragment.loginHandler.obtainMessage(102).sendToTarget();
                    } else {
                        this.fragment.loginHandler.obtainMessage(3).sendToTarget();
                    }
                }
            }
        }
    }
}
