/*
 * When the dialog is cancelled, closes the fragment's loading dialog if one exists and then always
 * calls cancelLoading on the fragment.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
  final CarIconFragmentForAll fragment;
  
  DismissOnCancelListener(CarIconFragmentForAll fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog) {
    if (this.fragment.loadingDialog != null)
      this.fragment.loadingDialog.dismiss(); 
    this.fragment.cancelLoading();
  }
}
