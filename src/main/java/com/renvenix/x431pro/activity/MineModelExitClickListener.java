/*
 * Handles the confirming button of the activity's exit dialog: it dismisses the dialog, stores a
 * refresh flag in preferences, then finishes the activity.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.common.prefs.PreferenceHelper;

final class MineModelExitClickListener implements View.OnClickListener {
	final MineModelActivity activity;
	
	MineModelExitClickListener(MineModelActivity mineModelActivity) {
		activity = mineModelActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.exitDialog.dismiss();
        PreferenceHelper helper = PreferenceHelper.getInstance(activity.activityContext);
        // The flag is written before finish() so it is already stored when the activity closes.
        helper.putBoolean("is_need_refresh_ait_sn", true);
        activity.finish();
	}
}
