package com.renvenix.x431pro.module.remotediag;

import android.app.Dialog;

import com.renvenix.x431pro.module.remotediag.model.RemoteDiagInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The remote diagnosis of the diagnosis screen with another user (RemoteDiagInfo): the other
 * side's protocol version, and the alert dialogs the session keeps open, by key.
 */
public class RemoteDiagHelper {
	private final RemoteDiagInfo remoteInfo;
	private final Map<String, Dialog> alertDialogs = new LinkedHashMap<String, Dialog>();

	public RemoteDiagHelper(RemoteDiagInfo remoteInfo) {
		this.remoteInfo = remoteInfo;
	}

	/** The other side's protocol version (remote_ver); below 3 it cannot go on. */
	public int getCurrentVer() {
		return remoteInfo.getRemote_ver();
	}

	/** Shows a dialog of the session under key, in place of the one shown under it before. */
	public void showAlertDialog(String key, Dialog dialog) {
		closeAlertDialog(key, false);
		alertDialogs.put(key, dialog);
		dialog.show();
	}

	/** Closes the dialog under key; with all, every dialog of the session. */
	public void closeAlertDialog(String key, boolean all) {
		for (String shown : new ArrayList<String>(alertDialogs.keySet())) {
			if (all || shown.equals(key)) {
				Dialog dialog = alertDialogs.remove(shown);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	}
}
