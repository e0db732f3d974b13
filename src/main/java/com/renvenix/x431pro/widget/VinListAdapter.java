/*
 * Shows the dropdown's strings as rows, each with a delete control, and reuses recycled row views
 * through a VinItemHolder kept in the view tag. VinDeleteClickListener may replace the items list,
 * and getCount, getItem and getView read whichever list is current.
 */
package com.renvenix.x431pro.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

import java.util.ArrayList;

/**
 * Dropdown listView的adapter
 * 
 */
final class VinListAdapter extends BaseAdapter {
	ArrayList<String> items;
	final VinDropdownEditText dropdown;

	public VinListAdapter(VinDropdownEditText vinDropdownEditText, ArrayList<String> items) {
		super();
		this.dropdown = vinDropdownEditText;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids equal positions, so an entry's id shifts after a deletion.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(dropdown.context);
		VinItemHolder holder = null;

		if (convertView == null) {
			holder = new VinItemHolder(this);
			convertView = inflater.inflate(R.layout.item_list_vin_dropdown, null);
			//可以在这里配置textview的大小
			holder.vinText = (TextView) convertView.findViewById(R.id.username);
			// A textSize of -1 keeps the size set in the row layout.
			if (dropdown.textSize != -1) {
				holder.vinText.setTextSize(dropdown.textSize);
			}
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete);
			holder.deleteView = (LinearLayout) convertView.findViewById(R.id.view_delete);
			convertView.setTag(holder);
		} else {
			holder = (VinItemHolder) convertView.getTag();
		}

		holder.vinText.setText(items.get(position));

		// Bound on every call because a recycled view may show a different entry. The listener
		// reads the row text only when clicked.
		holder.deleteView.setOnClickListener(new VinDeleteClickListener(this, holder));

		return convertView;
	}
}
