/*
 * Answers a two-way choice for a BasicOnlineArithBean. Confirming packs the bean under "data" with
 * request code 600016 and passes the bundle to the controller's activity. Cancelling sends command
 * "82" with an empty byte payload.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicOnlineArithBean;

final class ArithBeanCallback implements ChoiceCallback {
  final DiagnoseController controller;
  
  final BasicOnlineArithBean bean;
  
  ArithBeanCallback(DiagnoseController controller, BasicOnlineArithBean bean) {
    this.controller = controller;
    this.bean = bean;
  }
  
  @Override
  public final void onConfirm() {
    Bundle bundle = new Bundle();
    bundle.putInt("RequestCode", 600016);
    bundle.putSerializable("data", this.bean);
    this.controller.activity.startRequest(bundle);
  }
  
  @Override
  public final void onCancel() {
    this.controller.sendByteCommand("82", new byte[0]);
  }
}
