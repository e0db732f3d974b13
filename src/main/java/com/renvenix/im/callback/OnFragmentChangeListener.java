package com.renvenix.im.callback;

import android.os.Bundle;

/**
 * Shows a fragment in the list (left) pane of the IM screen.
 */
public interface OnFragmentChangeListener {
	void showLeftFragment(String fragmentClass, Bundle data);
}
