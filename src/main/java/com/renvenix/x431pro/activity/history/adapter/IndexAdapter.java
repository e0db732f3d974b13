/*
 * Backs a list of index strings in which one row is marked selected through the activated state
 * and an orange text colour. setItems swaps in a new list and sends a message to an
 * AdapterRefreshHandler built around this adapter. setSelectedIndex and getSelectedItem refresh at
 * once through notifyDataSetChanged.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

import java.util.ArrayList;

/**
 * 软件包首字母
 */
public final class IndexAdapter extends BaseAdapter {
	private TextHolder viewHolder;

	private Context context;

	/** 数据源 */
	private ArrayList<String> items;

	private LayoutInflater inflater;

	/** 选择索引 */
	public int selectedIndex = -1;

	private Handler handler;

	private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	public IndexAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = new ArrayList<String>();
		handler = new AdapterRefreshHandler(this);
	}

	public final String getSelectedItem() {
		String selectItem;
		// An index is valid only inside the current list. If setItems swapped in a shorter list
		// (for example index 5 with 3 items), the selection resets to -1 and "" is returned.
		if (items != null && selectedIndex >= 0 && selectedIndex < items.size()) {
			selectItem = items.get(selectedIndex);
		} else {
			setSelectedIndex(-1);
			selectItem = "";
		}
		return selectItem;
	}

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	/**
	 * 首字母设置
	 * */
	public final void setItems(ArrayList<String> list) {
		// The list is kept by reference here, so later changes by the caller appear on the next
		// redraw.
		this.items = list;
		handler.sendMessage(new Message());
	}

	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 首字符布局设置
	 */
	@SuppressLint("SimpleDateFormat")
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new TextHolder(this);
			convertView = inflater.inflate(R.layout.history_diag_a_z_index_item, null);
			viewHolder.text = (TextView) convertView.findViewById(R.id.tv_show_index);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TextHolder) convertView.getTag();
		}
		viewHolder.text.setText(items.get(position));
		// Both branches set the activated state and the colour, so recycled rows don't keep
		// another row's highlight.
		if (selectedIndex == position) {
			convertView.setActivated(true);
			viewHolder.text.setTextColor(context.getResources().getColor(R.color.yellow_orange));
		} else {
			convertView.setActivated(false);
			viewHolder.text.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}
}
