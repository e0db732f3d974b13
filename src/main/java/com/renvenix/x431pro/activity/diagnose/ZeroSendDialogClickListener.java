/*
 * Dialog button handler that always replies "0" for its key through the controller. It then sets
 * the dialog's private mShowing flag to true so the click closes the dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ZeroSendDialogClickListener implements DialogInterface.OnClickListener {
  final DiagnoseDialogHelper helper;
  
  final String key;
  
  ZeroSendDialogClickListener(DiagnoseDialogHelper helper, String key) {
    this.helper = helper;
    this.key = key;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    try {
      this.helper.controller.sendCommand(this.key, "0");
      // Setting the dialog's private "mShowing" flag lets the click close it
      Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
      field.setAccessible(true);
      field.set(dialog, Boolean.valueOf(true));
      return;
    } catch (Exception exception) {
      // Failures are only printed. The reply is sent before the reflection step, so it goes out
      // even if that step fails.
      exception.printStackTrace();
      return;
    } 
  }
}
