package com.renvenix.x431pro.module.history.manager;

import android.content.Context;

/**
 * The VIN library under the name the vehicle info screen uses: HistoryRecordManager.
 */
public final class VehicleHistoryManager {
	private VehicleHistoryManager() {
	}

	public static HistoryRecordManager getInstance(Context context) {
		return HistoryRecordManager.getInstance(context);
	}
}
