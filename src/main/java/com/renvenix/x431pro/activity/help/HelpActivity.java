package com.renvenix.x431pro.activity.help;

import android.os.Bundle;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;

/**
 * The help tab of the home page: shows the help menu (HelpFragment).
 */
public class HelpActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		// After recreation the fragment manager restores the menu itself.
		if (savedInstanceState == null) {
			addFragmentWithBundle(HelpFragment.class.getName(), null);
		}
	}
}
