package com.renvenix.im.fragment;

import android.widget.CompoundButton;

/**
 * The web remote switch: remembers its state and turns remote diagnosis on or off.
 */
final class RemoteSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final WebRemoteFragment fragment;

	RemoteSwitchListener(WebRemoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		WebRemoteFragment.isRemoteEnabled = isChecked;
		WebRemoteFragment.access$6400(fragment, isChecked);
	}
}
