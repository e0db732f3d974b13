/*
 * Binds each DownloadItem to a download_list_item row, reusing recycled rows. The state code
 * indexes STATE_TEXTS directly, so the array's order must match the numbers
 * DownloadItemProgressListener sets.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.upgrade.model.DownloadItem;

import java.util.List;

/**
 * Rows of the download screen: name, version, progress and state of each item.
 */
public final class DownloadListAdapter extends BaseAdapter {
	/**
	 * Indexed by state code 0 to 7. For example, 6 (set by onStart) shows installing, 5 (a failed
	 * operation) shows failed, and 7 (no space) shows the no-space text. Codes 4 and 5 both show
	 * failed.
	 */
	private static final int[] STATE_TEXTS = {R.string.download_state_waiting, R.string.download_state_downloading,
			R.string.download_state_installer, R.string.download_state_installed, R.string.download_state_failed,
			R.string.download_state_failed, R.string.download_state_installing, R.string.download_state_no_space};
	private final Context context;
	private final List<DownloadItem> items;

	public DownloadListAdapter(Context context, List<DownloadItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty screen.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are fully rebound below, so no values from an earlier item remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.download_list_item, parent, false);
		}
		DownloadItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_download_name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.tv_download_version)).setText(item.version);
		((ProgressBar) convertView.findViewById(R.id.pb_download)).setProgress(item.progress);
		// A null state counts as 0 and shows waiting. Values outside 0 to 7 fall back to the
		// failed text, so a state of 9 shows failed.
		int state = item.state == null ? 0 : item.state.intValue();
		((TextView) convertView.findViewById(R.id.tv_download_state)).setText(
				state >= 0 && state < STATE_TEXTS.length ? STATE_TEXTS[state] : R.string.download_state_failed);
		return convertView;
	}
}
