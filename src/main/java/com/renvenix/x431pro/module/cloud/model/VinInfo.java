package com.renvenix.x431pro.module.cloud.model;

/**
 * A record of the VIN library (VinInfoDao): the vehicle of one VIN, as CloudVehicleInfo holds it.
 */
public class VinInfo extends CloudVehicleInfo {
	private static final long serialVersionUID = 1L;
}
