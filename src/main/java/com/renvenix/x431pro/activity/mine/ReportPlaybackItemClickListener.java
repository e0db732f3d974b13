/*
 * Handles taps on the diagnosis playback list. It builds the full path as
 * PathUtils.getPlaybackPath() + "/" + the record's report name, shifting the position back by one.
 * In normal mode the path goes to DiagnosisPlaybackFragment; in select mode it is returned to the
 * caller under "file".
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment;
import com.renvenix.x431pro.utils.PathUtils;

final class ReportPlaybackItemClickListener implements AdapterView.OnItemClickListener {
	final ReportPagersFragment fragment;

	ReportPlaybackItemClickListener(ReportPagersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (!fragment.selectMode) {
			// fragment.bundle is created only once and then reused, so keys from earlier taps stay
			// in it and "report_name" is overwritten each time.
			if (fragment.bundle == null) {
				fragment.bundle = new Bundle();
			}
			fragment.bundle.putString("report_name", PathUtils.getPlaybackPath() + "/" + fragment.playbackRecords.get(arg2 - 1).getReportName());

			fragment.replaceFragment(DiagnosisPlaybackFragment.class.getName(), fragment.bundle);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Uses the same "file" key as the local report listener, so one caller can read back
			// either kind of selection.
			bundle.putString("file", PathUtils.getPlaybackPath() + "/" + fragment.playbackRecords.get(arg2 - 1).getReportName());
			intent.putExtras(bundle);
			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			fragment.getActivity().finish();
		}

	}
}
