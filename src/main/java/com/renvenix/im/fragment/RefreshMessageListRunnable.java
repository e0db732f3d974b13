/*
 * In landscape, clears the message list selection when the right pane holds a fragment other than
 * ProMessageFragment or VerificationFragment. Portrait, or an empty pane, leaves the list
 * unchanged.
 */
package com.renvenix.im.fragment;

import android.app.Fragment;
import android.content.res.Configuration;

import com.renvenix.x431.europro4.R;

final class RefreshMessageListRunnable implements java.lang.Runnable {
	final MessageListFragment fragment;

	RefreshMessageListRunnable(MessageListFragment messageListFragment) {
		this.fragment = messageListFragment;
	}

	@Override
	public final void run() {
		// getResources throws IllegalStateException on a detached fragment. The catch prints it
		// and the run ends without touching the adapter.
		try {
			if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Fragment fragment2 = fragment.getActivity().getFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
				if (fragment2 != null && !(fragment2 instanceof ProMessageFragment) && !(fragment2 instanceof VerificationFragment)) {
					// -1 marks no selected row, and notifyDataSetChanged redraws the rows with
					// that state.
					fragment.adapter.selectedPosition = -1;
					fragment.adapter.notifyDataSetChanged();
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
