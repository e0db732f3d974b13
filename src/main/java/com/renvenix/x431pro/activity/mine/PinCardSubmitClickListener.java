/*
 * Submit button for the pin card code. It checks login, then the code format, then shows a loading
 * dialog and sends request 1001.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PinCardSubmitClickListener implements View.OnClickListener {
	final PinCardPayFragment fragment;

	PinCardSubmitClickListener(PinCardPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// If the login check fails, nothing else runs: no format check and no request.
		if (!LoginHelper.checkLogin(fragment.mContext, 3)) {
			return;
		}
		String code = fragment.cardCodeEdit.getText().toString();
		// the card code must be exactly 24 digits
		Matcher matcher =
				Pattern.compile("^\\d{24}$").matcher(
						code);
		// matches() needs the whole text to fit the pattern. So 23 digits, 25 digits or digits
		// with spaces are rejected with the hint toast.
		if (!matcher.matches()) {
			ToastUtils.show(fragment.mContext, R.string.mine_hint_card_code);
			return;
		}

		LoadingDialog.showLoading(fragment.mContext, fragment.getString(R.string.refresh_txt));
		fragment.request(1001);
	}
}
