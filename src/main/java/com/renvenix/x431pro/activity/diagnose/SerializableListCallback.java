/*
 * Resolves a two-way choice for a list. Confirming sends the list to the activity under "data"
 * with request code 60009. Cancelling sends command "93" with a single byte -1 (0xFF).
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import java.util.ArrayList;

final class SerializableListCallback implements ChoiceCallback {
  final DiagnoseDialogHelper helper;
  
  final ArrayList list;
  
  SerializableListCallback(DiagnoseDialogHelper helper, ArrayList list) {
    this.helper = helper;
    this.list = list;
  }
  
  @Override
  public final void onConfirm() {
    Bundle bundle = new Bundle();
    bundle.putSerializable("data", this.list);
    bundle.putInt("RequestCode", 60009);
    this.helper.controller.activity.startRequest(bundle);
  }
  
  @Override
  public final void onCancel() {
    this.helper.controller.sendByteCommand("93", new byte[] { -1 });
  }
}
