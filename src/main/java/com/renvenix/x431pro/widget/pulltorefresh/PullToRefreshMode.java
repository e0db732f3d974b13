package com.renvenix.x431pro.widget.pulltorefresh;

/**
 * Which ends of a PullToRefreshListView can be pulled.
 */
public enum PullToRefreshMode {
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

	boolean allowsStart() {
		return this == PULL_FROM_START || this == BOTH;
	}

	boolean allowsEnd() {
		return this == PULL_FROM_END || this == BOTH;
	}
}
