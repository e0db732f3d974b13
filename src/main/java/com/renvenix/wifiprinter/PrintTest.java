package com.renvenix.wifiprinter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;

import java.net.MulticastSocket;

/**
 * The Wi-Fi printer test: join the printer's network (the system Wi-Fi settings), find the printer
 * on it (the "HLK" probe, answered by "HLK-..."), and print a test banner to it. The results come
 * back through PrintTestHandler (messages 304 to 309).
 */
public class PrintTest extends Activity implements View.OnClickListener {
	Context context;
	PrintTestHandler handler;
	TextView connectionText;
	TextView statusText;
	View errorView;
	View actionLayout;
	Button printerButton;
	Button findPrinterButton;
	Button testButton;
	Button printButton;
	/** The printer's own network (setting "wifi_printer_ssid"); null when none is set. */
	String printerSsid;
	String printerName = "";
	String printerIp;
	/** The probe goes where the settings point (the multicast group by default). */
	String discoveryHost;
	int discoveryPort;
	boolean isConnecting;
	boolean searchDone;
	/** Print the test banner as soon as the printer is found (extra "auto_print"). */
	boolean autoPrint;
	MulticastSocket multicastSocket;
	PrintThread printThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_test);
		context = this;
		handler = new PrintTestHandler(this);
		PreferenceHelper preferences = PreferenceHelper.getInstance(this);
		printerSsid = preferences.getString("wifi_printer_ssid", "");
		if (printerSsid.length() == 0) {
			printerSsid = null;
		}
		discoveryHost = preferences.getString("wifi_printer_discovery_host", "224.0.0.1");
		discoveryPort = preferences.getInt("wifi_printer_discovery_port", 988);
		autoPrint = getIntent().getBooleanExtra("auto_print", false);
		connectionText = (TextView) findViewById(R.id.print_test_connection);
		statusText = (TextView) findViewById(R.id.print_test_status);
		errorView = findViewById(R.id.print_test_error);
		actionLayout = findViewById(R.id.print_test_actions);
		printerButton = (Button) findViewById(R.id.print_test_printer_network);
		findPrinterButton = (Button) findViewById(R.id.print_test_find_printer);
		testButton = (Button) findViewById(R.id.print_test_test_print);
		printButton = (Button) findViewById(R.id.print_test_print);
		printerButton.setOnClickListener(this);
		findPrinterButton.setOnClickListener(this);
		testButton.setOnClickListener(this);
		printButton.setOnClickListener(this);
		try {
			multicastSocket = new MulticastSocket();
			multicastSocket.setSoTimeout(10000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		postWifiState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from the system Wi-Fi settings: the attempt to join the printer's network has ended.
		if (isConnecting) {
			postWifiState();
			handler.sendEmptyMessage(308);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (multicastSocket != null) {
			multicastSocket.close();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.print_test_printer_network) {
			isConnecting = true;
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		} else if (id == R.id.print_test_find_printer) {
			searchDone = false;
			findPrinterButton.setEnabled(false);
			statusText.setText(R.string.searching);
			new PrinterSearchThread(this).start();
		} else if (id == R.id.print_test_test_print || id == R.id.print_test_print) {
			printButton.setClickable(false);
			testButton.setClickable(false);
			printThread = new PrintThread(this, printerIp, "*******************************\r\n" + printerName + "IP:"
					+ printerIp + "\r\n" + "*******************************\r\n" + "\r\n\r\n");
			printThread.start();
		}
	}

	/** The network the tablet is on (307), or a failed connection (309) while Wi-Fi is off. */
	final void postWifiState() {
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null || !wifiManager.isWifiEnabled()) {
			handler.sendEmptyMessage(309);
			return;
		}
		WifiInfo info = wifiManager.getConnectionInfo();
		handler.obtainMessage(307, info == null ? "0x" : info.getSSID()).sendToTarget();
	}
}
