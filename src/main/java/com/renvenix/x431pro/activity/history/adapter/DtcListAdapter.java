/*
 * Lists fault code records, one row each showing code, status, description and, when showSystem is
 * true, the system name. items and showSystem are public fields with no notifying setter, so
 * callers change them and then call notifyDataSetChanged. Rows are recycled through a
 * DtcListHolder kept as the view tag.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.history.model.DtcInfo;

import java.util.List;

public final class DtcListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Null shows an empty list, while getItem expects it to be set.
	 */
	public List<DtcInfo> items;
	public boolean showSystem = false;
	private DtcListHolder holder = null;

	public DtcListAdapter(Context context) {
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
			holder = new DtcListHolder(this);
			convertView = inflater.inflate(R.layout.history_diag_show_dtc_listview_item, null);
			holder.descriptionText = (TextView) convertView.findViewById(R.id.tv_show_dtc_des);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_show_dtc_name);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_show_dtc_status);
			holder.systemText = (TextView) convertView.findViewById(R.id.tv_show_dtc_sys);
			convertView.setTag(holder);
		} else {
			holder = (DtcListHolder) convertView.getTag();
		}

		if (items != null) {
			// The description is trimmed before the check, so "CONSULT HANDBOOK" with surrounding
			// spaces is still replaced by the localized text.
			String dtcDef = items.get(position).getDescription().trim();
			if (dtcDef.equals("CONSULT HANDBOOK")) {
				dtcDef = context.getString(R.string.diagnose_consult_handbook);
			}
			holder.descriptionText.setText(dtcDef);
			holder.nameText.setText(items.get(position).getDTC());
			holder.statusText.setText(items.get(position).getStatus());
			holder.systemText.setText(items.get(position).getSystemName());
		}

		// Uses GONE rather than INVISIBLE so the row closes up when the system column is hidden;
		// this is set on every bind because rows are recycled.
		if (showSystem) {
			holder.systemText.setVisibility(View.VISIBLE);
		} else {
			holder.systemText.setVisibility(View.GONE);
		}
		return convertView;
	}
}
