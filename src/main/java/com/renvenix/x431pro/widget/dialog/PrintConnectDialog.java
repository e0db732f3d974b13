package com.renvenix.x431pro.widget.dialog;

import android.content.Context;

import com.renvenix.x431.europro4.R;

/**
 * Tells the user that no printer is connected.
 */
public class PrintConnectDialog extends ConfirmDialog {

	public PrintConnectDialog(Context context) {
		super(context, R.string.print_connect_title, R.string.print_connect_tip);
		setPositiveButton(R.string.btn_confirm, true, null);
		setButtonStyle(BUTTON1_STYLE);
	}
}
