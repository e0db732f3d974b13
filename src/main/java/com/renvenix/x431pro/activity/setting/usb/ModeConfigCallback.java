/*
 * Outcomes of writing or reading the USB work mode; each success carries the mode.
 */
package com.renvenix.x431pro.activity.setting.usb;

public interface ModeConfigCallback {
	public void onSetFailed();

	public void onSetSucceeded(int usb_work_mode);

	public void onGetFailed();

	public void onGetSucceeded(int usb_work_mode);
}
