/*
 * Checks the SN binding form of its AitBindingDialog on click. A too-quick repeat click, no
 * language chosen, an SN that is not exactly 12 characters, or an empty verification code each
 * stops it, the last three with a tip toast. Passing values go to onSnBind only if
 * LoginHelper.checkLogin(context, 1) returns true.
 */
package com.renvenix.x431pro.widget.dialog;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.golo3.util.ClickUtils;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.LoginHelper;

final class SnClickListener implements View.OnClickListener {
	private final AitBindingDialog owner;
	SnClickListener(AitBindingDialog owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastClick(2000L, 37250)) {
			return;
		}
		int languageIndex = owner.languageSelector.getSelectItemPostion();
		// -1 is rejected before it can be used as an index into languageCodes.
		if (languageIndex == -1){
			ToastUtils.show(owner.context,R.string.ait_input_language_tip);
			return;
		}
		String language = owner.languageCodes.get(languageIndex);
		
		String sn = owner.snInput.getText().toString();
		// For example, 11 or 13 characters both fail.
		if (TextUtils.isEmpty(sn) || sn.length() != 12){
			ToastUtils.show(owner.context,R.string.ait_intput_sn_tip);
			return;
		}
		String code = owner.verificationInput.getText().toString();
		if (TextUtils.isEmpty(code)){
			ToastUtils.show(owner.context,R.string.ait_input_verification_code_tip);
			return;
		}
		
		if (LoginHelper.checkLogin(owner.context, 1)){
			owner.onSnBind(language,sn,code);
		}
	}

}
