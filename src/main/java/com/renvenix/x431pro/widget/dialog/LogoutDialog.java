package com.renvenix.x431pro.widget.dialog;

import android.content.Context;

import com.renvenix.x431.europro4.R;

/**
 * Asks before logging out; confirming clears the stored sign-in and tells the app by the "logout"
 * broadcast.
 */
public class LogoutDialog extends ConfirmDialog {

	public LogoutDialog(Context context) {
		super(context);
	}

	public void showDialog(Context context, String title, String message) {
		setTitleText(title);
		setMessage(message);
		setPositiveButton(R.string.btn_confirm, true, new LogoutClickListener(context));
		setNegativeButton(R.string.btn_canlce, true, null);
		setButtonStyle(BUTTON2_STYLE);
		show();
	}
}
