package com.renvenix.x431pro.data;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the cloud whether this device's serial number is blocked (service "checkBlacklist" with the
 * serial number and the request code; HTTP 403 means blocked, 200 not). The answer is kept in the
 * setting "serial_blacklisted"; a blocked device is signed out.
 */
public final class BlacklistManager {
	private static BlacklistManager instance;
	private final Context context;

	private BlacklistManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized BlacklistManager getInstance(Context context) {
		if (instance == null) {
			instance = new BlacklistManager(context);
		}
		return instance;
	}

	public void check(final int requestCode) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					String url = ConfigManager.getInstance(context).getUrlByKey("checkBlacklist") + "?serialNo="
							+ URLEncoder.encode(ThemeUtils.getSerialNo(context), "UTF-8") + "&code=" + requestCode;
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					int status = connection.getResponseCode();
					if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_FORBIDDEN) {
						boolean blocked = status == HttpURLConnection.HTTP_FORBIDDEN;
						PreferenceHelper prefs = PreferenceHelper.getInstance(context);
						prefs.putBoolean("serial_blacklisted", blocked);
						if (blocked) {
							prefs.putString("login_state", "0");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}, "BlacklistManager").start();
	}
}
