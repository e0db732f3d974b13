/*
 * Click handler for cancelling the exit: it logs the cancel and sends feedback "68" with payload
 * "00" and argument 3 through the fragment's diagnose service.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.common.log.Logger;

class CancelExitListener implements View.OnClickListener {
	final ChooseFileFragment fragment;
	CancelExitListener(ChooseFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Logger.debug("ChooseFileFragment", "cancel exit.");
		fragment.diagnoseService.sendFeedback("68", "00",
				3);
	}
}
