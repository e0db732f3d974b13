/*
 * Background task that checks whether the activity's serialNo is already in the serial-number
 * table and updates car data for it when it is not. It then calls showCarSoftInfo on the activity.
 */
package com.renvenix.x431pro.activity.setting;

import com.renvenix.gmap.common.task.BackgroundTask;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;

/**
 * 检查序列号并更新数据的任务
 */
final class SaveLogFilesTask extends BackgroundTask {
    final SendDiagnosticLogActivity1 activity;

    SaveLogFilesTask(SendDiagnosticLogActivity1 activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The lookup and any car data update run in doInBackground; showCarSoftInfo runs
        // afterwards in onPostExecute whether or not an update took place.
        boolean create = !DbManager.getInstance(activity.activityContext).daoSession.serialNumberDao.exists(activity.serialNo);
        if (create) {
            CarIconManager.getInstance(activity.activityContext).updateCarData(activity.serialNo);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        activity.showCarSoftInfo();
    }
}
