/*
 * Hosts the settings screen as a split pane: SettingFragment in the head pane, and in the content
 * pane either PrintEditInfoFragment or the class named by the "fragmentName" extra. onKeyDown
 * turns the back key into pane navigation on single-pane screens; otherwise it leaves for
 * fromActivityClass, which defaults to MineActivity.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.base.ui.ScreenUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.SplitPaneActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

public class SettingActivity extends SplitPaneActivity {

	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;

	@Override
	public final String resizeLeftButtons() {
		return getString(R.string.tab_menu_setting);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ReplayPBLock");

		// Fragments are added only on a fresh start; after recreation the fragment manager
		// restores them, and adding them again would stack duplicates.
		if (savedInstanceState == null) {
			String tag = SettingFragment.class.getName();
			Fragment fragment = Fragment.instantiate(activityContext, tag);
			getFragmentManager().beginTransaction().add(R.id.layout_fragment_head, fragment, tag).commit();

			String cTag = PrintEditInfoFragment.class.getName();

			if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))) {
				cTag = getIntent().getStringExtra("fragmentName");
			}
			addFragmentWithBundle(cTag, null);
		}
		if (!ScreenUtils.isDualPane(activityContext)) {
			togglePanels(true, false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// An open progress dialog sees the key first and consumes it if it handles it.
		if (progressDialog != null && progressDialog.onKeyDown(keyCode, event)) {
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back first pops a back-stack entry if there is one; every back-down event is
			// consumed.
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else if (!ScreenUtils.isDualPane(activityContext)) {
				// A hidden headView means the content fills the screen. Back then restores the
				// menu pane, calls onResume directly on a PrintEditInfoFragment in the container,
				// resets the title and applies state 0.
				if (headView != null && headView.getVisibility() == View.GONE) {
					togglePanels(true, false);
					Fragment fragment = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
					if (fragment != null && fragment instanceof PrintEditInfoFragment) {
						fragment.onResume();
					}
					setTitle(R.string.tab_menu_setting);
					if (!ScreenUtils.isDualPane(activityContext)) {
						MineSingleton.getInstance().applyState(0);
					}
				} else {
					// MineActivity is the fallback origin, and the field is cleared after
					// switching so a later exit does not reuse it.
					if (fromActivityClass == null) {
						fromActivityClass = MineActivity.class;
					}
					ThemeUtils.switchActivity((Activity) SettingActivity.this, fromActivityClass, null);
					fromActivityClass = null;
				}
			} else {
				if (fromActivityClass == null) {
					fromActivityClass = MineActivity.class;
				}
				ThemeUtils.switchActivity((Activity) SettingActivity.this, fromActivityClass, null);
				fromActivityClass = null;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
