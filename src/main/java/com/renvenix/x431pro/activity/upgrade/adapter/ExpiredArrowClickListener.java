/*
 * Handles a tap on an expired row's version box. When the tapped view is a CheckBox it swaps in
 * the up-arrow drawable, then passes the item's soft id and the group position to the callback's
 * onItemSelected.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

final class ExpiredArrowClickListener implements View.OnClickListener {
	ExpiredArrowClickListener(ExpiredListAdapter adapter, UpgradeSoftItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	final ExpiredListAdapter adapter;
	final UpgradeSoftItem item;
	final int position;

	@Override
	public final void onClick(View view) {
		if (view instanceof CheckBox) {
			Drawable d = adapter.context.getResources()
					.getDrawable(
							GDApplication.isMatco() ? R.drawable.matco_arrow_up
									: R.drawable.upgrade_vesion_up_selector);
			// setCompoundDrawables draws a drawable only within bounds already set on it, so the
			// drawable is sized to its minimum width and height first.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			((CheckBox) view).setCompoundDrawables(null, null, d, null);
		}
		adapter.actionHandler.onItemSelected(view, item.getSoftId(), this.position);
	}
}
