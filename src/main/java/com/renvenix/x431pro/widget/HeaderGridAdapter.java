/*
 * Maps grid positions onto headers and wrapped items. The first headers.size() times numColumns
 * positions are header cells: position / numColumns picks the header, and a zero position %
 * numColumns marks its real cell. Every later position moves down by that count into the wrapped
 * adapter. HeaderGridView sets numColumns, and it must match the grid's columns.
 */
package com.renvenix.x431pro.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Puts the headers in front of the wrapped adapter's items. A header fills the first cell of its
 * row; the other cells of that row are empty placeholders of the same height.
 */
public class HeaderGridAdapter implements WrapperListAdapter {

	/**
	 * Observers registered here are also passed to the wrapped adapter, so its changes reach the
	 * grid directly.
	 */
	public final DataSetObservable observable = new DataSetObservable();

	private final ArrayList<HeaderViewInfo> headers;

	private final ListAdapter adapter;

	int numColumns = 1;

	public HeaderGridAdapter(ArrayList<HeaderViewInfo> headers, ListAdapter adapter) {
		this.headers = headers;
		this.adapter = adapter;
	}

	private int headerCells() {
		return headers.size() * numColumns;
	}

	@Override
	public int getCount() {
		return headerCells() + (adapter == null ? 0 : adapter.getCount());
	}

	@Override
	public boolean isEmpty() {
		return (adapter == null || adapter.isEmpty()) && headers.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		if (position < headerCells()) {
			// With 3 columns, position 4 is the second cell of header 1, a placeholder, so it is
			// disabled; position 3 is header 1 itself.
			return position % numColumns == 0 && headers.get(position / numColumns).selectable;
		}
		return adapter != null && adapter.isEnabled(position - headerCells());
	}

	@Override
	public Object getItem(int position) {
		if (position < headerCells()) {
			return position % numColumns == 0 ? headers.get(position / numColumns).data : null;
		}
		return adapter == null ? null : adapter.getItem(position - headerCells());
	}

	@Override
	public long getItemId(int position) {
		if (position >= headerCells() && adapter != null) {
			return adapter.getItemId(position - headerCells());
		}
		// Header cells and a missing wrapped adapter both give id -1.
		return -1;
	}

	@Override
	public boolean hasStableIds() {
		return adapter != null && adapter.hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < headerCells()) {
			ViewGroup header = headers.get(position / numColumns).layout;
			if (position % numColumns == 0) {
				return header;
			}
			// A placeholder takes the header's current height as its minimum so the row is as tall
			// as the header; the height is 0 until the header has been laid out.
			View placeholder = convertView != null ? convertView : new View(parent.getContext());
			placeholder.setVisibility(View.INVISIBLE);
			placeholder.setMinimumHeight(header.getHeight());
			return placeholder;
		}
		return adapter.getView(position - headerCells(), convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		if (position < headerCells()) {
			return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
		}
		return adapter == null ? 0 : adapter.getItemViewType(position - headerCells());
	}

	@Override
	public int getViewTypeCount() {
		// One type more than the wrapped adapter's count is reported to cover the header cells.
		return adapter == null ? 1 : adapter.getViewTypeCount() + 1;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}
}
