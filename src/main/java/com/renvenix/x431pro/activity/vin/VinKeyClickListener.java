/*
 * Forwards a click on one key of VinInputHelper's keyboard to press, with that key's label.
 */
package com.renvenix.x431pro.activity.vin;

import android.view.View;

final class VinKeyClickListener implements View.OnClickListener {
	final VinInputHelper helper;
	final String label;

	VinKeyClickListener(VinInputHelper helper, String label) {
		this.helper = helper;
		this.label = label;
	}

	@Override
	public final void onClick(View v) {
		helper.press(label);
	}
}
