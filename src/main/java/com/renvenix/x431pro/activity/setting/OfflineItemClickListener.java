/*
 * Handles taps on the serial number list of the offline feedback screen by making the tapped
 * serial the selected one and starting the offline feedback task for it.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

final class OfflineItemClickListener implements AdapterView.OnItemClickListener {
   final FeedbackOfflineManagerFragment fragment;

   OfflineItemClickListener(FeedbackOfflineManagerFragment fragment) {
      
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

      // Negative positions are ignored; an index past the list end or a null list throws inside
      // the try and is only logged.
      if (position >= 0) {
         try {
            String serialNo = fragment.serialNumbers.get(position);
            // Tapping the serial that is already selected does nothing, so the task is not started
            // again.
            if (!serialNo.equals(fragment.selectedSerialNo)) {
               fragment.selectedSerialNo = serialNo;
               fragment.runOfflineFeedbackTask(fragment.selectedSerialNo);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
