/*
 * Handles the bottom menu of the software-clear screen. Index 0 calls setAllChecked(1), index 1
 * calls setAllChecked(0), index 2 starts a background delete, and other indexes do nothing. Every
 * action needs refreshCount, the fragment's selection count, to be above zero; with nothing
 * selected, delete shows a toast instead.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import message.task.EventBusClient;

final class ClearMenuActionListener implements ItemActionListener {
  final DiagnosticSoftwareClearFragment fragment;
  
  ClearMenuActionListener(DiagnosticSoftwareClearFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onItemAction(int index, View view) {
    switch (index) {
      default:
        return;
      case 0:
        if (this.fragment.refreshCount > 0) {
          this.fragment.setAllChecked(1);
        } 
        return;
      case 1:
        if (this.fragment.refreshCount > 0) {
          this.fragment.setAllChecked(0);
        } 
        return;
      case 2:
        break;
    } 
    if (this.fragment.refreshCount > 0) {
      // The loading text stays up until the delete task posts message 8, whose handler dismisses
      // it.
      LoadingDialog.showLoadingText(this.fragment.mContext, this.fragment.mContext.getString(R.string.delete_now));
      EventBusClient.getInstance(DiagnosticSoftwareClearFragment.class.getName()).execute(new DeleteSelectedRunnable(this));
      return;
    } 
    Toast.makeText(this.fragment.getActivity(), R.string.common_unselect_any, Toast.LENGTH_SHORT).show();
  }
}
