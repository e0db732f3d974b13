/*
 * Click handler of one division row's description button: it opens a plain AlertDialog on the
 * adapter's context, titled with the division name.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.renvenix.x431pro.module.upgrade.model.DivisionSoftItem;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * Shows the description of one division: its name, installed and latest version.
 */
final class DivisionSoftDesClickListener implements View.OnClickListener {
	final UpgradeListAdapter adapter;
	final DivisionSoftItem item;

	DivisionSoftDesClickListener(UpgradeListAdapter adapter, DivisionSoftItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// Taps that come too quickly after the last are dropped, so a double tap opens one dialog.
		if (ThemeUtils.isFastDoubleClick()) {
			return;
		}
		// A missing installed version prints as empty, so the second line then starts with " -> V"
		// and the latest number.
		String installed = item.getMaxOldVersion() == null ? "" : item.getMaxOldVersion();
		new AlertDialog.Builder(adapter.context)
				.setTitle(item.getSpfNameDesc())
				.setMessage(item.getSoftSubPackKey() + "\n" + installed + " -> V" + item.getvNum())
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
