/*
 * Resolves a two-way choice for a list of online code data. Confirming sends the list and its data
 * type to the activity as request 600015. Cancelling passes the same list and type to
 * DiagnoseController.dispatchOnlineCodeData.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import java.util.ArrayList;

final class DataTypeCallback implements ChoiceCallback {
  final DiagnoseController controller;
  
  final ArrayList list;
  
  final String dataType;
  
  DataTypeCallback(DiagnoseController controller, ArrayList list, String dataType) {
    this.controller = controller;
    this.list = list;
    this.dataType = dataType;
  }
  
  @Override
  public final void onConfirm() {
    Bundle bundle = new Bundle();
    bundle.putInt("RequestCode", 600015);
    bundle.putSerializable("data", this.list);
    bundle.putString("data_type", this.dataType);
    this.controller.activity.startRequest(bundle);
  }
  
  @Override
  public final void onCancel() {
    DiagnoseController.dispatchOnlineCodeData(this.controller, this.dataType, this.list);
  }
}
