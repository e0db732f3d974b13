/*
 * Reads the typed verification text and sends it with the target id and name kept on
 * SendAddInfoFragment. It then shows a request-sent toast and pops the back stack if it has an
 * entry.
 */
package com.renvenix.im.fragment;

import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.europro4.R;

/**
 * Sends the friend request with the verification text typed, then leaves the page.
 */
final class FinishClickListener implements View.OnClickListener {
	final SendAddInfoFragment fragment;

	FinishClickListener(SendAddInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		SendAddInfoFragment.sendAddRequest(fragment, fragment.targetId, fragment.targetName,
				fragment.remarkEdit.getText().toString());
		Toast.makeText(fragment.getActivity(), R.string.im_request_sent, Toast.LENGTH_SHORT).show();
		if (fragment.getFragmentManager().getBackStackEntryCount() > 0) {
			fragment.getFragmentManager().popBackStack();
		}
	}
}
