package com.renvenix.x431pro.activity.bluetooth;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.physics.DeviceManager;

/**
 * Opens the link to the connector of the current serial number when it is not open yet, then
 * closes. The result is told by DeviceManager's connect broadcast; "isFix" is passed on with it.
 */
public class BluetoothActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceManager manager = DeviceManager.getInstance();
		if (manager.currentDevice == null || !manager.currentDevice.isOpen()) {
			String serialNo = PreferenceHelper.getInstance(this).getString("serialNo");
			manager.connect(getIntent().getBooleanExtra("isFix", false), this, serialNo);
		}
		finish();
	}
}
