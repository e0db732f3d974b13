package com.renvenix.x431pro.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that reports a pull past its first item (start) or its last item (end), as the mode
 * allows. A new pull is reported only after onRefreshComplete.
 */
public class PullToRefreshListView extends ListView {

	private PullToRefreshMode mode = PullToRefreshMode.PULL_FROM_START;

	private OnRefreshListener<ListView> refreshListener;

	private PullToRefreshListener<ListView> pullListener;

	private boolean refreshing;

	private float downY;

	private final float pullDistance;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = 60 * context.getResources().getDisplayMetrics().density;
		// The pull header is the list's first position: item clicks read the adapter at position - 1.
		addHeaderView(new View(context), null, false);
	}

	public void setMode(PullToRefreshMode mode) {
		this.mode = mode;
	}

	public PullToRefreshMode getMode() {
		return mode;
	}

	public void setOnRefreshListener(OnRefreshListener<ListView> listener) {
		refreshListener = listener;
	}

	public void setOnRefreshListener(PullToRefreshListener<ListView> listener) {
		pullListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float distance = event.getY() - downY;
			// The list ends its gesture before the refresh starts work that changes its items.
			boolean handled = super.onTouchEvent(event);
			if (!refreshing) {
				if (distance > pullDistance && mode.allowsStart() && isAtStart()) {
					refresh(true);
				} else if (-distance > pullDistance && mode.allowsEnd() && isAtEnd()) {
					refresh(false);
				}
			}
			return handled;
		}
		return super.onTouchEvent(event);
	}

	private boolean isAtStart() {
		return getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	private boolean isAtEnd() {
		int count = getChildCount();
		return count == 0 || (getLastVisiblePosition() == getCount() - 1
				&& getChildAt(count - 1).getBottom() <= getHeight() - getPaddingBottom());
	}

	private void refresh(boolean fromStart) {
		refreshing = true;
		if (refreshListener != null) {
			if (fromStart) {
				refreshListener.onPullDownToRefresh();
			} else {
				refreshListener.onPullUpToRefresh();
			}
		} else if (pullListener != null) {
			pullListener.onRefresh();
		} else {
			refreshing = false;
		}
	}
}
