/*
 * Handles a pick from the serial-number list. Choosing a serial number other than the one shown
 * makes it the selection, passes it with the fragment's handler and code 1 to
 * ThemeUtils.loadSerialNo, and starts a fresh icon load. The ready flag is set so
 * CarIconDataCallback resets selections and buttons when the new data arrives.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
  final DiagnosticSoftwareClearFragment fragment;
  
  final List list;
  
  ListItemClickListener(DiagnosticSoftwareClearFragment fragment, List list) {
    this.fragment = fragment;
    this.list = list;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (position < 0)
      return; 
    try {
      String serialNo = (String)this.list.get(position);
      // Picking the serial number already shown does nothing, so no reload or loading dialog
      // starts.
      if (serialNo.equals(this.fragment.serialNoView.getText().toString()))
        return; 
      this.fragment.selectedSerialNo = serialNo;
      ThemeUtils.loadSerialNo(serialNo, this.fragment.mContext, this.fragment.handler, 1);
      LoadingDialog.showLoading(this.fragment.mContext, R.string.caricon_loading);
      this.fragment.ready = true;
      CarIconManager carIconManager = this.fragment.carIconManager;
      // Request 10004 is queued with the car icon manager as its callback; any exception, such as
      // an index outside the list, is only printed.
      RequestManager.getInstance(carIconManager.context).request(10004, false, carIconManager);
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
}
