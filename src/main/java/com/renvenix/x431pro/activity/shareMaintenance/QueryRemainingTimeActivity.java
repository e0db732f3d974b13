/*
 * Hosts QueryRemainingTimeFragment under the scan-code title, handing it the start intent's
 * extras, such as the code sent by RemainingTimeChecker. A later intent replaces the activity's
 * intent and calls the current fragment's onResume directly. The back key opens an exit
 * confirmation dialog instead of leaving.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.ExitDialog;
import com.renvenix.x431pro.activity.shareMaintenance.fragment.QueryRemainingTimeFragment;

public class QueryRemainingTimeActivity extends BaseTitleActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		showFragment(QueryRemainingTimeFragment.class.getName(), bundle);
		setTitle(R.string.scan_code);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this intent rather than the one the activity started
		// with.
		setIntent(intent);
		Fragment currentFragment = getFragmentManager().findFragmentById(
				R.id.layout_fragment_contanier);
		if (currentFragment != null)
			currentFragment.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			new ExitDialog(this).showDialog(activityContext, R.string.common_exit_dialog_title, R.string.common_exit_dialog_content, true);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
