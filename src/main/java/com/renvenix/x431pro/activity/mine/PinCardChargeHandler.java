/*
 * Handler for PinCardPayFragment's charge request. A what of 100 carries a ProductUpgradeResponse
 * and 101 a failure. Only a successful charge gets PinCardChargeDismissListener, so only that
 * dialog leaves the screen when it closes. Failure dialogs keep the user on the page.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.common.model.ProductUpgradeInfo;
import com.renvenix.x431pro.module.common.model.ProductUpgradeResponse;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class PinCardChargeHandler extends Handler {
	final PinCardPayFragment fragment;

	PinCardChargeHandler(PinCardPayFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		ConfirmDialog confirmDialog;
		switch (msg.what) {
			case 100 :
				ProductUpgradeResponse result = (ProductUpgradeResponse) msg.obj;
				ProductUpgradeInfo info = result.getProductUpgradeInfo();
				// Success needs both code 0 and non-null upgrade info. Anything else falls to the
				// failure dialog, even a code of 0 with missing info.
				if (result.getCode() == 0 && info != null) {
					String serial = info.getSerialNo();
					String expirationDate = info.getFreeEndTime();
					String serialText = fragment.getString(R.string.mine_sn, serial);
					String expirationText = fragment.getString(R.string.mine_expiration_date, expirationDate);

					confirmDialog = new ConfirmDialog(fragment.mContext);
					confirmDialog.setOnDismissListener(new PinCardChargeDismissListener(this));
					// The serial number and expiration date are joined with "\r\n", so they show
					// on two lines in one message.
					confirmDialog.showMessage(fragment.getString(R.string.mine_pin_card_charge_result_tip_title),
							(CharSequence) (serialText + "\r\n" + expirationText));
				} else {
					confirmDialog = new ConfirmDialog(fragment.mContext);
					// The server message is preferred, and the generic failure text is used only
					// when it is null or empty.
					if (!TextUtils.isEmpty(result.getMessage())) {
						confirmDialog.showMessage(
								fragment.getResources().getString(R.string.mine_pin_card_charge_result_tip_title),
								(CharSequence) result.getMessage());
					} else {
						confirmDialog.showMessage(R.string.mine_pin_card_charge_result_tip_title,
								R.string.mine_pin_card_charge_fail);
					}
				}
				break;
			case 101 :
				// Unlike PayTypeHandler, the login-conflict flag -1 is read from arg1 here. The
				// dialog shows only while the fragment is visible.
				if (-1 == msg.arg1) {
					ConfirmDialog cdialog = new ConfirmDialog(fragment.mContext, R.string.login_conflict_dialog_title,
							R.string.login_conflict_dialog_content);
					cdialog.setButtonStyle(2);
					cdialog.setPositiveButton(R.string.btn_confirm, true, new PinCardRelogonClickListener(this));
					cdialog.setNegativeButton(R.string.btn_canlce, true, null);
					if (fragment.isVisible()) {
						cdialog.show();
					}
				} else {
					confirmDialog = new ConfirmDialog(fragment.mContext);
					// The failure text is shown only if obj is a String; anything else, null
					// included, gets the generic failure message.
					if (msg.obj instanceof String) {
						confirmDialog
								.showMessage(fragment.getResources().getString(R.string.mine_pin_card_charge_result_tip_title),
										(CharSequence) (String) msg.obj);
					} else {
						confirmDialog.showMessage(R.string.mine_pin_card_charge_result_tip_title,
								R.string.mine_pin_card_charge_fail);
					}
				}
				break;

			default :
				break;
		}

	}
}
