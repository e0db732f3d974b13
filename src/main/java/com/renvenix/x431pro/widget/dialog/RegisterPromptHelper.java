/*
 * Shows a three-button prompt and routes the register, login and guest buttons to the three
 * abstract callbacks. A subclass decides what each choice does.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;

import com.renvenix.x431.europro4.R;

public abstract class RegisterPromptHelper {
	public abstract void onRegister();
	public abstract void onLogin();
	public abstract void onEnterAsGuest();

	/**
	 * 提示用户注册/登陆/游客身份进入
	 */
	public void showRegisterPrompt(Context context){
		ConfirmDialog dialog = new ConfirmDialog(context, R.string.tryflag_dialog_title, R.string.register_dialog_content, false);
		dialog.setPositiveButton(R.string.register_button, true, new RegisterClickListener(this));
		dialog.setNegativeButton(R.string.login, true, new LoginClickListener(this));
		dialog.setThirdButton(R.string.btn_gam, new GuestClickListener(this));
		dialog.setButtonStyle(2);
		// setButtonStyle is called twice in a row, and the call with 3 runs last.
		dialog.setButtonStyle(3);
		dialog.show();
	}
}
