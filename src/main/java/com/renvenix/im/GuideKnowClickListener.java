package com.renvenix.im;

import android.view.View;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;

/**
 * Steps through the IM guide: "I know" on page 1 shows page 2, on page 2 page 3, and a tap on
 * page 3 ends the guide for good (fun_guide_info) and hides its skip button.
 */
final class GuideKnowClickListener implements View.OnClickListener {
	final IMActivity activity;

	GuideKnowClickListener(IMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == R.id.guide_i_know_1) {
			activity.findViewById(R.id.guide_1).setVisibility(View.GONE);
			activity.findViewById(R.id.guide_2).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.guide_i_know_2).setOnClickListener(this);
		} else if (id == R.id.guide_i_know_2) {
			activity.findViewById(R.id.guide_2).setVisibility(View.GONE);
			View page3 = activity.findViewById(R.id.guide_3);
			page3.setVisibility(View.VISIBLE);
			page3.setOnClickListener(this);
		} else {
			activity.findViewById(R.id.guide_3).setVisibility(View.GONE);
			activity.findViewById(R.id.button_jump).setVisibility(View.GONE);
			PreferenceHelper.getInstance(activity).put("fun_guide_info", true);
		}
	}
}
