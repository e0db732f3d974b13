/*
 * Background task that records a serial number in the database when it is not stored yet.
 * Afterwards, on the UI thread, it refreshes the log list fragment for that serial, broadcasts the
 * switch and closes the loading dialog.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;

import com.renvenix.gmap.common.task.BackgroundTask;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class SerialNoSaveTask extends BackgroundTask {
   final DiagnosticLogVehicleListFragment fragment;
   final String serialNo;

   SerialNoSaveTask(DiagnosticLogVehicleListFragment fragment, String serialNo) {
 
      this.fragment = fragment;
      this.serialNo = serialNo;
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      // Store the serial number only if the database does not know it yet
      if (!DbManager.getInstance(fragment.mContext).daoSession.serialNumberDao.contains(serialNo)) {
         fragment.serialNumberDao.insert(serialNo);
      }
      return null;
   }

   @Override
   protected final void onPostExecute(Object o) {
      super.onPostExecute((Void)o);
      // Once the fragment is detached, the view refresh, the broadcast and the dialog dismissal
      // are all skipped.
      if (!fragment.isDetached()) {
         fragment.updateSerialNoView();
         fragment.loadVehicleLogs();
         // Receivers for changeSerialnum, such as SerialNoReceiver and OfflineLoginReceiver, read
         // the new serial from the mSerialNo extra.
         Intent intent = new Intent("changeSerialnum");
         intent.putExtra("mSerialNo", serialNo);
         fragment.mContext.sendBroadcast(intent);
         LoadingDialog.dismiss(fragment.mContext);

      }

   }
}
