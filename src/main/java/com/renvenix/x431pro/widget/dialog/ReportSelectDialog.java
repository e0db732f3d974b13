package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.europro4.R;

/**
 * Step 3 of the readiness report: asks whether the report's vehicle information is to be filled
 * in; confirming opens the report's input dialog, skipping leaves the report as it is.
 */
public final class ReportSelectDialog extends BaseDialog {
	public ImReportInfoDialog reportDialog;

	public ReportSelectDialog(Context context) {
		super(context);
		setTitle(R.string.diagnose_report_add_information);
		setMessageRes(R.string.report_select_fill_info);
		setPositiveButton(R.string.common_confirm, true, null);
		setNegativeButton(R.string.skip, true, null);
	}

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public void onPositiveClick(View view, int whichButton) {
		if (reportDialog != null) {
			reportDialog.show();
		}
		super.onPositiveClick(view, whichButton);
	}
}
