/*
 * Broadcast receiver that keeps the diagnostic log list fragment on the current serial number. A
 * login change reads the serial from preferences, then reloads the serial list, the serial label
 * and the vehicle logs. A serial switch takes the serial from the intent extra and refreshes only
 * the label and the logs.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.utils.StringUtils;

final class SerialNoReceiver extends BroadcastReceiver {
   final DiagnosticLogVehicleListFragment fragment;

   SerialNoReceiver(DiagnosticLogVehicleListFragment fragment) {

      this.fragment = fragment;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      String serialNo;
      if (action.equalsIgnoreCase("login_change_serialno")) {
         serialNo = fragment.preferenceHelper.getString("serialNo");
         // Only a first or different serial triggers the reload.
         if (fragment.serialNo == null || !fragment.serialNo.equals(serialNo)) {
            fragment.serialNo = serialNo;
            fragment.loadSerialNumbers();
            fragment.updateSerialNoView();
            fragment.loadVehicleLogs();
         }
      } else if (action.equalsIgnoreCase("changeSerialnum")) {
         serialNo = intent.getStringExtra("mSerialNo");
         // An empty extra or an unchanged serial is skipped.
         if (!StringUtils.isEmpty(serialNo) && !serialNo.equals(fragment.serialNo)) {
            fragment.serialNo = serialNo;
            fragment.updateSerialNoView();
            fragment.loadVehicleLogs();
         }
      }

   }
}
