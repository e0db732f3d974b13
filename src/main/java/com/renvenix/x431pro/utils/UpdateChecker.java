package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.utils.language.LanguageCode;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.action.SoftDataSource;
import com.renvenix.x431pro.module.upgrade.model.LatestSoftResponse;

/**
 * Checks whether the cloud has a newer version of this app (the package named by the setting
 * "apk_soft_name"), keeps the answer in "has_new_apk_version", and reminds the user of it at most
 * once a day. The results go as message codes to callbackHandler, whose owner passes them back to
 * onMessage or handleResult.
 */
public final class UpdateChecker {
	/** A newer version exists. */
	public static final int MSG_NEW_VERSION = 1;
	/** The installed version is the newest. */
	public static final int MSG_NO_NEW_VERSION = 2;
	/** The check failed. */
	public static final int MSG_CHECK_FAILED = 3;
	private static final long REMIND_INTERVAL = 24L * 60L * 60L * 1000L;
	private static UpdateChecker instance;
	public final Context context;
	public Handler callbackHandler;

	private UpdateChecker(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized UpdateChecker getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateChecker(context);
		}
		return instance;
	}

	/** The installed version name of this app. */
	public static String getVersion() {
		Context context = GDApplication.getAppContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Asks the cloud for the newest version on a thread of its own. */
	public static void checkUpdate(Context context) {
		final UpdateChecker checker = getInstance(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				checker.send(checker.query());
			}
		}, "UpdateChecker").start();
	}

	private int query() {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		String softName = prefs.getString("apk_soft_name");
		if (TextUtils.isEmpty(softName)) {
			return MSG_CHECK_FAILED;
		}
		try {
			LatestSoftResponse response = new SoftDataSource(context).queryLatestSoftVersion(
					Integer.valueOf(LanguageUtils.getLanId(LanguageCode.DEFAULT)), "Universal Tool", softName, ThemeUtils.getSerialNo(context));
			if (response == null || response.getPublicSoftLatestVersionDetail() == null) {
				return MSG_CHECK_FAILED;
			}
			boolean newer = StringUtils.isNewerVersion(response.getPublicSoftLatestVersionDetail().getVersionNo(), getVersion());
			prefs.putBoolean("has_new_apk_version", newer);
			return newer ? MSG_NEW_VERSION : MSG_NO_NEW_VERSION;
		} catch (Exception e) {
			return MSG_CHECK_FAILED;
		}
	}

	private void send(int what) {
		Handler handler = callbackHandler;
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	/** Reminds of the newer version, unless reminded within the last day ({@code force}: always). */
	public void remindUpdateApk(boolean force) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		if (!prefs.getBoolean("has_new_apk_version", false)) {
			return;
		}
		if (force || System.currentTimeMillis() - prefs.getLong("remind_update_time", 0L) >= REMIND_INTERVAL) {
			prefs.putLong("remind_update_time", System.currentTimeMillis());
			send(MSG_NEW_VERSION);
		}
	}

	/** The home screen's answer to a result: only a newer version is told. */
	public static void onMessage(Context context, int what) {
		if (what == MSG_NEW_VERSION) {
			ToastUtils.show(context, R.string.update_new_apk_version);
		}
	}

	/** The about screen's answer to a result: each one is told. */
	public static void handleResult(Context context, int what) {
		switch (what) {
			case MSG_NEW_VERSION:
				ToastUtils.show(context, R.string.update_new_apk_version);
				break;
			case MSG_NO_NEW_VERSION:
				ToastUtils.show(context, R.string.update_latest_apk_version);
				break;
			case MSG_CHECK_FAILED:
				ToastUtils.show(context, R.string.update_check_failed);
				break;
			default:
				break;
		}
	}
}
