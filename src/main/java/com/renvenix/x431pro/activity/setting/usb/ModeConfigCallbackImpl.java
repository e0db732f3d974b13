/*
 * Applies configuration outcomes to the settings screen. Each outcome shows a toast, and each
 * success stores the mode under a key built from the serial number. The set callbacks and
 * onGetFailed also close and reset the connection and clear configInProgress, which lets onResume
 * redraw again.
 */
package com.renvenix.x431pro.activity.setting.usb;

import android.view.Gravity;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.physics.DeviceManager;
import com.renvenix.physics.DeviceSettings;
import com.renvenix.physics.utils.DebugLog;
import com.renvenix.x431.europro4.R;

final class ModeConfigCallbackImpl implements ModeConfigCallback {
	final DPUUSBLinkModeSettings owner;

	ModeConfigCallbackImpl(final DPUUSBLinkModeSettings settings) {
		super();
		owner = settings;
	}

	@Override
	public void onSetFailed() {
		ToastUtils.show(owner.mContext, R.string.msg_usb_mode_config_fail, Gravity.CENTER);
		// Redrawing from storage puts the radios back to the last saved mode instead of the failed
		// choice.
		owner.refreshModeState();

		DeviceManager.getInstance().closeConnection();
		DeviceManager.getInstance().resetConnection();
		owner.configInProgress = false;
	}

	@Override
	public void onSetSucceeded(int usb_work_mode) {
		ToastUtils.show(owner.mContext, R.string.msg_usb_mode_config_success, Gravity.CENTER);

		if (owner.mContext != null) {
			String serialNo = PreferenceHelper.getInstance(owner.mContext).getString("serialNo");

			if (DebugLog.isDebug) {
				DebugLog.d("DPUUSBLinkModeSettings", String.format("save settings current serialNO=%1$S, usb_work_mode=%2$d", //$NON-NLS-1$
						serialNo, usb_work_mode));
			}
			DeviceSettings deviceSettings = DeviceSettings.getInstance();
			// Example: serial number S1 and mode 2 give the key "S1.usb_work_mode" and the value
			// "2". The %1s and %2s widths only pad and never cut, so the serial number goes in
			// whole.
			String key = String.format("%1s.%2s", serialNo, "usb_work_mode");
			String value = String.format("%d", usb_work_mode);
			deviceSettings.store.put(key, value);
		}

		// Runs after the store, so the redraw reads the settings with the new value already
		// written.
		owner.refreshModeState();

		DeviceManager.getInstance().closeConnection();
		DeviceManager.getInstance().resetConnection();
		owner.configInProgress = false;
	}

	@Override
	public void onGetFailed() {
		ToastUtils.show(owner.mContext, R.string.msg_usb_mode_config_get_fail, Gravity.CENTER);

		DeviceManager.getInstance().closeConnection();
		DeviceManager.getInstance().resetConnection();
		owner.configInProgress = false;
	}

	@Override
	public void onGetSucceeded(int usb_work_mode) {
		ToastUtils.show(owner.mContext, R.string.msg_usb_mode_config_get_success, Gravity.CENTER);

		if (owner.mContext != null) {
			String serialNo = PreferenceHelper.getInstance(owner.mContext).getString("serialNo");

			if (DebugLog.isDebug) {
				DebugLog.d("DPUUSBLinkModeSettings", String.format("save settings current serialNO=%1$S, usb_work_mode=%2$d", //$NON-NLS-1$
						serialNo, usb_work_mode));
			}
			DeviceSettings deviceSettings = DeviceSettings.getInstance();
			// Same key and value format as onSetSucceeded, so a read result replaces the saved
			// mode.
			String key = String.format("%1s.%2s", serialNo, "usb_work_mode");
			String value = String.format("%d", usb_work_mode);
			deviceSettings.store.put(key, value);
		}
		owner.refreshModeState();
	}
}
