package com.renvenix.im;

import android.os.AsyncTask;

/**
 * Clears the remarks of the given friends off the main thread; the result tells whether every
 * request went out.
 */
public final class DeleteRemarkTask extends AsyncTask<String, Void, Boolean> {
	private final ContactManager contactManager;

	public DeleteRemarkTask(ContactManager contactManager) {
		this.contactManager = contactManager;
	}

	@Override
	protected Boolean doInBackground(String... userIds) {
		boolean sent = true;
		for (String userId : userIds) {
			sent &= contactManager.setRemark(userId, "");
		}
		return sent;
	}
}
