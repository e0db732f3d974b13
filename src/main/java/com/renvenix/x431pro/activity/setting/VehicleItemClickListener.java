/*
 * On a tap in the vehicle list, opens the log files for that vehicle under the fragment's current
 * serial number, taking the vehicle name from the tapped row.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.diagnose.LogFileManager;

final class VehicleItemClickListener implements AdapterView.OnItemClickListener {
   final DiagnosticLogVehicleListFragment fragment;

   VehicleItemClickListener(DiagnosticLogVehicleListFragment fragment) {

      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(AdapterView<?> v, View view, int position, long id) {

      // The adapter's item must be a DiagnoseMenuItem, or this cast throws.
      String vehicleName = ((DiagnoseMenuItem)v.getItemAtPosition(position)).name;
      LogFileManager.showLogFiles(fragment.mContext, null, false, fragment.serialNo, vehicleName);
   }
}
