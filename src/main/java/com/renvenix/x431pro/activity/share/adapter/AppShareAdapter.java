/*
 * Feeds a list of share targets into a list view, one row per ShareItem built from the item_share
 * layout. getView reuses rows through an AppViewHolder kept in each row's tag. It then fills the
 * title and icon either from the item's own fields or from its resolveInfo through the package
 * manager.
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
import com.renvenix.x431pro.activity.share.ShareItem;

import java.util.ArrayList;

/**
 * 分享Adapter
 */
public final class AppShareAdapter extends BaseAdapter {

	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	ArrayList<ShareItem> items = null;
	private LayoutInflater inflater;
	/**
	 * Holds the row most recently bound by getView; each row keeps its own holder in its tag.
	 */
	private AppViewHolder holder = null;
	private Context context;

	public AppShareAdapter(ArrayList<ShareItem> items, Context context) {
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
			holder = new AppViewHolder(this);
			contentView = inflater.inflate(R.layout.item_share, null);
			holder.title = (TextView) contentView.findViewById(R.id.tv_share);
			holder.icon = (ImageView) contentView.findViewById(R.id.im_icon);

			contentView.setTag(holder);
		} else {
			holder = (AppViewHolder) contentView.getTag();
		}

		// Built-in entries carry their own title and drawable resource id. Other entries load the
		// label and icon of the resolved app through the package manager on every bind.
		if (items.get(position).builtIn) {
			holder.title.setText(items.get(position).title);
			holder.icon.setImageResource(items.get(position).iconResId);
		} else {
			holder.title.setText(items.get(position).resolveInfo.loadLabel(context.getPackageManager()));
			holder.drawable = items.get(position).resolveInfo.loadIcon(context.getPackageManager());
			holder.icon.setImageDrawable(holder.drawable);
		}

		return contentView;
	}

}
