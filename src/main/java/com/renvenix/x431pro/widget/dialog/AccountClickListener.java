/*
 * Checks the account and password fields of its AitBindingDialog on click, in that order. It stops
 * at the first empty field after showing that field's tip toast. With both filled, the values go
 * to the dialog's onAccountBind, subject to the login check below.
 */
package com.renvenix.x431pro.widget.dialog;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.LoginHelper;

final class AccountClickListener implements View.OnClickListener {
	private final AitBindingDialog owner;

	AccountClickListener(AitBindingDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String account = owner.accountInput.getText().toString();
		// TextUtils.isEmpty tests length only, so text made only of spaces passes.
		if (TextUtils.isEmpty(account)) {
			ToastUtils.show(owner.context, R.string.ait_input_account_tip);
			return;
		}

		String pwd = owner.passwordInput.getText().toString();
		if (TextUtils.isEmpty(pwd)) {
			ToastUtils.show(owner.context, R.string.ait_input_password_tip);
			return;
		}
		// onAccountBind runs only when checkLogin(context, 1) returns true.
		if (LoginHelper
				.checkLogin(owner.context, 1)) {
			owner.onAccountBind(account, pwd);
		}

	}
}
