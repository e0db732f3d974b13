/*
 * Forwards copy progress to the backup activity's handler: each percentage becomes message 4 with
 * the value in arg1, and completion becomes message 7.
 */
package com.renvenix.x431pro.activity.data;

import com.renvenix.x431pro.data.ProgressCallback;

/**
 * 备份数据 更新进度
 *
 */
final class BackupProgressListener implements ProgressCallback {
	final BackupFolderActivity activity;

	BackupProgressListener(BackupFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int progress) {
		activity.handler.obtainMessage(4, progress, 0).sendToTarget();
	}

	@Override
	public void onFinished() {
		activity.handler.sendEmptyMessage(7);
	}

}
