package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.View;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.module.cloud.remote.RemoteSessionManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * The transit server lookup's answer: on success the address and key (stored by the lookup in
 * remote_host_ip/port/key) are taken over and the vehicle software is chosen next; on failure the
 * switch goes back off. An answer after the timeout is dropped.
 */
final class ServiceAddressCallback implements Callback {
	final WebRemoteFragment fragment;

	ServiceAddressCallback(WebRemoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Bundle data) {
		if (fragment.isRequestHandled || !fragment.isAdded()) {
			return;
		}
		WebRemoteFragment.access$8100(fragment);
		PreferenceHelper prefs = PreferenceHelper.getInstance(fragment.getActivity());
		fragment.hostIp = prefs.getString("remote_host_ip");
		fragment.hostPort = prefs.getString("remote_host_port");
		fragment.hostKey = prefs.getString("remote_host_key", "");
		LoadingDialog.dismiss(fragment.getActivity());
		RemoteSessionManager.getInstance().launchWebRemote();
		fragment.timeCounterLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onError(int code) {
		if (fragment.isRequestHandled) {
			return;
		}
		WebRemoteFragment.access$8100(fragment);
		WebRemoteFragment.access$9100(fragment);
	}
}
