package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Network state, opening and installing downloaded files, and the product configuration
 * (config.properties in the app's assets, overridden by the same file in the config folder).
 */
public final class NetworkUtils {
	private static long lastClickTime;

	private NetworkUtils() {
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) { return isNetworkAvailable(context); }
	public static boolean isConnected(Context context) { return isNetworkAvailable(context); }

	public static boolean isOffline() {
		return !isNetworkAvailable(GDApplication.getAppContext());
	}

	/** 1 for Wi-Fi, 2 for mobile data, 0 without a network. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	/** Without a network, says so and opens the network settings; gives whether there is one. */
	public static boolean checkNetwork(Activity activity) {
		if (isNetworkAvailable(activity)) {
			return true;
		}
		Toast.makeText(activity, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		return false;
	}

	/** True when called again within {@code interval} ms of the last call. */
	public static synchronized boolean isFastClick(long interval) {
		long now = SystemClock.elapsedRealtime();
		boolean fast = now - lastClickTime < interval;
		lastClickTime = now;
		return fast;
	}

	/** A request started within the last second is still taken as running. */
	public static boolean isBusy() {
		return isFastClick(1000L);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	// ---------------------------------------------------------------- product configuration

	public static Properties readConfig(Context context) {
		Properties props = new Properties();
		try {
			InputStream in = context.getAssets().open("config.properties");
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// no packaged configuration
		}
		File file = new File(PathUtils.getConfigDir(), "config.properties");
		if (file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					props.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return props;
	}

	public static String getValue(Properties props, String key) {
		return props.getProperty(key, "");
	}

	public static String getConfigValue(Context context, String key) {
		return getValue(readConfig(context), key);
	}

	/** Patch packages carry "PATCH" in their package id. */
	public static boolean isPatchPackage(String softPackageId) {
		return softPackageId != null && softPackageId.toUpperCase().contains("PATCH");
	}

	/** Packages listed (comma-separated) in the setting "restricted_soft_ids" cannot be picked. */
	public static boolean isSoftRestricted(String softPackageId) {
		String list = PreferenceHelper.getInstance(GDApplication.getAppContext()).getString("restricted_soft_ids");
		if (list == null || softPackageId == null) {
			return false;
		}
		for (String id : list.split(",")) {
			if (id.trim().equalsIgnoreCase(softPackageId)) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- files and apps

	/** Hands the APK to the system installer: 0 when it started, 1 when no installer is there. */
	public static int installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return 0;
		} catch (ActivityNotFoundException e) {
			return 1;
		}
	}

	/** Opens a downloaded file: an app is installed, anything else shown by the app for its type. */
	public static void openFile(Context context, String filePath, Bundle extras) {
		if (filePath.toLowerCase().endsWith(".apk")) {
			installApk(context, filePath);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		int dot = filePath.lastIndexOf('.');
		String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(filePath.substring(dot + 1).toLowerCase());
		intent.setDataAndType(Uri.fromFile(new File(filePath)), type == null ? "*/*" : type);
		intent.putExtras(extras);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no app shows this type
		}
	}

	/** Starts the app of a downloaded APK when it is installed, else installs it. */
	public static void startSellerApp(Context context, String apkPath, Bundle extras) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		Intent launch = info == null ? null : context.getPackageManager().getLaunchIntentForPackage(info.packageName);
		if (launch == null) {
			installApk(context, apkPath);
			return;
		}
		launch.putExtras(extras);
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(launch);
	}
}
