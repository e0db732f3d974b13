/*
 * Hosts WebEditReportFragment with the launching intent's extras and gives that fragment the first
 * chance at key presses.
 */
package com.renvenix.x431pro.activity.wallet;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuListener;

public class WebReportActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		
		Bundle bundle = getIntent().getExtras();
		// The fragment is added only on first creation, because a restored activity gets its
		// fragment back from the fragment manager.
		if (savedInstanceState == null) {
			addFragmentWithBundle(WebEditReportFragment.class.getName(), bundle);
		}
		setTitle(R.string.prefect_reward);
	}
	public final boolean isWebPage() {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment fragment = fragmentManager.findFragmentById(R.id.layout_fragment_contanier);
		// A DiagnoseMenuListener that returns true consumes the key; otherwise the default
		// activity handling runs.
		if (fragment != null && fragment instanceof DiagnoseMenuListener) {
			if (((DiagnoseMenuListener) fragment).onKeyDown(keyCode, event)){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
