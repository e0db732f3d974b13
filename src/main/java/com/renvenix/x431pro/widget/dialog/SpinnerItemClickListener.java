/*
 * Forwards a row click to the popup's itemClickListener, if there is one, then hides the popup in
 * every case, so the caller sees the selection first.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemClickListener implements
		AdapterView.OnItemClickListener {
	private final SpinnerPopup popup;
	SpinnerItemClickListener(SpinnerPopup popup) {
		super();
		this.popup = popup;
	}
	// 列表项单击监听函数
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (popup.itemClickListener != null) {
			popup.itemClickListener.onItemClick(parent, view, position, id);
		}
		popup.hide();
	}
}
