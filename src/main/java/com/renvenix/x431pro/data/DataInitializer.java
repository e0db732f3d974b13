package com.renvenix.x431pro.data;

import android.content.Context;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

/**
 * Clears what the last diagnosis left behind (vehicle data, the data-stream menu memory) before a
 * new diagnosis binds the diagnosis service. The VIN stays: the new diagnosis' caller has set it
 * (DiagnoseActivity clears it when its diagnosis ends).
 */
public final class DataInitializer {
	private DataInitializer() {
	}

	public static void init(Context context) {
		DiagnoseConstants.LICENSEPLATE = "";
		DiagnoseConstants.MARKET_CAR_MODEL = "";
		DiagnoseConstants.RECORD_YEAR = "";
		ConfigKeys.lastPageNo = -1;
		ConfigKeys.dataStreamMenus = null;
	}
}
