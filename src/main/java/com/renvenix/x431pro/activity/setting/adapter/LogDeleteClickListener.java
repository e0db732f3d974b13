/*
 * Delete button handler for one log file row. When the adapter's context is the send-log activity,
 * it removes the file at the bound position from that activity's list and refreshes the list and
 * its buttons.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;

final class LogDeleteClickListener implements View.OnClickListener {
   final LogFileAdapter adapter;
   final int position;

   LogDeleteClickListener(LogFileAdapter adapter, int position) {
 
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      // With any other context the click does nothing.
      if (adapter.context instanceof SendDiagnosticLogActivity1) {
         SendDiagnosticLogActivity1 sendLogActivity = (SendDiagnosticLogActivity1)adapter.context;
         int position = this.position;
         sendLogActivity.logFiles.remove(position);
         sendLogActivity.logFileAdapter.notifyDataSetChanged();
         sendLogActivity.resizeLeftButtons();
      }

   }
}
