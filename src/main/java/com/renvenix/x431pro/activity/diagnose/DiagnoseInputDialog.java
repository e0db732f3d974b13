/*
 * Text input dialog that reports through the owner's diagnose commander as command "76", sending
 * "00" when cancelled and "ff" followed by the entered text when confirmed.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.InputDialog;

/**
 * 文本输入框
 */
final class DiagnoseInputDialog extends InputDialog{ 	
	final DiagnoseDataListenerImpl owner;

	DiagnoseInputDialog(DiagnoseDataListenerImpl owner, Context context, String title, String default_value, int min, int max, int input_type, String hit) {
		super(context, title, default_value, min, max, input_type, hit);
		this.owner = owner;
	}

	@Override
	public void onInputCancelled() {
		owner.diagnoseCommander.sendCommand("76", "00");
	}

	@Override
	public void onInputConfirmed(String input) {
		// The text is appended unchanged, so input "123" is sent as "ff123".
		owner.diagnoseCommander.sendCommand("76",
					 "ff" + input);
	}
}
