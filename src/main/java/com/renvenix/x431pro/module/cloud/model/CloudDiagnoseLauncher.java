package com.renvenix.x431pro.module.cloud.model;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.module.history.model.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a cloud diagnosis of the vehicle of a cloud report, entering the systems of its system
 * list: MainActivity takes it up ("show_cloud_diag" with HISTORY_FLAG, VehicleInfo and
 * CloudSystemInfo).
 */
public final class CloudDiagnoseLauncher {

	private CloudDiagnoseLauncher() {
	}

	public static void startDiagnose(Activity activity, CloudReport report, List<CloudSystemInfo> systems) {
		VehicleInfo vehicle = new VehicleInfo();
		vehicle.setVIN(report.getVin());
		vehicle.setLicenseNumber(report.getPlate_number());
		vehicle.setCar_name(report.getVehicle_series());
		vehicle.setYear(report.getModel_years());
		vehicle.setVehicleUID(report.getSoftpackageid());
		Intent intent = new Intent("show_cloud_diag");
		intent.putExtra("HISTORY_FLAG", true);
		intent.putExtra("VehicleInfo", vehicle);
		intent.putParcelableArrayListExtra("CloudSystemInfo", new ArrayList<CloudSystemInfo>(systems));
		activity.sendBroadcast(intent);
	}
}
