/*
 * Broadcast receiver that keeps the offline feedback fragment's selected serial number in step
 * with two actions. A login change reads the serial from settings and reloads the serial list. A
 * serial switch takes the serial from the intent extra, then refreshes the serial label and the
 * items.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.utils.StringUtils;

final class OfflineLoginReceiver extends BroadcastReceiver {
   final FeedbackOfflineManagerFragment fragment;

   OfflineLoginReceiver(FeedbackOfflineManagerFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      String serialNo;
      // Action names are matched ignoring case; any other action leaves the fragment unchanged.
      if (action.equalsIgnoreCase("login_change_serialno")) {
         serialNo = fragment.settings.getString("serialNo");
         // The null check lets the first login set a serial even when none was selected before.
         if (fragment.selectedSerialNo == null || !fragment.selectedSerialNo.equals(serialNo)) {
            fragment.selectedSerialNo = serialNo;
            fragment.loadSerialNumbers();
         }
      } else if (action.equalsIgnoreCase("changeSerialnum")) {
         serialNo = intent.getStringExtra("mSerialNo");
         // An empty extra or the serial already selected leaves the fragment untouched.
         if (!StringUtils.isEmpty(serialNo) && !serialNo.equals(fragment.selectedSerialNo)) {
            fragment.selectedSerialNo = serialNo;
            fragment.updateSerialNoView();
            fragment.reloadItems();
         }
      }

   }
}
