package com.renvenix.x431pro.data;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.utils.ThemeUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * Takes the settings the cloud hands down for this device (service "getRemoteConfig" with the
 * serial number; the reply is a JSON object of setting names and values) and stores them.
 */
public final class RemoteUpdater {
	/** start() asks again at most once an hour; checkUpdate() asks at once. */
	private static final long INTERVAL = 60L * 60L * 1000L;
	private static final String LAST_CHECK = "remote_config_time";
	private static RemoteUpdater instance;
	private final Context context;
	private boolean running;

	private RemoteUpdater(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized RemoteUpdater getInstance(Context context) {
		if (instance == null) {
			instance = new RemoteUpdater(context);
		}
		return instance;
	}

	/** Asks for the settings when the last answer is older than an hour. */
	public void start() {
		if (System.currentTimeMillis() - PreferenceHelper.getInstance(context).getLong(LAST_CHECK, 0L) >= INTERVAL) {
			checkUpdate();
		}
	}

	/** Asks for the settings on a thread of its own; one request at a time. */
	public synchronized void checkUpdate() {
		if (running) {
			return;
		}
		running = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					fetch();
				} finally {
					synchronized (RemoteUpdater.this) {
						running = false;
					}
				}
			}
		}, "RemoteUpdater").start();
	}

	private void fetch() {
		HttpURLConnection connection = null;
		try {
			String url = ConfigManager.getInstance(context).getUrlByKey("getRemoteConfig") + "?serialNo="
					+ URLEncoder.encode(ThemeUtils.getSerialNo(context), "UTF-8");
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			JSONObject settings = new JSONObject(out.toString("UTF-8"));
			PreferenceHelper prefs = PreferenceHelper.getInstance(context);
			for (Iterator<String> keys = settings.keys(); keys.hasNext();) {
				String key = keys.next();
				Object value = settings.get(key);
				if (value instanceof Boolean) {
					prefs.putBoolean(key, (Boolean) value);
				} else {
					prefs.putString(key, String.valueOf(value));
				}
			}
			prefs.putLong(LAST_CHECK, System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
