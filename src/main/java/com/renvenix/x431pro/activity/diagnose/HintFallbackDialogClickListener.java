/*
 * Dialog confirm handler that sends the typed text as the reply for a key, or the field's hint
 * when nothing was typed. Setting the dialog's mShowing flag to false keeps the dialog open after
 * an empty reply; setting it to true lets the dialog close.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.ClearEditText;

import java.lang.reflect.Field;

final class HintFallbackDialogClickListener implements DialogInterface.OnClickListener {
  final DiagnoseDialogHelper helper;
  
  final ClearEditText input;
  
  final String key;
  
  HintFallbackDialogClickListener(DiagnoseDialogHelper helper, ClearEditText input, String key) {
    this.helper = helper;
    this.input = input;
    this.key = key;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    String inputText = this.input.getText().toString();
    if (TextUtils.isEmpty(inputText))
      inputText = this.input.getHint().toString(); 
    try {
      // The dialog's private "mShowing" flag decides whether the button click closes it
      Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
      field.setAccessible(true);
      // Reached only when both the text and the hint are empty; nothing is sent and a toast asks
      // for input.
      if (inputText.equals("")) {
        Toast.makeText(this.helper.controller.context, R.string.dialog_input_no_null, Toast.LENGTH_SHORT).show();
        field.set(dialog, Boolean.valueOf(false));
      } else {
        if (this.helper.hasPrefix)
          inputText = "1" + inputText; 
        this.helper.controller.sendCommand(this.key, inputText);
        field.set(dialog, Boolean.valueOf(true));
      }
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
}
