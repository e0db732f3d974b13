package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.db.SoftwareVersion;

import java.util.ArrayList;
import java.util.List;

/** How downloaded packages and apps are taken in. */
public final class AppUtils {
	private AppUtils() {
	}

	private static boolean flag(String key) {
		return PreferenceHelper.getInstance(GDApplication.getAppContext()).getBoolean(key, false);
	}

	/** The demo package may be added to the car list (setting "demo_supported"). */
	public static boolean isDemoSupported() {
		return flag("demo_supported");
	}

	/**
	 * Apps are installed by the device's control app, asked by broadcast, rather than by the
	 * system installer (setting "broadcast_install").
	 */
	public static boolean useBroadcastInstall() {
		return flag("broadcast_install");
	}

	/** The system installer may be asked directly: this app is allowed to request installs. */
	public static boolean canInstallDirectly(Context context, String packageName) {
		return context.getPackageManager().canRequestPackageInstalls();
	}

	/** The recorded versions older than {@code newVersion}, to be removed after an upgrade. */
	public static List<String> getObsoleteVersions(List<SoftwareVersion> versions, String newVersion) {
		List<String> obsolete = new ArrayList<String>();
		if (versions != null) {
			for (SoftwareVersion v : versions) {
				if (v.version != null && StringUtils.isNewerVersion(newVersion, v.version)) {
					obsolete.add(v.version);
				}
			}
		}
		return obsolete;
	}
}
