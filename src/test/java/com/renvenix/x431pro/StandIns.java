/*
 * Starts five loopback servers for a test, adds handlers to the cloud server, and writes the app's
 * settings so its requests go to them. Call start once, with the test's context, before the app
 * makes any network call. startPrinter is a separate step that only some tests need. stop shuts
 * all five servers down.
 */
package com.renvenix.x431pro;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;

import com.renvenix.stub.cloud.CloudServer;
import com.renvenix.stub.cloud.ecology.EcologyPagesCloud;
import com.renvenix.stub.cloud.ecology.WorkOrderCloud;
import com.renvenix.stub.cloud.feedback.FeedbackCloud;
import com.renvenix.stub.cloud.hirepurchase.HirePurchaseCloud;
import com.renvenix.stub.cloud.info.InfoCloud;
import com.renvenix.stub.cloud.license.LicenseCloud;
import com.renvenix.stub.cloud.device.DeviceCloud;
import com.renvenix.stub.cloud.login.LoginCloud;
import com.renvenix.stub.cloud.mine.MineCloud;
import com.renvenix.stub.cloud.report.ReportCloud;
import com.renvenix.stub.cloud.report.ReportUploadCloud;
import com.renvenix.stub.cloud.upgrade.UpgradeCloud;
import com.renvenix.stub.cloud.wallet.WalletCloud;
import com.renvenix.stub.ntp.SntpServer;
import com.renvenix.stub.oss.OssServer;
import com.renvenix.stub.printer.WifiPrinterServer;
import com.renvenix.stub.remote.TransitServer;

import java.io.File;
import java.io.IOException;

/** Starts the stand-ins of stubs/ on loopback and points the app's settings at them. */
public final class StandIns {
	/**
	 * The one server that every *Cloud.register call in start adds handlers to; the transit server
	 * also registers its lookup here.
	 */
	public final CloudServer cloud = new CloudServer();
	public final SntpServer ntp = new SntpServer();
	public final TransitServer transit = new TransitServer();
	public final OssServer oss = new OssServer("ecologyimg");
	public final WifiPrinterServer printer = new WifiPrinterServer();
	/** The vehicle packages the upgrade stand-in lists and serves. */
	public final File packages;

	/**
	 * Private, so the only way to build one is start, which always puts the packages folder under
	 * the context's cache directory.
	 */
	private StandIns(File packages) {
		this.packages = packages;
	}

	public static StandIns start(Context context) throws IOException {
		StandIns s = new StandIns(new File(context.getCacheDir(), "cloud-packages"));
		// The return value of mkdirs is ignored, so a folder left by an earlier run is simply
		// reused.
		s.packages.mkdirs();
		s.cloud.start();
		LoginCloud.register(s.cloud);
		DeviceCloud.register(s.cloud);
		UpgradeCloud.register(s.cloud, s.packages);
		ReportCloud.register(s.cloud);
		ReportUploadCloud.register(s.cloud);
		FeedbackCloud.register(s.cloud);
		MineCloud.register(s.cloud);
		InfoCloud.register(s.cloud);
		LicenseCloud.register(s.cloud);
		HirePurchaseCloud.register(s.cloud);
		// The wallet handler is given a file inside the packages folder, so stop-and-start cycles
		// share the one cache location.
		WalletCloud.register(s.cloud, new File(s.packages, "wallet.apk"), "1.0");
		WorkOrderCloud.register(s.cloud);
		EcologyPagesCloud.register(s.cloud);
		s.transit.start();
		// This runs after the cloud server has started and has its handlers, because the transit
		// server is pointed at that cloud server.
		s.transit.registerLookup(s.cloud);
		s.oss.start();
		// Each pointAppAt call here comes after the matching server's start.
		OssServer.pointAppAt(context, s.oss);
		CloudServer.pointAppAt(context, s.cloud);
		s.ntp.start();
		SntpServer.pointAppAt(context, s.ntp);
		return s;
	}

	/** Starts the Wi-Fi printer stand-in (its print port is the printer's fixed 9100). */
	public void startPrinter(Context context) throws IOException {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		// The value stored as the discovery port is whatever printer.start returns, which is
		// separate from the 9100 print port passed in; the discovery host and the printer address
		// are both loopback.
		prefs.put("wifi_printer_discovery_port", printer.start(9100));
		prefs.put("wifi_printer_discovery_host", "127.0.0.1");
		prefs.put("wifi_printer_ip", "127.0.0.1");
	}

	/**
	 * Calls printer.stop whether or not startPrinter ran, and stops the cloud server last, after
	 * the transit server that looks it up.
	 */
	public void stop() {
		printer.stop();
		oss.stop();
		transit.stop();
		ntp.stop();
		cloud.stop();
	}
}
