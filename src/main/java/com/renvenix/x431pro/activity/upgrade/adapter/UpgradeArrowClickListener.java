/*
 * Handles a tap on an upgrade row's version box. Taps that ThemeUtils.isFastDoubleClick flags are
 * dropped. Otherwise a CheckBox gets the up arrow, and the soft id and group position go to the
 * callback's onItemSelected.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.ThemeUtils;

final class UpgradeArrowClickListener implements View.OnClickListener {
	UpgradeArrowClickListener(UpgradeListAdapter adapter,
			UpgradeSoftItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	final UpgradeListAdapter adapter;
	final UpgradeSoftItem item;
	final int position;

	@Override
	public final void onClick(View view) {
		if (ThemeUtils.isFastDoubleClick())
			return;

		// UpgradeProxyClickListener routes part2 taps here through callOnClick, which passes the
		// CheckBox itself, so the arrow swaps in that case too.
		if (view instanceof CheckBox) {
			Drawable arrowDrawable = this.adapter.context
					.getResources().getDrawable(GDApplication.isMatco()?R.drawable.matco_arrow_up:R.drawable.upgrade_vesion_up_selector);
			arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),
					arrowDrawable.getMinimumHeight());
			((CheckBox) view).setCompoundDrawables(null, null,
					arrowDrawable, null);
		}
		this.adapter.actionHandler.onItemSelected(view, this.item.getSoftId(),
				this.position);
	}
}
