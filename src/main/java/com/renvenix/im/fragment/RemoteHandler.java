package com.renvenix.im.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Message 8448: the transit server address did not come in time, unless it was handled already.
 */
final class RemoteHandler extends Handler {
	final WebRemoteFragment fragment;

	RemoteHandler(WebRemoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 8448 && !fragment.isRequestHandled) {
			WebRemoteFragment.access$8100(fragment);
			WebRemoteFragment.access$9100(fragment);
		}
	}
}
