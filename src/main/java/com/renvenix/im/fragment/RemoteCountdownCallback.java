package com.renvenix.im.fragment;

import com.renvenix.im.ImManager;
import com.renvenix.im.TimeCounter;
import com.renvenix.socket.util.SocketState;

/**
 * When the web remote countdown ends with no technician paired, remote diagnosis is turned off.
 */
final class RemoteCountdownCallback implements TimeCounter.Callback {
	final WebRemoteFragment fragment;

	RemoteCountdownCallback(WebRemoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFinish() {
		if (SocketState.state == 1) {
			return;
		}
		if (fragment.isAdded()) {
			fragment.remoteSwitch.setChecked(false);
		} else {
			ImManager.getInstance(fragment.getActivity() != null ? fragment.getActivity()
					: com.renvenix.x431pro.activity.GDApplication.getContext()).stopRemoteDiagnose();
		}
	}
}
