/*
 * Click listener that holds a WalletFragment, but its onClick does nothing, so a click triggers no
 * action.
 */
package com.renvenix.x431pro.activity.wallet;

import android.view.View;

final class WalletEmptyClickListener implements View.OnClickListener {
	final WalletFragment fragment;

	WalletEmptyClickListener(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
	}
}
