/*
 * Applies a newly chosen serial number. In the background it updates car data when the serial is
 * not yet stored. Afterwards, unless the fragment has detached, it hides the progress, stores the
 * serial in HistoryDataManager and broadcasts changeSerialnum carrying the serial.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;

import com.renvenix.gmap.common.task.BackgroundTask;
import com.renvenix.x431pro.activity.setting.helper.HistoryDataManager;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;

/**
 * 检查序列号并更新数据的任务
 */
final class SaveSerialNumberTask extends BackgroundTask {
    private final OneKeyFeedbackHistoryFragment fragment;
    private final String serialNo;

    SaveSerialNumberTask(OneKeyFeedbackHistoryFragment fragment,
            String serialNo) {
        this.fragment = fragment;
        this.serialNo = serialNo;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // create is true only when the DAO does not find the serial, so a known serial skips the
        // car data update.
        boolean create = !DbManager
                        .getInstance(fragment.mContext)
                        .daoSession.serialNumberDao.exists(serialNo);
        if (create) {
            CarIconManager.getInstance(fragment.mContext)
                    .updateCarData(serialNo);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A detached fragment stops here, with no progress dismissal, no manager update and no
        // broadcast.
        if (fragment.isDetached()) {
            return;
        }
        fragment.dismissProgress();
        HistoryDataManager.getInstance(fragment.mContext)
                .setSerialNo(serialNo);
        // SerialNumberChangeReceiver handles this action and reloads history when mSerialNo is
        // non-empty and differs from the fragment's serialNo.
        Intent intent = new Intent("changeSerialnum");
        intent.putExtra("mSerialNo", serialNo);
        fragment.mContext.sendBroadcast(intent);
    }
}
