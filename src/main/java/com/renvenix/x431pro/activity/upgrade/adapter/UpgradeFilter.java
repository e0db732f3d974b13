/*
 * performFiltering runs on the filter's worker thread and reads originalItems under the adapter's
 * lock. publishResults runs on the UI thread and replaces only adapter.items, so originalItems
 * stays the unfiltered source.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.widget.Filter;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search filter of UpgradeListAdapter: keeps the items of originalItems whose shown name or package
 * id contains the text, ignoring case. An empty text shows originalItems again.
 */
final class UpgradeFilter extends Filter {
	final UpgradeListAdapter adapter;

	UpgradeFilter(UpgradeListAdapter adapter, byte unused) {
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		List<UpgradeSoftItem> source;
		synchronized (adapter.lock) {
			source = adapter.originalItems;
		}
		// Blank or whitespace-only text returns the source list itself, not a copy.
		if (source == null || constraint == null || constraint.toString().trim().length() == 0) {
			results.values = source;
			results.count = source == null ? 0 : source.size();
			return results;
		}
		// Trimmed and lower-cased once, so " Ab " matches a shown name "cab 2" or a package id
		// containing "ab".
		String text = constraint.toString().trim().toLowerCase();
		List<UpgradeSoftItem> matched = new ArrayList<UpgradeSoftItem>();
		// Locks the source list during the scan, which only holds off code that also synchronizes
		// on that list.
		synchronized (source) {
			for (UpgradeSoftItem item : source) {
				// The match uses the display name from ThemeUtils, not the raw soft name.
				String name = ThemeUtils.getDisplaySoftName(adapter.context, item.getSoftName());
				if ((name != null && name.toLowerCase().contains(text))
						|| (item.getSoftPackageID() != null && item.getSoftPackageID().toLowerCase().contains(text))) {
					matched.add(item);
				}
			}
		}
		results.values = matched;
		results.count = matched.size();
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		synchronized (adapter.lock) {
			// After a blank search, items and originalItems refer to the same list.
			adapter.items = (List<UpgradeSoftItem>) results.values;
		}
		adapter.notifyDataSetChanged();
	}
}
