/*
 * Shows one indicator image for each chart page and marks the one at selectedPage as activated.
 * The page count is fixed when the adapter is built, and rows are recycled through a
 * PageIndicatorViewHolder tag.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvenix.x431.europro4.R;

/**
 *  图表分页指示器适配器
 */
public final class PageIndicatorAdapter extends BaseAdapter {

	PageIndicatorViewHolder holder = null;
	/**
	 * Read again on every getView, so a new value shows once the indicators are bound again.
	 */
	public int selectedPage = 0;
	private int pageCount = 0;
	private LayoutInflater inflater;

	public PageIndicatorAdapter(Context context,int count) {
		pageCount = count;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return pageCount;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View current;
		if (convertView == null) {
			holder = new PageIndicatorViewHolder(this);
			current = inflater.inflate(R.layout.item_grid_image, null);
			holder.pageImage = (ImageView) current.findViewById(R.id.image_page);
			current.setTag(holder);
		} else {
			current = convertView;
			holder = (PageIndicatorViewHolder) convertView.getTag();
		}
		// Activation is set on every bind, so a recycled image never keeps the marked state of a
		// page it showed before.
		holder.pageImage.setActivated(selectedPage == position);
		return current;
	}
}
