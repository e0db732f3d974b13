/*
 * Sets up the one-key software clear screen and handles the back key. The title string depends on
 * whether the Matco build is active, and the clear fragment is added only on a fresh start, when
 * savedInstanceState is null. On back in the Matco build, this screen is destroyed inside the
 * parent MainActivity and the Matco settings screen is opened. Other builds finish matching
 * activities and return false.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;

/**
 * 一键清除诊断车型界面
 */
public class DiagnosticSoftwareClearActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleWithLayout(
				GDApplication.isMatco() ? R.string.matco_hide_or_remove_software
						: R.string.setting_onekey_clear_txt,
				R.layout.layout_common_fragment, new int[] {});
		if (savedInstanceState == null) {
			addFragmentWithBundle(DiagnosticSoftwareClearFragment.class
					.getName(), null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 对返回键进行监听
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (GDApplication.isMatco()) {
				// getParent() is cast to MainActivity, so in the Matco build this activity has to
				// run as a child of MainActivity or the cast throws ClassCastException.
				MainActivity parent = (MainActivity) getParent();
				parent.getLocalActivityManager()
						.destroyActivity(
								DiagnosticSoftwareClearActivity.class
										.getSimpleName(), true);
				((MainActivity) getParent()).openActivity(SettingActivityForMacto.class, null);
				return true;
			} else {
				finishSameActivities();
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
