/*
 * Builds and shows ConfirmDialog variants whose buttons route to the abstract onConfirm and
 * onCancel, so a subclass supplies what each button does. Each show method creates a new dialog on
 * every call and wires new listener objects pointing back to this helper.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 对ConfirmDialog 封装
 */
public abstract class ConfirmDialogHelper{
	/**
	 * Only showDialogWithRequest and showIconDialog assign this. The other methods keep their
	 * dialog local, so the field refers to the last dialog from those two.
	 */
	public ConfirmDialog confirmDialog = null;
	private int requestCode = 0;

	/**
	 * 点击确认
	 */
	public abstract void onConfirm();
	/**
	 * 点击取消
	 */
	public abstract void onCancel();

	/**
	 * 显示确认取消提示窗口
	 *
	 * @param context     上下文
	 * @param titleId     标題
	 * @param requestCode 请求ID
	 */
	public void showDialogWithRequest(Context context, int titleId, int requestCode, boolean cancelable) {
		// The code is stored on the helper and also passed to the dialog.
		this.requestCode = requestCode;
		confirmDialog = new ConfirmDialog(context, titleId, requestCode, cancelable);
		confirmDialog.setPositiveButton(R.string.btn_confirm, true, new AitBindingOkListener(this));
		confirmDialog.setNegativeButton(R.string.btn_canlce, true, new AitBindingCancelListenerB(this));
		confirmDialog.setButtonStyle(2);
        confirmDialog.show();
	}

	/**
	 * 显示确认取消提示窗口
	 *
	 * @param context       上下文
	 * @param title         标題
	 * @param msg           内容
	 */
	public void showTextDialog(Context context, String title, String msg) {
		ConfirmDialog dialog = new ConfirmDialog(context, title, msg, true);
		dialog.setButtonStyle(2);
		dialog.setPositiveButton(R.string.btn_confirm, true, new TextDialogOkListener(this));
		dialog.setNegativeButton(R.string.btn_canlce, true, new ConfirmHelperCancelListenerC(this));
        dialog.show();

	}

	/**
	 * 显示确认取消提示窗口
	 *
	 * @param context       上下文
	 * @param title         标題
	 * @param msg           内容
	 */
	public void showTextDialogNoDismiss(Context context, String title, String msg) {
		ConfirmDialog dialog = new ConfirmDialog(context, title, msg, true);
		dialog.setPositiveButton(R.string.btn_confirm, true, new AitBindingOkListenerC(this));
		dialog.setNegativeButton(R.string.btn_canlce, true, new ConfirmHelperCancelListener(this));
		dialog.setButtonStyle(2);
        dialog.show();
	}

	/**
	 * 显示确认取消提示窗口，这里可自定义按钮文字
	 *
	 * @param context       上下文
     * @param btnOK		   确认按钮文字，为0时使用默认文字
     * @param btnCancel    取消按钮文字，为0时使用默认文字
	 */
	public void showDialogWithButtons(Context context, int title, int btnOK, int btnCancel,  boolean isCancelAable) {
		ConfirmDialog dialog = new ConfirmDialog(context, R.string.dialog_title_default, title, isCancelAable);
		// A 0 button id falls back to the default text; for example, btnOK 0 becomes
		// R.string.btn_confirm.
		if(btnOK == 0) btnOK = R.string.btn_confirm;
		dialog.setPositiveButton(btnOK, true, new AitBindingOkListenerB(this));
		if(btnCancel == 0) btnCancel = R.string.btn_canlce;
		dialog.setNegativeButton(btnCancel, true, new AitBindingCancelListenerC(this));
		dialog.setButtonStyle(2);
		// This dialog, unlike the others here, also closes on a touch outside it.
		dialog.setCanceledOnTouchOutside(true);
	    dialog.show();
	}

	/**
	 * 显示确认取消提示窗口
	 */
	public void showDialogWithResId(Context context,  int msg, int msgType, boolean isCancelAable) {
		ConfirmDialog dialog = new ConfirmDialog(context, msg, msgType, isCancelAable);
		dialog.setButtonStyle(2);
		dialog.setPositiveButton(R.string.btn_confirm, true, new ConfirmHelperOkListenerB(this));
		dialog.setNegativeButton(R.string.btn_canlce, true, new AitBindingCancelListener(this));
		dialog.show();
	}

	/**
	 * 显示确认取消提示窗口，显示期间改变车辆图标的背景
	 *
	 */
	public void showIconDialog(Context context, View view, String icon, String diagSoftname){
		//车辆图标入口选中状态改变
		if (ThemeUtils.isHighlightCarIcon(context))
			view.setBackgroundResource(R.drawable.caricon_bg_checked);

		// The icon background was switched above, before the dialog exists. The dismiss listener
		// set below switches it back.
		confirmDialog = new ConfirmDialog(context, icon, diagSoftname, true);
		confirmDialog.setPositiveButton(R.string.btn_confirm, true, new ConfirmHelperOkListener(this));
		confirmDialog.setNegativeButton(R.string.btn_canlce, true, new ConfirmHelperCancelListenerB(this));
		// A dismiss listener covers every way the dialog can close, not only the two buttons.
		confirmDialog.setOnDismissListener(new DialogDismissIconListener(this, context, view));
		confirmDialog.setButtonStyle(2);
        confirmDialog.show();
	}
}
