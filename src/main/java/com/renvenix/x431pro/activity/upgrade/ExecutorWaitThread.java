/*
 * Waits, off the main thread, up to ten seconds for the fragment's download executor to terminate.
 * It then closes the loading dialog and posts message 10 with arg1 set to 1 to the fragment's
 * handler.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Message;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.concurrent.TimeUnit;

final class ExecutorWaitThread extends Thread {
    final DownloadFragment fragment;

    ExecutorWaitThread(DownloadFragment downloadFragment) {
        super();
        this.fragment = downloadFragment;
    }

    @Override
    public final void run() {
        try {
            // awaitTermination returns early only after shutdown has been requested and all tasks
            // have ended. Its boolean result is ignored, so a timeout and a clean finish continue
            // the same way.
            this.fragment.downloadExecutor.awaitTermination(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LoadingDialog.close(this.fragment.mContext);
        Message obtainMessage = this.fragment.handler.obtainMessage(10, 1, 0);
        this.fragment.handler.sendMessage(obtainMessage);
    }
}
