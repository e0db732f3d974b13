/*
 * In the background, checks whether serialNo already exists in the serial number table and, if it
 * does not, updates the local car data for it. Afterwards it refreshes the offline feedback
 * fragment's serial number view and items, broadcasts a changeSerialnum intent carrying the number
 * under mSerialNo, and dismisses the loading dialog.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;

import com.renvenix.gmap.common.task.BackgroundTask;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Serial number Save task
 *
 */
final class SerialNumberSaveTask extends BackgroundTask {
    final FeedbackOfflineManagerFragment fragment;
    final String serialNo;

    SerialNumberSaveTask(FeedbackOfflineManagerFragment fragment, String serialNo) {
        this.fragment = fragment;
        this.serialNo = serialNo;
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        boolean exists = DbManager.getInstance(fragment.mContext).daoSession.serialNumberDao.exists(serialNo);
        if (!exists) {
            // 更新本地数据
            CarIconManager.getInstance(fragment.mContext).updateCarData(serialNo);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // When the fragment is detached, none of the steps below run, including dismissing the
        // loading dialog.
        if (!fragment.isDetached()) {
            fragment.updateSerialNoView();
            /* 更新本地数据 */
            fragment.reloadItems();
            Intent intent = new Intent(
                    "changeSerialnum");
            intent.putExtra("mSerialNo", serialNo);
            fragment.mContext.sendBroadcast(intent);

            LoadingDialog.dismiss(fragment.mContext);
        }
    }
}
