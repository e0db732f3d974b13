/*
 * Callback that reports a chosen entry, either as its text or as its position.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.listener;

public interface ActionListener {
	public void onTextSelected(String text);
	public void onPositionSelected(int pos);
}
