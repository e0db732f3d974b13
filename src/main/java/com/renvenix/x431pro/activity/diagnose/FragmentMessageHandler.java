/*
 * Runs the software-clear fragment's UI updates through its handler, chosen by message code. Code
 * 8 follows a delete: it closes the loading dialog and disables the hide, unhide and delete-mode
 * buttons when nothing is selected. Code 1 shows the selected serial number and enables a
 * drop-down only when there are several serial numbers. Code 5 logs out and offers a
 * login-conflict dialog whose confirm button posts code 6, which opens a login dialog. Code 9
 * disables the three buttons, redraws the grid and closes the loading dialog; any other code is
 * ignored.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class FragmentMessageHandler extends Handler {
  final DiagnosticSoftwareClearFragment fragment;
  
  FragmentMessageHandler(DiagnosticSoftwareClearFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
      default:
        return;
      case 8:
        LoadingDialog.dismissLoading(this.fragment.mContext);
        if (this.fragment.softwareItems.size() == 0) {
          this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.hide), false);
          this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.unhide), false);
          this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.btn_delmode), false);
        } 
        return;
      case 1:
        if (this.fragment.serialNoView != null) {
          this.fragment.serialNoView.setText(this.fragment.selectedSerialNo);
          // An empty selected serial number while not logged in falls back to the serial number
          // stored in prefs.
          if ("".equals(this.fragment.selectedSerialNo) && !this.fragment.isLoggedIn()) {
            String serialNo = this.fragment.prefs.getSerialNo("");
            this.fragment.serialNoView.setText(serialNo);
          } 
          // Several serial numbers: show a drop-down arrow and make the view clickable
          if (this.fragment.serialNumbers != null && this.fragment.serialNumbers.size() > 1) {
            // The arrow is drawn to the right of the text. setCompoundDrawables needs explicit
            // bounds, so they are set to the drawable's minimum size first.
            Drawable drawable = this.fragment.mContext.getResources().getDrawable((GDApplication.isMatco() ? R.drawable.matco_arrow_down : R.drawable.up_orange_arrow));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.fragment.serialNoView.setCompoundDrawables(null, null, drawable, null);
            this.fragment.serialNoView.setOnClickListener(this.fragment);
            return;
          } 
          // With one serial number or none, the arrow and click listener are removed, so the view
          // loses a listener set by an earlier code 1 message.
          this.fragment.serialNoView.setCompoundDrawables(null, null, null, null);
          this.fragment.serialNoView.setOnClickListener(null);
        } 
        return;
      case 5:
        this.fragment.serialNoView.setText(this.fragment.selectedSerialNo);
        if (this.fragment.mContext != null) {
          // Broadcasts "logout", then clears the saved token and login flags and marks a conflict;
          // all of this is skipped when the fragment has no context.
          this.fragment.mContext.sendBroadcast(new Intent("logout"));
          PreferenceHelper.getInstance(this.fragment.mContext).put("token", "");
          PreferenceHelper.getInstance(this.fragment.mContext).put("isconflict", true);
          PreferenceHelper.getInstance(this.fragment.mContext).put("login_state", "0");
          PreferenceHelper.getInstance(this.fragment.mContext).put("if_auto_login", "0");
        } 
        ConfirmDialog confirmDialog = new ConfirmDialog(this.fragment.mContext, R.string.login_conflict_dialog_title, R.string.login_conflict_dialog_content);
        confirmDialog.setButtonStyle(2);
        confirmDialog.setPositiveButton(R.string.btn_confirm, true, new RetryLoginClickListener(this));
        confirmDialog.setNegativeButton(R.string.btn_canlce, true, null);
        // The dialog is built in every case but shown only while the fragment is visible to the
        // user.
        if (this.fragment.visibleToUser)
          confirmDialog.show(); 
        return;
      case 6:
        this.fragment.serialNoView.setText(this.fragment.selectedSerialNo);
        // A new login dialog opens only if the fragment is visible and no loading dialog is
        // already showing, which keeps repeated code 6 messages from stacking dialogs.
        if (this.fragment.visibleToUser && (this.fragment.loadingDialog == null || !this.fragment.loadingDialog.isShowing()))
          this.fragment.loadingDialog = (new LoginManager(this.fragment.mContext)).showLoginDialog(); 
        return;
      case 9:
        break;
    } 
    // Code 9 reaches here by breaking out of the switch; unlike code 8, it disables the buttons
    // without checking the selection.
    this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.hide), false);
    this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.unhide), false);
    this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.btn_delmode), false);
    this.fragment.adapter.notifyDataSetChanged();
    LoadingDialog.dismissLoading(this.fragment.mContext);
  }
}
