/*
 * Handles taps on the cloud report list. In normal mode it opens the report's URL in
 * WebRemoteDiagReportFragment. In select mode it returns the URL and vehicle series to the caller
 * as RESULT_OK and finishes the activity.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class ReportCloudItemClickListener implements AdapterView.OnItemClickListener {
	final ReportPagersFragment fragment;

	ReportCloudItemClickListener(ReportPagersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (!fragment.selectMode) {
			Bundle bundle = new Bundle();
			// Positions are one ahead of cloudReports indices: a tap at position 1 reads element
			// 0.
			bundle.putString("urlkey", fragment.cloudReports.get(arg2 - 1).getReport_url());
			fragment.replaceFragment(WebRemoteDiagReportFragment.class.getName(), bundle);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("urlkey", fragment.cloudReports.get(arg2 - 1).getReport_url());
			bundle.putString("name", fragment.cloudReports.get(arg2 - 1).getVehicle_series());
			intent.putExtras(bundle);
			// The result carries "urlkey" and "name", which the activity that asked for a report
			// reads back.
			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			fragment.getActivity().finish();
		}
	}
}
