/*
 * Resolves a two-way choice for a web-site query result. Confirming reads the first bean's title
 * and value into a request with code 60004 and the data type, passes it to the activity, and
 * switches to page 60004. Cancelling sends command "82" with an empty payload.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicQueryWebSiteBean;

import java.util.ArrayList;

final class WebSiteDownloadCallback implements ChoiceCallback {
  final DiagnoseController controller;
  
  final ArrayList beans;
  
  final String dataType;
  
  WebSiteDownloadCallback(DiagnoseController controller, ArrayList beans, String dataType) {
    this.controller = controller;
    this.beans = beans;
    this.dataType = dataType;
  }
  
  @Override
  public final void onConfirm() {
    // Confirming needs at least one bean in the list; any later beans are ignored.
    BasicQueryWebSiteBean basicQueryWebSiteBean = (BasicQueryWebSiteBean) this.beans.get(0);
    Bundle bundle = new Bundle();
    bundle.putInt("RequestCode", 60004);
    bundle.putString("data_type", this.dataType);
    bundle.putString("db_key", basicQueryWebSiteBean.getTitle());
    bundle.putString("filePathBWM_FP_download", basicQueryWebSiteBean.getValue());
    this.controller.activity.startRequest(bundle);
    this.controller.switchToPage(60004);
  }
  
  @Override
  public final void onCancel() {
    this.controller.sendByteCommand("82", new byte[0]);
  }
}
