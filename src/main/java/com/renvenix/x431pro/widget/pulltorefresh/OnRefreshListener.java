package com.renvenix.x431pro.widget.pulltorefresh;

import android.view.View;

/**
 * Told which end of the list was pulled: the start (down) or the end (up).
 */
public interface OnRefreshListener<V extends View> {
	void onPullDownToRefresh();

	void onPullUpToRefresh();
}
