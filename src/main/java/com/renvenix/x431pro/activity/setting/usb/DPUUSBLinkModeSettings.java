/*
 * Settings screen for choosing the device's USB work mode: modes 1, 2 and 3 belong to the
 * serial-port, ethernet and bulk radios. Picking a mode records the button id, reconnects the
 * device in fix sub-mode 4 and opens the Bluetooth screen. The connect broadcast then reaches
 * DeviceConnectReceiver, which starts the set or get task. ModeConfigCallbackImpl stores the
 * outcome and redraws the radios. currentFunctionId and configInProgress are the state shared with
 * those helpers.
 */
package com.renvenix.x431pro.activity.setting.usb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DeviceManager;
import com.renvenix.physics.DeviceSettings;
import com.renvenix.physics.utils.DebugLog;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.bluetooth.BluetoothActivity;

public class DPUUSBLinkModeSettings extends BaseFragment{

	TextView switchLabel;
	RelativeLayout ethernetLayout;
	RelativeLayout serialPortLayout;
	RelativeLayout bulkLayout;

	RadioButton serialPortRadio;
	RadioButton ethernetRadio;
	RadioButton bulkRadio;

	Button refreshButton;
	private final BroadcastReceiver connectReceiver = new DeviceConnectReceiver(this);

	/**
	 * Id of the control that started the request; the receiver reads it to decide between writing
	 * a mode and reading one. It is -1 until a choice is made.
	 */
	int currentFunctionId;
	/**
	 * Set by the receiver on connect success and cleared by the callbacks or by the non-serial
	 * fallback; while it is set, onResume leaves the radios alone.
	 */
	boolean configInProgress;
	ModeConfigCallback callback = new ModeConfigCallbackImpl(this);
	private ModeConfigProgressDialog progressDialog;

	public DPUUSBLinkModeSettings() {
		super();
	}

	/**
	 * Checks exactly the radio that matches the stored mode for the current serial number. A value
	 * outside 1 to 3, such as 0, matches no case and leaves all three radios as they were.
	 */
	final void refreshModeState() {

		String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");

		int usb_work_mode = DeviceSettings.getInstance().getUsbWorkMode(serialNo);

		if (DebugLog.isDebug) {
			DebugLog.d("DPUUSBLinkModeSettings", String.format(
					"get settings current serialNO=%1$S,usb_work_mode=%2$d", serialNo,
					usb_work_mode));
		}

		switch (usb_work_mode) {
		case 1: {
			serialPortRadio.setChecked(true);
			ethernetRadio.setChecked(false);
			bulkRadio.setChecked(false);
			break;
		}
		case 2: {
			serialPortRadio.setChecked(false);
			ethernetRadio.setChecked(true);
			bulkRadio.setChecked(false);
			break;
		}
		case 3: {
			serialPortRadio.setChecked(false);
			ethernetRadio.setChecked(false);
			bulkRadio.setChecked(true);
			break;
		}

		}
	}


	final void changeUsbMode(int id) {
		if (DebugLog.isDebug) {
			DebugLog.d("DPUUSBLinkModeSettings", "doChangeUSBModeConfig " //$NON-NLS-1$
					+ "currentFunctionID =  " + id);
		}
		// 如果有进行诊断操作(已连接设备)，则不允许弹出启用界面
		if (MainActivity.isDiagnoseRunning()) {
			// Redrawing from the stored mode unchecks the radio the user just pressed.
			refreshModeState();
			ToastUtils.show(mContext, R.string.terminate_diag, Gravity.CENTER);
			return;
		}
		
		// Stored before connecting because the receiver reads it only when the connect broadcast
		// arrives later.
		currentFunctionId = id;
		DeviceManager.getInstance().closeConnection();
		DeviceManager.getInstance().resetConnection();

		DiagnoseConstants.driviceConnStatus = false;
		String serialNo = PreferenceHelper.getInstance(mContext).getString(
				"serialNo");
		// The receiver acts on a connect broadcast only when this sub-mode is 4 and the intent
		// carries isFix.
		DeviceManager.getInstance().firmwareFixSubMode = 4;
		int ret = DeviceManager.getInstance().connect(true, mContext, serialNo);
		// A return of 0 opens the Bluetooth screen with isFix set; any other value is only logged.
		if (ret == 0) {
			
			Intent intent = new Intent();
			intent.putExtra("isFix", true);
			intent.setClass(mContext, BluetoothActivity.class);
			mContext.startActivity(intent);

		} else {
			if (DebugLog.isDebug) {
				DebugLog.d("DPUUSBLinkModeSettings", "doChangeUSBModeConfig " //$NON-NLS-1$
						+ " only support bluetooth");
			}
		}

	}

	/**
	 * Reacts only to user touches. setChecked calls from refreshModeState, or from this method on
	 * the sibling radios, also fire listeners, but those buttons report isPressed false, so they
	 * start no new change. Unchecking does nothing. Checking one radio unchecks the other two and
	 * passes its id to changeUsbMode.
	 */
	static void onUsbModeCheckedChanged(DPUUSBLinkModeSettings settings, CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (DebugLog.isDebug) {
			DebugLog.d("DPUUSBLinkModeSettings", "buttonView = " + buttonView + " text = " //$NON-NLS-1$
					+ buttonView.toString() + " isPressed =" + buttonView.isPressed());
		}
		// only react to changes made by the user
		if (buttonView.isPressed()) {
			if (id == R.id.chk_usb_with_serialport) {
				if (isChecked) {
					settings.ethernetRadio.setChecked(false);
					settings.bulkRadio.setChecked(false);
					settings.changeUsbMode(R.id.chk_usb_with_serialport);
				}
			} else if (id == R.id.chk_usb_with_ethernet) {
				if (isChecked) {
					settings.serialPortRadio.setChecked(false);
					settings.bulkRadio.setChecked(false);
					settings.changeUsbMode(R.id.chk_usb_with_ethernet);
				}
			} else if (id == R.id.chk_usb_with_bulk && isChecked) {
				settings.serialPortRadio.setChecked(false);
				settings.ethernetRadio.setChecked(false);
				settings.changeUsbMode(R.id.chk_usb_with_bulk);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View view = getView();

		switchLabel = (TextView) view.findViewById(R.id.txt_link_mode_usb_switch);

		serialPortLayout = (RelativeLayout) view.findViewById(R.id.rl_usb_with_serialport);
		serialPortRadio = (RadioButton) view.findViewById(R.id.chk_usb_with_serialport);

		ethernetLayout = (RelativeLayout) view.findViewById(R.id.rl_usb_with_ethernet);
		ethernetRadio = (RadioButton) view.findViewById(R.id.chk_usb_with_ethernet);

		bulkLayout = (RelativeLayout) view.findViewById(R.id.rl_usb_with_bulk);
		bulkRadio = (RadioButton) view.findViewById(R.id.chk_usb_with_bulk);

		refreshButton = (Button) view.findViewById(R.id.btn_usb_mode_config_refresh);


		OnCheckedChangeListener changeListener;

		changeListener = new EthernetCheckedListener(this);

		ethernetRadio.setOnCheckedChangeListener(changeListener);

		changeListener = new SerialPortCheckedListener(this);

		serialPortRadio.setOnCheckedChangeListener(changeListener);

		changeListener = new BulkCheckedListener(this);
		bulkRadio.setOnCheckedChangeListener(changeListener);

		refreshButton
				.setOnClickListener(new RefreshClickListener(this));

		if (DebugLog.isDebug) {
			DebugLog.d("DPUUSBLinkModeSettings", " registerBroadcastReceiver()"); //$NON-NLS-1$
		}

		// The filter covers both outcomes of the connect started by changeUsbMode; onDestroy
		// unregisters the receiver.
		IntentFilter connectIntentFilter = new IntentFilter();
		connectIntentFilter.addAction("DPUDeviceConnectSuccess");
		connectIntentFilter.addAction("DPUDeviceConnectFail");
		mContext.registerReceiver(connectReceiver, connectIntentFilter);

		// With -1 stored, a connect broadcast that arrives before any choice matches no branch in
		// the receiver.
		currentFunctionId = -1;
		configInProgress = false;
		progressDialog = null;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.layout_usb_settings_main, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (DebugLog.isDebug) {
			DebugLog.d("DPUUSBLinkModeSettings", //$NON-NLS-1$
					"DPUUSBLinkModeSettings onDestroy  "); //$NON-NLS-1$
		}
		// Unregister Broadcast Receiver
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException; the
			// catch only prints the trace.
			mContext.unregisterReceiver(connectReceiver);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs on return from the Bluetooth screen. Redrawing during a running
		// configuration would undo the user's pick, so redrawing is left to the callbacks.
		if (!configInProgress) {
			refreshModeState();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
