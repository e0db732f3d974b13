/*
 * Selecting a month row restarts the point detail listing for that month.
 */
package com.renvenix.x431pro.activity.wallet;

import android.view.View;
import android.widget.AdapterView;

/**
 * 节点积分月份列表点击事件
 * */
final class WalletPointItemClickListener implements AdapterView.OnItemClickListener {
	final WalletPointDetailFragment fragment;

	WalletPointItemClickListener(WalletPointDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are 0-based and months 1-based, so position 0 means month 1. Tapping the month
		// already shown does not reload.
		if (fragment.month != position + 1) {
			fragment.month = position + 1;
			fragment.monthAdapter.setSelectedPosition(position);
			// The page goes back to 1 and the old rows are cleared and redrawn before loading, so
			// the new month starts on its first page.
			fragment.page = 1;
			fragment.detailItems.clear();
			fragment.detailAdapter.notifyDataSetChanged();
			fragment.loadPointDetails();
		}
	}
}
