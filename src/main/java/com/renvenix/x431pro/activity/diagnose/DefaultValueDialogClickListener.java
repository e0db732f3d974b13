/*
 * Dialog button handler that sends a fixed reply for a key through the controller and then lets
 * the dialog close.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DefaultValueDialogClickListener implements DialogInterface.OnClickListener {
  final DiagnoseDialogHelper helper;
  
  final String value;
  
  final String key;
  
  DefaultValueDialogClickListener(DiagnoseDialogHelper helper, String value, String key) {
    this.helper = helper;
    this.value = value;
    this.key = key;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    try {
      String reply;
      if (this.helper.hasPrefix) {
        // With the helper's prefix flag set the reply is "00", otherwise "0"; a value of "220"
        // overrides both with "-1".
        reply = new StringBuilder("0").append("0").toString();
      } else {
        reply = "0";
      } 
      if (this.value.equals("220"))
        reply = "-1"; 
      this.helper.controller.sendCommand(this.key, reply);
      // Setting the dialog's private "mShowing" flag lets the click close it
      Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
      field.setAccessible(true);
      field.set(dialog, Boolean.valueOf(true));
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
}
