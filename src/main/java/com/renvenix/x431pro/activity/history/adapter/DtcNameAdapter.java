/*
 * Lists actuation test records, showing each record's name and result in a recycled row whose
 * views are cached in a DtcNameHolder tag. The public items list has no notifying setter, so
 * callers assign it and then call notifyDataSetChanged; a null list shows no rows.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.history.model.ActuationRecord;

import java.util.List;

public final class DtcNameAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	public List<ActuationRecord> items;
	private DtcNameHolder holder = null;

	public DtcNameAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new DtcNameHolder(this);
			convertView = inflater.inflate(R.layout.history_diag_show_action_test_listview_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_show_dtc_name);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_show_dtc_status);
			convertView.setTag(holder);
		} else {
			holder = (DtcNameHolder) convertView.getTag();
		}
		// When items is null, getCount is 0, so no row is requested and this branch only matters
		// for a set list.
		if (items != null) {
			holder.nameText.setText(items.get(position).getName());
			holder.statusText.setText(items.get(position).getResult());
		}
		return convertView;
	}
}
