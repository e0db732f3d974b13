/*
 * When the pop-up window closes, asks the fragment to send its refresh message so the screen
 * updates.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
  final DiagnosticSoftwareClearFragment fragment;
  
  PopupDismissListener(DiagnosticSoftwareClearFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onDismiss() {
    this.fragment.sendRefreshMessage();
  }
}
