/*
 * Confirms the path typed into ChooseFileFragment's text field: a directory becomes the current
 * folder, and anything else is sent back as feedback.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.common.log.Logger;

import java.io.File;

class ConfirmExitListener implements View.OnClickListener {
	final ChooseFileFragment fragment;
	ConfirmExitListener(ChooseFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Logger.debug("ChooseFileFragment", "confirm exit,mPath="
				+ fragment.pathText.getText().toString());
		String filename = fragment.pathText.getText().toString();
		if (new File(filename).isDirectory()) {
			fragment.setCurrentPath(filename);
		} else {
			// Any other path, even one that does not exist, goes out as "01" followed by the path
			// text.
			fragment.diagnoseService.sendFeedback("68", new StringBuilder(
					"01").append(fragment.pathText.getText().toString()).toString(), 3);

		}
	}
}
