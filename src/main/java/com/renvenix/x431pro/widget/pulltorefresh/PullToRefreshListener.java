package com.renvenix.x431pro.widget.pulltorefresh;

import android.view.View;

/**
 * Told that the list was pulled, whichever end.
 */
public interface PullToRefreshListener<V extends View> {
	void onRefresh();
}
