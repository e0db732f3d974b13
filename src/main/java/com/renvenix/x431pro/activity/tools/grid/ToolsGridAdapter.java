/*
 * Feeds a list of ToolItem entries into a grid, one cell per item showing the item's icon and
 * title from resource ids. Each inflated cell keeps its looked-up views in a ToolsGridViewHolder
 * stored as the view's tag, so a recycled cell is refilled without searching its layout again.
 */
package com.renvenix.x431pro.activity.tools.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.tools.model.ToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具菜单GridView Adapter
 */
public final class ToolsGridAdapter extends BaseAdapter {

	private Context context;

	public List<ToolItem> items;

	private LayoutInflater inflater;

	private ToolsGridViewHolder holder;

	public ToolsGridAdapter(Context context, ArrayList<ToolItem> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so the grid shows nothing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order and change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The holder field is shared and overwritten on every call, so it only ever refers to
			// the cell being bound right now.
			holder = new ToolsGridViewHolder(this);
			convertView = inflater.inflate(R.layout.tools_gridview_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			// A recycled cell already carries the holder set when it was first inflated.
			holder = (ToolsGridViewHolder) convertView.getTag();

		}
		// The icon is applied as the view's background, not its image source.
		holder.icon.setBackgroundResource(items.get(position).getImageResid());
		holder.title.setText(items.get(position).getTitleResid());
		return convertView;
	}
}
