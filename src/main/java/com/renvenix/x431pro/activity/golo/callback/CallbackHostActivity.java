package com.renvenix.x431pro.activity.golo.callback;

/**
 * An activity that forwards its activity results to the one listener set last (null: none).
 */
public interface CallbackHostActivity {
	void setActivityResultListener(ActivityResultListener listener);
}
