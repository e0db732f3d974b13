/*
 * Runs a backup as one task in two passes over the selected entries: first it adds up their sizes,
 * then it copies each one into the chosen document tree. Progress and state reach the activity
 * through handler messages. The activity's cancelled flag is checked before each entry in both
 * passes. Every early exit calls onFinished on the activity's copy listener.
 */
package com.renvenix.x431pro.activity.data;

import com.renvenix.x431pro.data.StorageHelper;

import android.support.v4.provider.DocumentFile;

import java.io.File;
import java.util.Iterator;

/**
 * 统计所选文件大小并逐个复制到目标目录
 *
 */
final class BackupRunnable implements Runnable {
	final BackupStartClickListener outer;

	BackupRunnable(BackupStartClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// The sum of all entry sizes; every copy call receives it together with the shared copy
		// listener.
		long totalBytes = 0;
		Iterator<String> iterator = outer.activity.selectedFiles.keySet().iterator();
		outer.activity.progressDialog.progressBar.setProgress(0);
		outer.activity.progressDialog.getPercentText().setText("0%");
		outer.activity.handler.sendEmptyMessage(6);
		while (iterator.hasNext()) {
			if (outer.activity.cancelled) {
				outer.activity.copyProgressListener.onFinished();
				return;
			}
			String key = iterator.next();
			File file = new File(outer.activity.selectedFiles.get(key));
			if (file.isDirectory()) {
				long size = StorageHelper.fileSize(file);
				// A result of -1 from either size helper stops the whole backup before anything is
				// copied.
				if (size == -1L) {
					outer.activity.copyProgressListener.onFinished();
					return;
				}
				totalBytes += size;
			} else {
				long length = StorageHelper.fileLength(file);
				if (length == -1L) {
					outer.activity.copyProgressListener.onFinished();
					return;
				}
				totalBytes += length;
			}
		}
		// This check catches a cancel that arrives after the last size lookup, before any copying
		// starts.
		if (!outer.activity.cancelled) {
			outer.activity.handler.sendEmptyMessage(3);
			outer.activity.handler.obtainMessage(4, 0, 0).sendToTarget();

			// Start copying the files.
			Iterator<String> i = outer.activity.selectedFiles.keySet().iterator();
			int count = 0;
			while (i.hasNext()) {
				if (outer.activity.cancelled) {
					outer.activity.copyProgressListener.onFinished();
					return;
				}
				String key = i.next();
				// count is 1-based, so message 2 carries, for example, 3 and 5 in arg1 and arg2
				// for the third of five entries, with the source path as obj.
				count++;
				boolean isDir = new File(outer.activity.selectedFiles.get(key)).isDirectory();
				outer.activity.handler.obtainMessage(2, count, outer.activity.selectedFiles.size(),
						outer.activity.selectedFiles.get(key)).sendToTarget();
				// a true result from a copy call ends the whole run
				if (isDir) {
					if (StorageHelper.copyDirToDocument(DocumentFile.fromTreeUri(outer.activity, outer.uri), outer.activity.selectedFiles.get(key),
							outer.activity.lastPath, totalBytes, outer.activity.copyProgressListener, key)) {
						outer.activity.copyProgressListener.onFinished();
						return;
					}
				} else if (StorageHelper.copyFileToUri(outer.activity, outer.uri, outer.activity.selectedFiles.get(key), totalBytes,
						outer.activity.copyProgressListener)) {
					outer.activity.copyProgressListener.onFinished();
					return;
				}
			}
			// Reached only after every entry is copied: progress is set to 100, then message 5 is
			// sent.
			outer.activity.handler.obtainMessage(4, 100, 0).sendToTarget();
			outer.activity.handler.sendEmptyMessage(5);
		} else
			outer.activity.copyProgressListener.onFinished();
	}

}
