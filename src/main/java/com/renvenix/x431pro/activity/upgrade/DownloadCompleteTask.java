/*
 * Runs after a package file finishes downloading. If the file is the zip of the fragment's
 * downloadingSoft, it unzips it into downloadPath with a DownloadErrorListener, closes the loading
 * dialog, and on success deletes the zip and calls upgradeDownload. It then posts a message to
 * messageHandler that depends on softCategory and on whether that category's list file exists.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.text.TextUtils;

import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

final class DownloadCompleteTask implements Runnable {
    final UpgradeFragment fragment;

	private String fileName;

	private String filePath;

	public DownloadCompleteTask(UpgradeFragment f, String fileName,
                                String filePath) {
        this.fragment = f;
		this.fileName = fileName;
		this.filePath = filePath;
	}

	@Override
	public final void run() {
		// Only the zip named after the package ID is handled; for example, ID "ABC" matches only
		// "ABC.zip". An empty or different name does nothing, not even close the dialog.
		if (!TextUtils.isEmpty(fileName) && fileName.equals(fragment.downloadingSoft.getSoftPackageID() + ".zip")) {
			String destPath = fragment.downloadPath;
			// 解压下载的文件
			String result = FileUtils.unzip(filePath, destPath,
					new DownloadErrorListener(fragment));
			LoadingDialog.dismiss(fragment.mContext);
			// Any result other than "success" leaves the zip on disk and posts no message.
			if ("success".equals(result)) {
				FileUtils.deleteFile(filePath);
				fragment.upgradeDownload();

				// Categories 0, 1 and 2 post 100, 101 and 102 when mostUsedSoftPath,
				// upgradableSoftPath or divisionSoftPath exists, and 3 when it does not. Any other
				// category posts nothing.
				if (fragment.softCategory == 0) {
					if (new File(fragment.mostUsedSoftPath).exists()) {
						fragment.messageHandler.obtainMessage(100).sendToTarget();
					} else {
						fragment.messageHandler.obtainMessage(3).sendToTarget();
					}
				} else if (fragment.softCategory == 1) {
					if (new File(fragment.upgradableSoftPath).exists()) {
						fragment.messageHandler.obtainMessage(101).sendToTarget();
					} else {
						fragment.messageHandler.obtainMessage(3).sendToTarget();
					}
				} else if (fragment.softCategory == 2) {
					if (new File(fragment.divisionSoftPath).exists()) {
						fragment.messageHandler.obtainMessage(102).sendToTarget();
					} else {
						fragment.messageHandler.obtainMessage(3).sendToTarget();
					}
				}
			}
		}
	}
}
