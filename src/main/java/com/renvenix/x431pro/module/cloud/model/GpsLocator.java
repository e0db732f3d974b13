package com.renvenix.x431pro.module.cloud.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvenix.common.log.Logger;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.socket.model.DiagnoseReport;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * Where the device is (the last fix of the GPS or network provider, as lat, lon, gps type) and
 * the upload of the diagnosis reports that carry it to the cloud.
 */
public final class GpsLocator implements LocationListener {
	private static GpsLocator instance;
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String lat = "";
	private String lon = "";
	private boolean enabled;
	/** Whether the next fix is answered to the front end (gps_result_to_icarzoo). */
	private boolean replyOnFix;

	private GpsLocator(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized GpsLocator getInstance(Context context) {
		if (instance == null) {
			instance = new GpsLocator(context);
		}
		return instance;
	}

	/** lat, lon and the type of the coordinates; "" while there is no fix. */
	public synchronized String[] getLocation() {
		if (lat.length() == 0) {
			takeLastKnown();
		}
		return new String[] { lat, lon, lat.length() == 0 ? "" : "wgs84" };
	}

	/** Asks the enabled providers for a new fix; with reply the fix is then answered to the front end. */
	public synchronized void requestLocation(boolean reply) {
		enabled = true;
		replyOnFix = replyOnFix || reply;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				if (manager.isProviderEnabled(provider)) {
					manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
				}
			}
		} catch (SecurityException e) {
			Logger.warn("GpsLocator", "no location permission: " + e);
		}
	}

	/** Off, pending requests are dropped and no fix is taken until the next request. */
	public synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			replyOnFix = false;
			((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		}
	}

	/**
	 * Sends the report of a diagnosis, with the vehicle's VIN, the device and the systems scanned,
	 * to the cloud on a thread of its own; the callback, if any, gets the report's address
	 * (report_url) or an error. Gives the report as the cloud lists it.
	 */
	public CloudReport upload(DiagnoseReport report, final Callback callback) {
		JsonObject json = new Gson().toJsonTree(report).getAsJsonObject();
		String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
		json.addProperty("vin", DiagnoseConstants.VIN_CODE);
		json.addProperty("serial_number", serialNo);
		JsonArray systems = new JsonArray();
		int dtcCount = 0;
		for (BasicSystemStatusBean bean : DiagnoseProcessInfoUtil.getInstance().getArSysData()) {
			JsonObject system = new JsonObject();
			int dtcs = bean.getSystemFaultCodeBean() == null ? 0 : bean.getSystemFaultCodeBean().size();
			system.addProperty("system_id", bean.getSystemID());
			system.addProperty("system_name", bean.getSystemName());
			system.addProperty("dtcnumber", dtcs);
			systems.add(system);
			dtcCount += dtcs;
		}
		json.add("system_list", systems);
		final String body = json.toString();

		CloudReport cloudReport = new CloudReport();
		cloudReport.setVin(DiagnoseConstants.VIN_CODE);
		cloudReport.setPlate_number(report.getPlate());
		cloudReport.setVehicle_series(report.getCar_series());
		cloudReport.setModel_years(report.getYear());
		cloudReport.setSoftpackageid(report.getPackageId());
		cloudReport.setSerial_number(serialNo);
		cloudReport.setRec_date(String.valueOf(report.getDiag_end_time()));
		cloudReport.setSysnumber(systems.size());
		cloudReport.setDtcnumber(dtcCount);
		final CloudReport shown = cloudReport;
		new Thread("report-upload") {
			@Override
			public void run() {
				String url = null;
				try {
					CloudReportResponse response = CloudReportManager.getInstance(context).uploadReport(body);
					if (response != null && response.getCode() == 0 && response.getData() != null
							&& !response.getData().isEmpty()) {
						url = response.getData().get(0).getReport_url();
						shown.setReport_url(url);
					}
				} catch (RequestException e) {
					Logger.warn("GpsLocator", "report upload failed: " + e);
				}
				if (callback != null) {
					final String reportUrl = url;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (reportUrl == null) {
								callback.onError(-1);
							} else {
								Bundle bundle = new Bundle();
								bundle.putString("report_url", reportUrl);
								callback.onResult(bundle);
							}
						}
					});
				}
			}
		}.start();
		return cloudReport;
	}

	private void takeLastKnown() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null) {
					keep(last);
					return;
				}
			}
		} catch (SecurityException e) {
			Logger.warn("GpsLocator", "no location permission: " + e);
		}
	}

	private void keep(Location location) {
		lat = String.valueOf(location.getLatitude());
		lon = String.valueOf(location.getLongitude());
	}

	@Override
	public void onLocationChanged(Location location) {
		boolean reply;
		synchronized (this) {
			if (!enabled) {
				return;
			}
			keep(location);
			reply = replyOnFix;
			replyOnFix = false;
		}
		if (reply) {
			DiagnoseManager.getInstance().reportLocation(context);
		}
	}
}
