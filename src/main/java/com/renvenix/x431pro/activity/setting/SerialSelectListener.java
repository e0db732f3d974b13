/*
 * Handles taps on the serial list of the diagnostic log screen: a different serial becomes the
 * fragment's current one, and the vehicle log task starts for it.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

final class SerialSelectListener implements AdapterView.OnItemClickListener {
   final DiagnosticLogVehicleListFragment fragment;

   SerialSelectListener(DiagnosticLogVehicleListFragment fragment) {
 
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

      // Negative positions are skipped; failures such as an index past the list end are caught and
      // only logged.
      if (position >= 0) {
         try {
            String serialNo = fragment.serialNumbers.get(position);
            // Re-selecting the current serial does nothing.
            if (!serialNo.equals(fragment.serialNo)) {
               fragment.serialNo = serialNo;
               DiagnosticLogVehicleListFragment.startVehicleLogTask(fragment, fragment.serialNo);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
