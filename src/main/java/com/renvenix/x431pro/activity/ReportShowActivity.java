/*
 * Shows a diagnostic report by adding one fragment to the container, chosen by the intent extras.
 * When "compare_flag" is present, a SystemStatusCodeCompareSelectFragment gets the bundle through
 * setBundle. Otherwise a ReportShowFragment gets it as arguments. With no extras nothing is added.
 * New-session icons are hidden on create and shown again on destroy, under the same theme check.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeCompareSelectFragment;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 本类作为诊断报告显示的页面
 */
public class ReportShowActivity extends BaseTitleActivity {

	private BaseFragment mContentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_remotediag);
		if (ThemeUtils.isNewSessionTheme()) {
			hideNewSessionIcons();
		}
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			//比较版本选择界面
			if (bundle.containsKey("compare_flag")) {
				mContentFragment = new SystemStatusCodeCompareSelectFragment();
				mContentFragment.setBundle(bundle);
				// Both branches use the tag "ReportShow", so the fragment can be found by the same
				// tag whichever kind it is.
				getFragmentManager().beginTransaction()
				.add(R.id.layout_fragment_contanier, mContentFragment, "ReportShow").commit();
			}else {
				mContentFragment = new ReportShowFragment();
				mContentFragment.setArguments(bundle);
				getFragmentManager().beginTransaction()
				.add(R.id.layout_fragment_contanier, mContentFragment, "ReportShow").commit();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ThemeUtils.isNewSessionTheme()) {
			showNewSessionIcons();
		}
	}
}
