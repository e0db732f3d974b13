/*
 * Wraps the adapter in a HeaderGridAdapter only when headerInfos is non-empty when setAdapter
 * runs, so headers added later show only after the adapter is set again. The wrapper's column
 * count follows setNumColumns and is checked again after every measure.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView with header rows above its items; each header takes a whole row.
 */
public class HeaderGridView extends GridView {

	public final ArrayList<HeaderViewInfo> headerInfos = new ArrayList<HeaderViewInfo>();

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (headerInfos.size() > 0) {
			HeaderGridAdapter wrapper = new HeaderGridAdapter(headerInfos, adapter);
			// getNumColumns may not hold the measured count yet; onMeasure corrects it later.
			wrapper.numColumns = getNumColumns();
			super.setAdapter(wrapper);
		} else {
			super.setAdapter(adapter);
		}
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// Without this update the wrapper would keep the old column count, and its header cell
		// count would be wrong.
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderGridAdapter) {
			((HeaderGridAdapter) adapter).numColumns = numColumns;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ListAdapter adapter = getAdapter();
		int numColumns = getNumColumns();
		if (adapter instanceof HeaderGridAdapter && numColumns > 0
				&& ((HeaderGridAdapter) adapter).numColumns != numColumns) {
			((HeaderGridAdapter) adapter).numColumns = numColumns;
			// measure again so the grid picks up the adapter's new item count
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
