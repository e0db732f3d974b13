/*
 * A long press on a vehicle row opens the same log file list as a tap, for that vehicle under the
 * fragment's current serial number.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.diagnose.LogFileManager;

final class VehicleItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final DiagnosticLogVehicleListFragment fragment;

   VehicleItemLongClickListener(DiagnosticLogVehicleListFragment fragment) {

      this.fragment = fragment;
   }

   @Override
   public final boolean onItemLongClick(AdapterView<?> v, View view, int position, long id) {

      // The local serialNo holds the vehicle item's name and is passed where the tap handler
      // passes the vehicle name.
      String serialNo = ((DiagnoseMenuItem)v.getItemAtPosition(position)).name;
      LogFileManager.showLogFiles(fragment.mContext, null, false, fragment.serialNo, serialNo);
      // Returning false reports the long press as not consumed.
      return false;
   }
}
