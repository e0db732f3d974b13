/*
 * Hosts the local-diagnosis screen in one fragment container. On first creation it adds
 * CarIconFragmentForAll, passing DiagnoseManager.traditionDiagValue under "TRADITION_DIAG".
 * Activity results go to a registered ActivityResultListener when one is set. The back key can
 * instead switch the parent MainActivity to the small-ecology screen.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

public class CarIconActivity extends BaseTitleActivity implements CallbackHostActivity {
	/**
	 * While non-null, this listener takes every activity result and super.onActivityResult is
	 * skipped.
	 */
	private ActivityResultListener resultCallback = null;

	@Override
	public final void setActivityResultListener(ActivityResultListener listener) {
		resultCallback = listener;
	}

	public final void onTimeTick(long time) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCallback != null) {
			resultCallback.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleWithLayout(R.string.personal_infomation_local_diagnose, R.layout.layout_common_fragment);
		// After recreation the fragment manager restores the fragment, so adding it again would
		// stack a duplicate.
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			bundle.putString("TRADITION_DIAG", DiagnoseManager.traditionDiagValue);
			addFragmentWithBundle(CarIconFragmentForAll.class.getName(), bundle);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While MainActivity reports key events blocked, every key, back included, is consumed
		// here.
		if (MainActivity.isKeyEventBlocked()) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only with the small-ecology theme and an empty back stack does back switch the
			// parent MainActivity; with no parent it falls through to default handling.
			if (ThemeUtils.isSmallEcology(activityContext) && getFragmentManager().getBackStackEntryCount() == 0) {
				// 无回退栈时返回小生态诊断界面
				if (getParent() != null) {
					((MainActivity) getParent()).switchToActivity(SmallEcologyDiagActivity.class.getName());
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (GDApplication.isTitleLeftHidden()) {
			setTitleLeftLayoutVisible(false);
		}
	}
}
