package com.renvenix.x431pro.widget;

import android.view.View;

/**
 * Told when a sliding panel starts to move and how far it is open (0 to 1); hideKeyboard is asked
 * to hide the soft keyboard of the given view before the panel moves.
 */
public interface SlidePanelListener {
	void onSlideStart();

	void onSlide(float offset);

	void hideKeyboard(View view);
}
