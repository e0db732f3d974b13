/*
 * Locks the screen orientation when a diagnose alert dialog shows and unlocks it when the dialog
 * is dismissed, but only if the app has a fixed orientation or the device counts as a pad or a
 * phone; otherwise both calls do nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.diagnosemodule.wiget.DiagnoseAlertDialog;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * Dialog显示时锁定屏幕，关闭时解锁。
 */
final class DialogStateCallback implements DiagnoseAlertDialog.DiagnoseAlertDialogCallback {
    
	final DiagnoseController controller;
	
	DialogStateCallback(DiagnoseController controller) {
		this.controller = controller;
	}
	
	@Override
	public void dealWithDialogShowing(Object obj) {
		if(GDApplication.isFixedOrientation() ||ThemeUtils.isPadDevice(controller.context)||ThemeUtils.isPhoneDevice(controller.context))
		ThemeUtils.setOrientationLocked(controller.context, true);
	}
	
	@Override
	public void dealWithDialogDismiss(Object obj) {
		if(GDApplication.isFixedOrientation() ||ThemeUtils.isPadDevice(controller.context)||ThemeUtils.isPhoneDevice(controller.context))
		ThemeUtils.setOrientationLocked(controller.context, false);			
	}
};
