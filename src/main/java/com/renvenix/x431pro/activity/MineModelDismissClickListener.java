/*
 * Closes the owning activity's exit dialog on click and leaves the activity open, with no
 * preference changed.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class MineModelDismissClickListener implements View.OnClickListener {
	final MineModelActivity activity;
	
	MineModelDismissClickListener(MineModelActivity mineModelActivity) {
		activity = mineModelActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.exitDialog.dismiss();
	}
}
