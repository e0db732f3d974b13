package com.renvenix.x431pro.activity.setting.wifi;

import android.os.Bundle;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.mine.DPULinkManagerFragment;

/**
 * The page the diagnosis opens to set how the tablet reaches the connector (Wi-Fi among the
 * links): it hosts DPULinkManagerFragment, which stores the link and drops the current connection.
 */
public class DPUWiFiLinkModeSettingsActivity extends BaseTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		if (savedInstanceState == null) {
			addFragmentWithBundle(DPULinkManagerFragment.class.getName(), null);
		}
	}
}
