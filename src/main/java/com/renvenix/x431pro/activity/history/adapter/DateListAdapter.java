/*
 * Backs the list of diagnose-record dates. Each row shows a date with its dashes turned into
 * slashes, an optional record count looked up in countMap by that date, and a highlight on the
 * selected row. Callers assign the public dates and countMap fields directly. They call
 * setSelectedPosition to move the highlight, which also refreshes the list. Rows are recycled
 * through a DateViewHolder kept in each view's tag.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

import java.util.HashMap;
import java.util.List;

/**
 * 诊断记录日期列表适配器
 */

public final class DateListAdapter extends BaseAdapter {

	/** 当前选项 */
	private int selectedPosition = -1;

	private DateViewHolder viewHolder;

	private Context context;

	/** 数据源 */
	public List<String> dates;

	public HashMap<String, Integer> countMap;

	private LayoutInflater inflater;

	public DateListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.dates = null;
	}

	/**
	 * Any index is accepted. Passing -1 (the start value) or an index outside the list leaves
	 * every row unhighlighted, and notifyDataSetChanged redraws the rows so the old highlight is
	 * cleared.
	 */
	public final void setSelectedPosition(int pos) {
		this.selectedPosition = pos;
		notifyDataSetChanged();
	}

	public final int getCount() {
		// A null list counts as empty, so no rows show before dates is assigned.
		int count = (dates != null && dates.size() > 0) ? dates.size() : 0;
		return count;
	}

	public final Object getItem(int position) {
		return this.dates.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 诊断记录list显示
	 */
	@SuppressLint("SimpleDateFormat")
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			viewHolder = new DateViewHolder(this);
			convertView = inflater.inflate(R.layout.history_first_menu_list_item, null);
			viewHolder.tipView = convertView.findViewById(R.id.tip);
			viewHolder.dateText = (TextView) convertView
					.findViewById(R.id.tv_show_date);
			viewHolder.countText = (TextView) convertView
					.findViewById(R.id.tv_show_number);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DateViewHolder) convertView.getTag();
		}
		if (countMap != null && countMap.size() > 0) {
			// With a count of 5 for the row's date, the label reads "  (5)"; the leading spaces
			// separate it from the date text.
			String countLabel = "  (" + String.valueOf(countMap.get(dates.get(position))) + ")";
			viewHolder.countText.setText(countLabel);
		}
		// A date such as "a-b-c" is shown as "a/b/c"; every dash is replaced.
		String date = dates.get(position).replace("-", "/");
		viewHolder.dateText.setText(date);
		// Both branches set the background and every colour so recycled rows never keep the
		// highlight.
		if (selectedPosition == position) {
			convertView.setBackgroundResource(R.drawable.bg_item_shadow_bottom_right_white);
			viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.yellow_orange));
			viewHolder.countText.setTextColor(context.getResources().getColor(R.color.yellow_orange));
			viewHolder.tipView.setBackgroundColor(context.getResources().getColor(R.color.yellow_orange));
		} else {
			convertView.setBackgroundResource(R.drawable.bg_item_shadow_bottom_right);
			viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.countText.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.tipView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
}
