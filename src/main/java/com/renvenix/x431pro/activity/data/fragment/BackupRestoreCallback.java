/*
 * Relays copy progress to the fragment: each value is stored in the fragment's count and posted as
 * handler message 4 with the value in arg1, and completion sends message 8.
 */
package com.renvenix.x431pro.activity.data.fragment;

import com.renvenix.x431pro.data.ProgressCallback;

final class BackupRestoreCallback implements ProgressCallback {
    final BackupRestoreFragment fragment;

    BackupRestoreCallback(BackupRestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinished() {
        fragment.handler.sendEmptyMessage(8);
    }

    @Override
    public final void onProgress(int progress) {
        fragment.count = progress;
        fragment.handler.obtainMessage(4, progress, 0).sendToTarget();
    }
}
