/*
 * Callback that reports the position of the selected item.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.listener;

public interface ItemSelectListener {
	public void onItemSelected(int pos);
}
