/*
 * Closes the friend request page by popping the fragment back stack, and nothing is sent. The pop
 * is skipped when the stack holds no entry.
 */
package com.renvenix.im.fragment;

import android.view.View;

/**
 * Leaves the friend request page without sending.
 */
final class CloseClickListener implements View.OnClickListener {
	final SendAddInfoFragment fragment;

	CloseClickListener(SendAddInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.getFragmentManager().getBackStackEntryCount() > 0) {
			fragment.getFragmentManager().popBackStack();
		}
	}
}
