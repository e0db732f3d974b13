/*
 * Confirm button of the login-conflict dialog: posts message 6 to the fragment's handler, which
 * opens a login dialog if the fragment is visible and none is showing.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Message;
import android.view.View;

final class RetryLoginClickListener implements View.OnClickListener {
  final FragmentMessageHandler messageHandler;
  
  RetryLoginClickListener(FragmentMessageHandler messageHandler) {
    this.messageHandler = messageHandler;
  }
  
  @Override
  public final void onClick(View view) {
    Message message = this.messageHandler.fragment.handler.obtainMessage(6, 0, 0);
    this.messageHandler.fragment.handler.sendMessage(message);
  }
}
