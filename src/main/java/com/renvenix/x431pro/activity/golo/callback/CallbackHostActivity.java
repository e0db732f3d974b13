package com.renvenix.x431pro.activity.golo.callback;

/**
 * An activity that forwards its activity results to the one listener set last (null: none).
 */
public interface CallbackHostActivity {
	void setActivityResultListener(ActivityResultListener listener);

	/** Drops the listener of the request; a host that keeps no request ids drops its listener. */
	default void removeActivityResultListener(long requestId) {
		setActivityResultListener(null);
	}
}
