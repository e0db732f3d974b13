/*
 * Reacts to two broadcasts for the software-clear screen. A serial-number change reloads the
 * fragment's data and refreshes icons only when serial numbers remain. "softs_added" shows a
 * loading dialog and refreshes icons if the manager exists, leaving CarIconDataCallback to close
 * the dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class SoftwareChangeReceiver extends BroadcastReceiver {
  final DiagnosticSoftwareClearFragment fragment;
  
  SoftwareChangeReceiver(DiagnosticSoftwareClearFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // This action is compared ignoring case, while "softs_added" must match exactly.
    if (action.equalsIgnoreCase("login_change_serialno")) {
      this.fragment.reloadData();
      if (this.fragment.serialNumbers.size() != 0)
        this.fragment.carIconManager.refresh(); 
    } else if (action.equals("softs_added")) {
      LoadingDialog.showLoading(this.fragment.mContext, R.string.caricon_loading);
      if (this.fragment.carIconManager != null)
        this.fragment.carIconManager.refresh(); 
    } 
  }
}
