package com.renvenix.x431pro.utils.soft;

import android.content.Context;

import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

/**
 * The vehicle software packages of the current serial number, as the car list (CarIconManager)
 * holds them.
 */
public final class SoftPackageManager {
	private static SoftPackageManager instance;
	private final Context context;

	private SoftPackageManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized SoftPackageManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoftPackageManager(context);
		}
		return instance;
	}

	/** The package's entry, or an entry of its id alone (not downloaded) when the list has none. */
	public DiagnoseMenuItem getSoftInfo(String softPackageId) {
		DiagnoseMenuItem item = CarIconManager.getInstance(context).findFirstCarIcon(ThemeUtils.getSerialNo(context), softPackageId);
		if (item == null) {
			item = new DiagnoseMenuItem();
			item.softPackageId = softPackageId;
			item.name = softPackageId;
		}
		return item;
	}
}
