package com.renvenix.x431pro.utils.cardata;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.utils.PathUtils;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Vehicle packages laid out in the test's own storage as a tablet holds them after a download:
 * <serial>/DIAGNOSTIC/VEHICLES/<PKG>/<version>/ with VEHICLE.INI, INI_EN and (when licensed) the
 * LICENSE.DAT the download brought. No licence content is made up: the file is what the check
 * looks for, and a test that leaves it out sees the package refused.
 */
public final class VehiclePackages {
	public static final String SERIAL = "986990000001";

	private VehiclePackages() {
	}

	/** Saves the serial number as the one in use (as the serial-number screen does). */
	public static void useSerial(Context context, String serialNo) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		prefs.put("serialNo", serialNo);
		prefs.put("carSerialNo", serialNo);
		prefs.put("savedUpgradeSerialNo", serialNo);
	}

	/** Writes one version folder of a package; returns it. */
	public static File install(Context context, String serialNo, String pkg, String version, boolean licence)
			throws IOException {
		File dir = new File(PathUtils.getSerialNoPath(context, serialNo), pkg + "/" + version);
		dir.mkdirs();
		write(new File(dir, "VEHICLE.INI"), "[VEHICLE]\nName=" + pkg + "\n");
		write(new File(dir, "INI_EN"), "[EN]\n");
		if (licence) {
			write(new File(dir, "LICENSE.DAT"), "package licence of " + serialNo + "\n");
		}
		return dir;
	}

	/**
	 * Robolectric keeps static fields between tests of a class loader: the singletons that hold
	 * the previous test's application (settings, database, car tables, diagnosis) start afresh.
	 */
	public static void resetSingletons() {
		for (Class<?> type : new Class<?>[] { PreferenceHelper.class,
				com.renvenix.x431pro.utils.db.dbhelper.DbManager.class, CarIconManager.class,
				com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager.class,
				com.renvenix.x431pro.utils.diagnose.DiagnoseManager.class,
				com.renvenix.physics.ConnectionManager.class }) {
			ReflectionHelpers.setStaticField(type, "instance", null);
		}
		com.renvenix.x431pro.activity.diagnose.DiagnoseController.resetStatus();
	}

	static void write(File file, String text) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
	}
}
