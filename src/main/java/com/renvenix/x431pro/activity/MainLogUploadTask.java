/*
 * Runnable that, when the network is connected, picks one log file and starts request 201 through
 * the activity unless a task for 201 is still pending or running. logFilePath is reset to empty
 * and then set to the first regular file found in the upload directory named after the stored
 * serialNo, so an empty path after the scan means there is nothing to send.
 */
package com.renvenix.x431pro.activity;

import android.os.AsyncTask;

import java.io.File;

import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.physics.utils.DebugLog;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PathUtils;

final class MainLogUploadTask implements Runnable {
    final MainActivity activity;

    MainLogUploadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (NetworkUtils.isConnected(this.activity.context)) {
            this.activity.logFilePath = "";
            String uploadDir = new StringBuilder().append(PathUtils.getLogUploadDir()).append(this.activity.preferences.getString("serialNo", "")).toString();
            File file = new File(uploadDir);
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null) {
                    // listFiles guarantees no order, so when there are several files it is not
                    // fixed which one is sent. Subdirectories are skipped.
                    for (File f : files) {
                        if (!f.isDirectory()) {
                            this.activity.logFilePath = f.getPath();
                            break;
                        }
                    }
                }
            }
            if (this.activity.logFilePath.length() != 0) {
                RequestManager.getInstance(this.activity.context);
                AsyncTask.Status status = RequestManager.getTaskStatus(201);
                // Only a null or FINISHED status lets a new request start, so a pending or running
                // upload is never duplicated.
                if (status == null || status == AsyncTask.Status.FINISHED) {
                    if (status == null) {
                        DebugLog.d(this.activity.tag, "SPACIAL_DIAGNOSE_LOG_FEEDBACK status is null");
                    }
                    DebugLog.d(this.activity.tag, "AUTO SPACIAL_DIAGNOSE_LOG_FEEDBACK ");
                    this.activity.startRequest(201, true);
                }
            }
        }
    }
}
