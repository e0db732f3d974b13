package com.renvenix.x431pro.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders under external storage (<storage>/renvenix): reports, playback, logs,
 * downloads, and the vehicle packages of each serial number under <appDirName>/<serial>.
 * Every folder is created when it is asked for.
 */
public final class PathUtils {
	/** The folder of the vehicle packages, one sub-folder per serial number. */
	public static final String appDirName = "X431PRO";

	private final Context context;

	public PathUtils(Context context) {
		this.context = context;
	}

	private static String dir(String path) {
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return path;
	}

	/** <storage>/renvenix, without a trailing separator. */
	public static String getRootDir() {
		return dir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/renvenix");
	}

	/** <storage>/renvenix/ (with the trailing separator). */
	public static String getRootPath() {
		return getRootDir() + "/";
	}

	public static String getBasePath() { return getRootDir(); }
	public static String getDataPath() { return dir(getRootDir() + "/DATA"); }
	public static String getConfigDir() { return dir(getRootDir() + "/config"); }
	public static String getDbDirectory() { return dir(getRootDir() + "/database"); }
	public static String getCacheDirPath() { return dir(getRootDir() + "/cache"); }
	public static String getKeystoreDir() { return dir(getRootDir() + "/keystore"); }
	public static String getShareDir() { return dir(getRootDir() + "/share"); }

	/** Diagnosis reports. */
	public static String getReportDir() { return dir(getRootDir() + "/report"); }
	public static String getReportPath() { return getReportDir(); }

	/** Recorded data streams for playback. */
	public static String getPlaybackPath() { return dir(getRootDir() + "/playback"); }

	/** Where recordings are saved, with a trailing separator. */
	public static String getDirectory() { return getPlaybackPath() + "/"; }

	public static String getTempDir() { return dir(getRootDir() + "/temp"); }
	public static String getTempDir(Context context) { return getTempDir(); }
	public static String getTempDirectory() { return getTempDir() + "/"; }
	public static String getTempImagePath() { return dir(getTempDir() + "/image"); }

	public static String getDownloadDir() { return dir(getRootDir() + "/download"); }
	public static String getDownloadPath() { return getDownloadDir() + "/"; }

	/** Diagnosis logs, the feedback archives made from them and the ones kept for sending later. */
	public static String getDiagnoseLogDir() { return dir(getRootDir() + "/log/diagnose"); }
	public static String getLogUploadDir() { return dir(getRootDir() + "/log/upload") + "/"; }
	public static String getFeedbackZipPath() { return dir(getRootDir() + "/log/feedback"); }
	/** The feedback kept for sending later lies beside the logs (FeedbackOfflineManagerFragment reads it there). */
	public static String getOfflineFeedbackPath() { return getDiagnoseLogDir(); }

	/** The help files (manual, FAQ ...) in the help folder, in the system language if there is one. */
	public static String findHelpFile(Context context, String name, boolean localized) {
		String dir = dir(getRootDir() + "/help");
		if (localized) {
			File file = new File(dir, name + "_" + ThemeUtils.getLanguageCode() + ".pdf");
			if (file.exists()) {
				return file.getPath();
			}
		}
		File file = new File(dir, name + ".pdf");
		return file.exists() ? file.getPath() : "";
	}

	// ---------------------------------------------------------------- vehicle packages

	/** The folder of one serial number's downloads: <storage>/renvenix/X431PRO/<serial>. */
	public static String getSerialRootPath(Context context, String serialNo) {
		return dir(getRootPath() + appDirName + "/" + serialNo);
	}

	/** The vehicle packages of a serial number (one folder per package, or per region). */
	public static String getSerialNoPath(Context context, String serialNo) {
		return dir(getSerialRootPath(context, serialNo) + "/DIAGNOSTIC/VEHICLES");
	}

	/** The vehicle package folder, with a trailing separator. */
	public static String getSoftDir(Context context, String serialNo) {
		return getSerialNoPath(context, serialNo) + "/";
	}

	public static String getSoftPath(Context context, String serialNo, String softPackageId) {
		return getSoftDir(context, serialNo) + softPackageId;
	}

	/** Divisions unpack into their vehicle soft's folder, where the upgrade list reads Division.ini. */
	public static String getDivisionRootPath(Context context, String serialNo) {
		return getSerialNoPath(context, serialNo);
	}

	public static String getDivisionDir(Context context, String serialNo, String areaDir) {
		return dir(getDivisionRootPath(context, serialNo) + "/" + areaDir);
	}

	/**
	 * The folder of one version of a package (its INI files): VEHICLES/<pkg>/<version>, or where
	 * the car lists found it in a region folder (VEHICLES/<region>/<pkg>/<version>).
	 */
	public String getIniDirPath(String serialNo, String softPackageId, String version) {
		String path = getSoftPath(context, serialNo, softPackageId) + "/" + version;
		// the region folders are listed only when the package is not at VEHICLES/<pkg>
		File[] regions = new File(path).exists() ? null : new File(getSerialNoPath(context, serialNo)).listFiles();
		for (int i = 0; !new File(path).exists() && regions != null && i < regions.length; i++) {
			File inRegion = new File(regions[i], softPackageId + "/" + version);
			if (inRegion.isDirectory()) {
				path = inRegion.getPath();
			}
		}
		return path;
	}

	public String getVersionPath(String serialNo, String softPackageId, String version) {
		return getIniDirPath(serialNo, softPackageId, version);
	}

	/** The diagnosis library of one version of a package. */
	public String getLibPath(String serialNo, String softPackageId, String version) {
		return getIniDirPath(serialNo, softPackageId, version) + "/";
	}

	/** The documents (update notes, introduction) of one version lie in its folder. */
	public String getDocumentDir(String serialNo, String softPackageId, String version) {
		return getLibPath(serialNo, softPackageId, version);
	}

	// ---------------------------------------------------------------- joining

	/** Joins the parts with single separators. */
	public static String joinPath(String[] parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (part == null || part.length() == 0) {
				continue;
			}
			if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '/') {
				sb.append('/');
			}
			sb.append(sb.length() > 0 && part.startsWith("/") ? part.substring(1) : part);
		}
		return sb.toString();
	}

	public static String joinPaths(String[] parts) { return joinPath(parts); }
	public static String combine(String[] parts) { return joinPath(parts); }

	/** The path with a trailing separator and no doubled ones. */
	public static String normalizePath(String path) {
		if (path == null) {
			return "";
		}
		String p = path.replaceAll("/+", "/");
		return p.endsWith("/") ? p : p + "/";
	}
}
