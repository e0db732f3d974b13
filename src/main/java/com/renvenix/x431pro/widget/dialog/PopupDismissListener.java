/*
 * SpinnerPopup.show installs this as the window's dismiss listener. On close it removes the focus
 * listener that show added to the anchor's tree, then forwards the close to the popup's
 * dismissListener, if one is set.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.widget.PopupWindow;

/*** 注册隐藏PopupWindow事件监听函数 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final SpinnerPopup popup;
	private final View anchor;
	PopupDismissListener(SpinnerPopup popup, View anchor) {
		super();
		this.popup = popup;
		this.anchor = anchor;
	}
	@Override
	public void onDismiss() {
		if (popup.focusListener != null) {
			anchor.getViewTreeObserver().removeOnGlobalFocusChangeListener(popup.focusListener);
			popup.focusListener = null;
		}
		if (popup.dismissListener != null) {
			popup.dismissListener.onDismiss();
			
		}
	}
}
