/*
 * showWithMode's dismiss listener; that path adds no focus listener, so a close only forwards to
 * the popup's dismissListener when one is set.
 */
package com.renvenix.x431pro.widget.dialog;

import android.widget.PopupWindow;

 final class PopupForwardDismissListener implements PopupWindow.OnDismissListener {
	private final SpinnerPopup popup;
	PopupForwardDismissListener(SpinnerPopup popup) {
		super();
		this.popup = popup;
	}
	@Override
	public void onDismiss() {
		if (popup.dismissListener != null) {
			popup.dismissListener.onDismiss();
		}
	}
}
