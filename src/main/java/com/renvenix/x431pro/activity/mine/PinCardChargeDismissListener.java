/*
 * Closes the screen once the pin card result dialog is dismissed. With no mainActivity, the host
 * activity is finished; otherwise two back-stack entries are popped.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.DialogInterface;

final class PinCardChargeDismissListener implements DialogInterface.OnDismissListener {
	final PinCardChargeHandler handler;

	PinCardChargeDismissListener(PinCardChargeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (handler.fragment.mainActivity == null) {
			handler.fragment.getActivity().finish();
		} else {
			handler.fragment.getFragmentManager().popBackStack();
			handler.fragment.getFragmentManager().popBackStack();
		}
	}
}
