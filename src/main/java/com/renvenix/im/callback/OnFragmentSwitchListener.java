package com.renvenix.im.callback;

import android.os.Bundle;

/**
 * Shows a fragment in the content (right) pane of the IM screen.
 */
public interface OnFragmentSwitchListener {
	void showRightFragment(String fragmentClass, Bundle data);
}
