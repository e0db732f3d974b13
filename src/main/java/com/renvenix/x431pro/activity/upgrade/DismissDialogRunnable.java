/*
 * Closes the loading dialog for the query task's fragment context; QueryLatestSoftsTask posts it
 * to the UI thread.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class DismissDialogRunnable implements Runnable {
    final QueryLatestSoftsTask task;

    DismissDialogRunnable(QueryLatestSoftsTask qt) {
        task = qt;
    }

    @Override
    public final void run() {
        LoadingDialog.dismiss(task.fragment.mContext);
    }
}
