package com.artifex.mupdflib;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * STAND-IN for the MuPDF fork's ReaderView: shows the adapter's view of one page at a time, moves
 * to the next or previous page, and lays the page out at a set size and scale.
 */
public class ReaderView extends FrameLayout {

	/** Applied to each page view the reader holds. */
	public static abstract class ViewMapper {
		public abstract void applyToView(View view);
	}

	private Adapter adapter;
	private int current;
	private View child;
	private int pageWidth;
	private int pageHeight;
	private float scale = 1;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetupChildren();
		}
	};

	public ReaderView(Context context) {
		super(context);
	}

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		current = 0;
		resetupChildren();
	}

	public int getDisplayedViewIndex() {
		return current;
	}

	public void setDisplayedViewIndex(int index) {
		if (adapter != null && index >= 0 && index < adapter.getCount() && index != current) {
			current = index;
			resetupChildren();
			onMoveToChild(index);
		}
	}

	public void moveToNext() {
		setDisplayedViewIndex(current + 1);
	}

	public void moveToPrevious() {
		setDisplayedViewIndex(current - 1);
	}

	/** Called after the displayed page changed. */
	protected void onMoveToChild(int i) {
	}

	/** Builds the displayed page view again. */
	public void resetupChildren() {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		View view = adapter.getView(current, child, this);
		if (view != child) {
			removeAllViews();
			addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			child = view;
		}
	}

	/** Lays the displayed page out again once the view has settled. */
	public void postSettle() {
		post(new Runnable() {
			@Override
			public void run() {
				resetupChildren();
			}
		});
	}

	public void applyToChildren(ViewMapper mapper) {
		if (child != null) {
			mapper.applyToView(child);
		}
	}

	public void setWidth(int width) {
		pageWidth = width;
	}

	public void setHeight(int height) {
		pageHeight = height;
	}

	public void setScaleByStart(float scale) {
		this.scale = scale;
	}

	public int getPageWidth() {
		return pageWidth;
	}

	public int getPageHeight() {
		return pageHeight;
	}

	public float getScale() {
		return scale;
	}
}
