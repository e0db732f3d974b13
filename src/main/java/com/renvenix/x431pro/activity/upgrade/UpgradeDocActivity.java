/*
 * Shows a document through PDFReportFragment and titles the screen from the intent's docType.
 * Types 0 to 3 map to update instructions, software introduction, attentions and diagnose report.
 * A "title" extra, when present, replaces that title. The launching extras go to the fragment as
 * its arguments.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.PDFReportFragment;

public class UpgradeDocActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		if (GDApplication.shouldHideTitleBack()) {
			setTitleLeftLayoutVisible(false);
		}
		AnalyticsTracker.setActive(false);
		Intent intent = getIntent();
		Bundle bundle = null;
		if (null != intent) {
			bundle = intent.getExtras();
			// A missing docType reads as -1, which matches no branch and leaves the default title.
			int type = bundle.getInt("docType", -1);
			if (type == 0) {
				setTitle(R.string.text_updateinstruction);
			} else if (type == 1) {
				setTitle(R.string.text_softwareintroduction);
			} else if (type == 2) {
				setTitle(R.string.text_attentions);
			} else if (type == 3) {
				setTitle(R.string.car_diagnose_report);
			}
			// This runs after the docType title, so an explicit title string wins; for example
			// docType 1 with title "X" ends up showing "X".
			if (null != bundle.getString("title")) {
				setTitleText(bundle.getString("title"));
			}

		}
		if (GDApplication.isBrandedEdition()) {
			hideNewSessionIcons();
		}
		// On recreation the fragment manager restores the fragment it already had, so adding it
		// again would stack a second copy.
		if (savedInstanceState == null)
			addFragmentWithBundle(PDFReportFragment.class.getName(),bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
