/*
 * Handler that turns PayTypeFragment's request results into screen updates. A what of 100 marks a
 * success and 101 a failure. arg1 names the request: 1001 is the software price, 1002 the
 * expiration date and 1003 PayPal. On failures, arg2 carries the error code and obj the server
 * text. Reads and writes state through the fragment: mContext, payPalUrl and the text views.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.common.model.ProductUpgradeInfo;
import com.renvenix.x431pro.module.common.model.ProductUpgradeResponse;
import com.renvenix.x431pro.module.pay.model.SoftPriceInfo;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class PayTypeHandler extends Handler {
	final PayTypeFragment fragment;

	PayTypeHandler(PayTypeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 101 :
				// Only the 1002 and 1003 requests close the loading dialog on failure; a failed
				// 1001 request closes nothing here.
				if (1002 == msg.arg1 || 1003 == msg.arg1) {
					LoadingDialog.dismissLoading(fragment.mContext);
				}
				// An arg2 of -1 means a login conflict. The dialog appears only while the fragment
				// is visible, and the break skips the error toast below.
				if (-1 == msg.arg2) { //登录冲突，提示重新登录
					ConfirmDialog cdialog = new ConfirmDialog(fragment.mContext, R.string.login_conflict_dialog_title,
							R.string.login_conflict_dialog_content);
					cdialog.setButtonStyle(2);
					cdialog.setPositiveButton(R.string.btn_confirm, true, new RelogonClickListener(this));
					cdialog.setNegativeButton(R.string.btn_canlce, true, null);
					if (fragment.isVisible()) {
						cdialog.show();
					}
					break;
				}
				// A toast needs both a non-zero code and a String obj. Code 1004019 is replaced by
				// a local message unless the theme hides price errors; any other code shows the
				// server text as given.
				if (msg.arg2 != 0 && msg.obj != null && msg.obj instanceof String) {
					if (msg.arg2 == 1004019) {
						if (!ThemeUtils.isPriceErrorHidden(fragment.mContext)) {
							ToastUtils.show(fragment.mContext, fragment.getString(R.string.error_price_conf_not_exist));
						}
					} else {
						ToastUtils.show(fragment.mContext, (String) msg.obj);
					}
				}

				break;
			case 100 :
				if (1001 == msg.arg1) {
					SoftPriceInfo softName = (SoftPriceInfo) msg.obj;
					if (softName != null) {
						fragment.softwareNameView.setText(fragment.getString(R.string.mine_software_name, softName.getSoftConfName()));
						// A currency name of "RMB", in any case, gets the yuan sign; every other
						// currency gets "US$". For example, a price of 99 with "rmb" shows "￥99".
						if (softName.getCurrencyName().equalsIgnoreCase("RMB")) {
							fragment.feeView.setText(fragment.getString(R.string.mine_pay_pal_fee, "￥"
									+ String.valueOf(softName.getPrice())));
						} else {
							fragment.feeView.setText(fragment.getString(R.string.mine_pay_pal_fee, "US$"
									+ String.valueOf(softName.getPrice())));
						}
					}

				} else if (1002 == msg.arg1) { //过期时间
					ProductUpgradeResponse result = (ProductUpgradeResponse) msg.obj;
					if (result != null) {
						ProductUpgradeInfo productUpgradeInfo = result.getProductUpgradeInfo();
						if (productUpgradeInfo != null) {
							fragment.expirationDateView.setText(fragment.getString(
									R.string.mine_expiration_date, productUpgradeInfo.getFreeEndTime()));
						}
					}
					// Runs even when the response or its upgrade info is null, so the loading
					// dialog closes either way.
					LoadingDialog.dismissLoading(fragment.mContext);

				} else if (1003 == msg.arg1) { //PayPal
					LoadingDialog.dismissLoading(fragment.mContext);
					// payPalUrl is a fragment field filled outside this handler. If it is null or
					// empty, an error toast shows and nothing opens; otherwise it is passed under
					// key "URL" to PayPalPayFragment.
					if (TextUtils.isEmpty(fragment.payPalUrl)) {
						ToastUtils.show(fragment.mContext, R.string.mine_error_paypal);
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putString("URL", fragment.payPalUrl);
					fragment.addFragment(PayPalPayFragment.class.getName(), bundle);
				}
				break;

			default :
				break;
		}
	}
}
