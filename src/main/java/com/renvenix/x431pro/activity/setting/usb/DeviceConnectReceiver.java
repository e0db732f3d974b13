/*
 * Handles the device connect broadcasts that follow changeUsbMode. On success with isFix and fix
 * sub-mode 4, it marks the screen busy and shows a progress dialog. On a serial-port link it then
 * starts a thread that either writes the chosen mode or reads the current one. Results travel
 * through the dialog's notifier and handler to the owner's callback. On failure in the same state,
 * it shows the broadcast's message and resets the connection.
 */
package com.renvenix.x431pro.activity.setting.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.physics.DeviceManager;
import com.renvenix.physics.LinkType;
import com.renvenix.physics.callback.ConfigResultCallback;
import com.renvenix.physics.config.ConfigCommands;
import com.renvenix.physics.config.DeviceConfigurator;
import com.renvenix.physics.config.FallbackConfigurator;
import com.renvenix.physics.config.GetUsbModeTask;
import com.renvenix.physics.config.SetUsbModeTask;
import com.renvenix.physics.device.DeviceConnection;
import com.renvenix.physics.utils.DebugLog;
import com.renvenix.physics.utils.DeviceUtils;
import com.renvenix.x431.europro4.R;

final class DeviceConnectReceiver extends BroadcastReceiver {
	final DPUUSBLinkModeSettings owner;

	DeviceConnectReceiver(final DPUUSBLinkModeSettings settings) {
		super();
		owner = settings;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Stays BLUETOOTH unless the stored serial number belongs to a serial-port device; only
		// SERIAL_PORT leads to a task below.
		int serialPortOrBluetooth = LinkType.BLUETOOTH;

		String serialNo = PreferenceHelper.getInstance(owner.mContext).getString("serialNo");

		if (DeviceUtils.isSerialPortDevice(owner.mContext, serialNo)) {
			serialPortOrBluetooth = LinkType.SERIAL_PORT;
		}

		if (action.equals("DPUDeviceConnectSuccess")) {

			if (DebugLog.isDebug) {
				DebugLog.d("DPUUSBLinkModeSettings", " IS_DOWNLOAD_BIN_FIX=" + //$NON-NLS-1$
						intent.getBooleanExtra("isFix", false) + " FirmwareFixSubMode =" //$NON-NLS-1$
						+ DeviceManager.getInstance().firmwareFixSubMode + " currentFunctionID=" + owner.currentFunctionId); //$NON-NLS-1$
			}

			// Broadcasts from other connect flows, without the fix flag or with another sub-mode,
			// start nothing here.
			if (intent.getBooleanExtra("isFix", false) && DeviceManager.getInstance().firmwareFixSubMode == 4) {
				owner.configInProgress = true;

				if (owner.currentFunctionId == R.id.chk_usb_with_serialport
						|| owner.currentFunctionId == R.id.chk_usb_with_ethernet
						|| owner.currentFunctionId == R.id.chk_usb_with_bulk || owner.currentFunctionId == R.id.btn_usb_mode_config_refresh) {
					Context context2 = owner.mContext;

					owner.mContext.getString(R.string.common_title_tips);
					final ModeConfigCallback cb = owner.callback;
					final ModeConfigProgressDialog dialog = new ModeConfigProgressDialog(context2, "", cb);
					// Canceling is off, so the dialog stays open until the handler closes it or
					// the non-serial branch dismisses it.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);

					if (owner.currentFunctionId == R.id.chk_usb_with_serialport
							|| owner.currentFunctionId == R.id.chk_usb_with_ethernet
							|| owner.currentFunctionId == R.id.chk_usb_with_bulk) {

						dialog
								.setMessage(owner.mContext
										.getString(R.string.msg_wifi_mode_config_setting));

						dialog.show();

						// Radio id to mode: serial port 1, ethernet 2, bulk 3, the numbers
						// refreshModeState reads back. The outer check ensures a case matches, so
						// 0 is never sent.
						int usb_work_mode = 0;

						switch (owner.currentFunctionId) {
						case R.id.chk_usb_with_serialport: {
							usb_work_mode = 1;
							break;
						}
						case R.id.chk_usb_with_ethernet: {
							usb_work_mode = 2;
							break;
						}
						case R.id.chk_usb_with_bulk: {
							usb_work_mode = 3;
							break;
						}
						}

						DeviceManager dpuMgr = DeviceManager.getInstance();
						DeviceConnection dpuDevice = dpuMgr.currentDevice;
						ConfigResultCallback notifer = dialog.notifier;

						DeviceConfigurator configure = new DeviceConfigurator(dpuDevice, notifer, serialPortOrBluetooth);

						// On a non-serial link no task runs and no result will come, so the dialog
						// and busy flag are cleared here. Otherwise the flag stays set until a
						// callback clears it.
						if (configure.linkType == LinkType.SERIAL_PORT) {
							new Thread(new SetUsbModeTask(new ConfigCommands(),
									configure.device, configure.callback, usb_work_mode)).start();
						} else {
							new FallbackConfigurator();
							dialog.dismiss();
							owner.configInProgress = false;
						}

					} else if (owner.currentFunctionId == R.id.btn_usb_mode_config_refresh) {
						// The refresh id reads the device's current mode instead of writing one;
						// the result goes to onGetSucceeded or onGetFailed.
						dialog.setMessage(owner.mContext.getString(R.string.msg_usb_mode_config_get_setting));

						dialog.show();

						DeviceManager dpuMgr = DeviceManager.getInstance();
						DeviceConnection dpuDevice = dpuMgr.currentDevice;
						ConfigResultCallback notifer = dialog.notifier;

						DeviceConfigurator configure = new DeviceConfigurator(dpuDevice, notifer, serialPortOrBluetooth);
						if (configure.linkType == LinkType.SERIAL_PORT) {
							new Thread(new GetUsbModeTask(new ConfigCommands(),
									configure.device, configure.callback)).start();
						} else {
							new FallbackConfigurator();
							dialog.dismiss();
							owner.configInProgress = false;
						}

					}

				}

			}

		} else if (action.equals("DPUDeviceConnectFail")) {
			// configInProgress is left as it is, because only the success branch sets it.
			if (intent.getBooleanExtra("isFix", false)
					&& DeviceManager.getInstance().firmwareFixSubMode == 4) {
				ToastUtils.show(owner.mContext,
						intent.getStringExtra("message"));

				DeviceManager.getInstance().closeConnection();
				DeviceManager.getInstance().resetConnection();
			}
		}
	}
}
