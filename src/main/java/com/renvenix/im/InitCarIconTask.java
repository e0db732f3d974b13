package com.renvenix.im;

import android.view.View;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;

/**
 * The guide's skip button: hides every guide page and ends the guide for good (fun_guide_info).
 */
final class InitCarIconTask implements View.OnClickListener {
	final IMActivity activity;

	InitCarIconTask(IMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.findViewById(R.id.guide_1).setVisibility(View.GONE);
		activity.findViewById(R.id.guide_2).setVisibility(View.GONE);
		activity.findViewById(R.id.guide_3).setVisibility(View.GONE);
		activity.findViewById(R.id.button_jump).setVisibility(View.GONE);
		PreferenceHelper.getInstance(activity).put("fun_guide_info", true);
	}
}
