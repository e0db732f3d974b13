package com.renvenix.im.fragment;

import android.view.View;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * Remote diagnosis needs the running diagnosis ended first: confirming the notice brings the
 * diagnose screen up, where the user leaves it.
 */
final class ExitDiagnoseListener implements View.OnClickListener {
	final WebRemoteFragment fragment;
	final ConfirmDialog dialog;

	ExitDiagnoseListener(WebRemoteFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (fragment.getActivity() != null && fragment.getActivity().getParent() instanceof MainActivity) {
			((MainActivity) fragment.getActivity().getParent()).showActivity(DiagnoseActivity.class);
		}
	}
}
