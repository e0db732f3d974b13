/*
 * Hides the SpinnerPopup whenever focus moves anywhere in the anchor's view tree. It then
 * unregisters the popup's stored focus listener from that tree so that it fires no more.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 定义焦点改变监听
 * */
final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
	private final SpinnerPopup popup;
	private final View anchor;
	FocusChangeListener(SpinnerPopup popup, View anchor) {
		super();
		this.popup = popup;
		this.anchor = anchor;
	}
	@Override
	public void onGlobalFocusChanged(View oldFocus, View newFocus) {
		popup.hide();
		// The hide call above can already have cleared it through PopupDismissListener.
		if (popup.focusListener != null) {
		  anchor.getViewTreeObserver().removeOnGlobalFocusChangeListener(
					popup.focusListener);
			popup.focusListener = null;
		}
	}
}
