/*
 * Adapts a list of ReportShareItem entries to list rows built from the item_share layout, showing
 * each entry's name and icon resource. A new row gets a ViewHolder stored as its tag, and a
 * recycled row gets its holder back from that tag. This way the text and image views are looked up
 * once per row.
 */
package com.renvenix.x431pro.activity.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.report.model.ReportShareItem;

import java.util.ArrayList;

/**
 *  分享Adapter
 */
public final class ShareItemAdapter extends BaseAdapter {

	/**
	 * Null is allowed; getCount then returns zero.
	 */
	ArrayList<ReportShareItem> items = null;
	private LayoutInflater inflater;
	private ViewHolder holder = null;
	private Context context;

	public ShareItemAdapter(ArrayList<ReportShareItem> items, Context context) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			holder = new ViewHolder(this);
			contentView = inflater.inflate(R.layout.item_share, null);
			holder.title = (TextView) contentView.findViewById(R.id.tv_share);
			holder.icon = (ImageView) contentView.findViewById(R.id.im_icon);

			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// getItem returns the list element itself, so the cast always matches the list's element
		// type.
		ReportShareItem app = (ReportShareItem) getItem(position);
		holder.title.setText(app.getName());
		holder.icon.setImageResource(app.getIcon());
		return contentView;
	}

}
