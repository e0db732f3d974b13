/*
 * Shows a diagnosis playback in a single fragment, passing on the report_name and report_title
 * extras, and chooses where Back leads from the embedded mode and the "from" extra.
 */
package com.renvenix.x431pro.activity.data;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.im.IMActivity;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment;

/**
 * 诊断回放
 */
public class ReplayActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMatcoButtonEnabled(false);
		setTitleWithLayout(R.string.mine_tv_diagnosis_playback, R.layout.layout_common_fragment, new int[0]);
		// In embedded mode the navigation bar is hidden here and shown again only when Back
		// returns to ReportActivity.
		if (GDApplication.isEmbeddedMode()) {
			hideNewSessionIcons();
			MainActivity.setNavigationVisible(false);
		}
		// On recreation the fragment manager restores the playback fragment, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			bundle.putString("report_name", this.getIntent().getStringExtra("report_name"));
			bundle.putString("report_title", this.getIntent().getStringExtra("report_title"));
			addFragmentWithBundle(DiagnosisPlaybackFragment.class.getName(), bundle);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back pops a fragment only when the replay came through the choice page. A replay
			// opened straight away, or an empty stack, leaves the screen.
			if (getFragmentManager().getBackStackEntryCount() > 0
					&& !DiagnosisPlaybackFragment.skipPlaybackPage ) {
				getFragmentManager().popBackStack();
			} else {
				// Embedded mode, unless the activity was opened with from set to im, returns to
				// the report screen and restores the navigation; every other case goes to
				// IMActivity.
				if (GDApplication.isEmbeddedMode()
						&& !"im".equals(getIntent().getStringExtra("from"))) {
					((MainActivity) getParent())
							.switchActivity(ReportActivity.class, null);
					MainActivity.setNavigationVisible(true);
				} else {
					((MainActivity) getParent()).switchActivity(IMActivity.class, null);
				}
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
