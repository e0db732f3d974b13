package com.renvenix.x431pro.activity.golo.callback;

import android.content.Intent;

/**
 * Takes the activity results that a CallbackHostActivity forwards to the fragment or dialog that
 * asked for them.
 */
public interface ActivityResultListener {
	void onActivityResult(int requestCode, int resultCode, Intent data);

	/** The id of the request the listener waits for; listeners that number no requests answer 0. */
	default long getRequestId() {
		return 0L;
	}
}
