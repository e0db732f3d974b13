/*
 * Reacts to three network broadcasts. Each action is tested in its own if, so one intent passes
 * through every block whose action matches. WiFi turning on may schedule the upgrade alarm, and a
 * connected WiFi network triggers the special-function log upload. A connectivity change that ends
 * connected stores the network type and starts background work: a configuration update check, a
 * report resend thread, a delayed CloudRefreshTask, an app update check and a blacklist check. The
 * alarm's timeoutReached and elapsedSeconds are shared with MainActivityActionReceiver, which
 * resets them when the screen turns on.
 */
package com.renvenix.x431pro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.data.BlacklistManager;
import com.renvenix.x431pro.data.RemoteUpdater;
import com.renvenix.x431pro.menu.UpgradeAlarm;
import com.renvenix.x431pro.module.report.ReportSyncTask;
import com.renvenix.x431pro.utils.UpdateChecker;
import com.renvenix.x431pro.utils.ThemeUtils;

public final class NetworkStateReceiver extends BroadcastReceiver {
	final MainActivity mainActivity;

	public NetworkStateReceiver(MainActivity mainActivity) {
		super();
		this.mainActivity = mainActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent
				.getAction())) {
			// A missing extra reads as 0, which is WIFI_STATE_DISABLING, so only an explicit
			// enabled state leads to any action.
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			Logger.debug(this.mainActivity.tag, "WiFi state: " + wifiState);
			switch (wifiState) {
			case WifiManager.WIFI_STATE_DISABLED:
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				if (ThemeUtils.isMainVisible(this.mainActivity.context)
						&& this.mainActivity.upgradeAlarm != null) {
					UpgradeAlarm alarm = this.mainActivity.upgradeAlarm;
					// The upgrade alarm is scheduled only if it has not fired, is not waiting
					// (elapsedSeconds 0) and is not busy. The screen-on handler in
					// MainActivityActionReceiver resets the first two.
					if (!alarm.timeoutReached && alarm.elapsedSeconds == 0 && !alarm.isScreenOn2()) {
						alarm.scheduleAlarm();
					}
				}
				break;
			case WifiManager.WIFI_STATE_UNKNOWN:
				break;
			default:
				break;
			}
		}
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent
				.getAction())) {
			Parcelable parcelable = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (parcelable != null) {
				// Only CONNECTED goes further, and the upload also needs the system's active
				// network to be connected; that network is queried separately from the WiFi info
				// in the extra.
				NetworkInfo.State state = ((NetworkInfo) parcelable).getState();
				Logger.debug(this.mainActivity.tag, "Network state: " + state);
				if (state == NetworkInfo.State.CONNECTED) {
					Logger.debug(this.mainActivity.tag, "Network is connected!");
					NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE))
							.getActiveNetworkInfo();
					if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
						Logger.debug(this.mainActivity.tag,
								"NetworkInfo status: isConnected! upload Special Function Diagnose Log");
						this.mainActivity.uploadSpecialFunctionLog();
					}
				}
			}
		}
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
				.getAction())) {
			NetworkInfo networkInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// An absent or unavailable active network is only logged, and the type checks below
			// only log as well.
			if ((networkInfo != null) && (networkInfo.isAvailable())) {
				String typeName = networkInfo.getTypeName();

				NetworkInfo.State networkState = networkInfo.getState();

				Logger.debug(this.mainActivity.tag, "////state " + networkState);

				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					Logger.debug(this.mainActivity.tag, "/////WiFi网络");
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
					Logger.debug(this.mainActivity.tag, "/////有线网络");
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					Logger.debug(this.mainActivity.tag, "/////////移动网络");
				}
				// isAvailable does not imply isConnected, so the follow-up work waits for a
				// connected network; the type name is saved under netInfo_type before it starts.
				if (networkInfo != null && networkInfo.isConnected()) {
					PreferenceHelper.getInstance(this.mainActivity.context)
							.put("netInfo_type", networkInfo.getTypeName());
					Logger.debug(this.mainActivity.tag,
							"NetworkInfo status: isConnected!"
									+ networkInfo.getTypeName());
					
					Logger.debug(this.mainActivity.tag, "请求配置下发");

					RemoteUpdater.getInstance(this.mainActivity.context)
							.checkUpdate();
					// reports kept while the report service was out of reach are sent again
					new Thread(new ReportSyncTask(this.mainActivity.context)).start();
					// The location refresh is posted 10000 ms later on a Handler tied to the
					// thread running onReceive.
					new Handler().postDelayed(new CloudRefreshTask(this), 10000L);

					// The app update check runs only when a non-empty apk_soft_name preference is
					// stored.
					if (!TextUtils
							.isEmpty(PreferenceHelper
									.getInstance(this.mainActivity.context)
									.getString("apk_soft_name"))) {
						UpdateChecker
								.checkUpdate(this.mainActivity.context);
					}
					// enable_blacklist defaults to true, so the blacklist check runs unless that
					// preference has been set to false.
					if (PreferenceHelper.getInstance(
							this.mainActivity.context).getBoolean(
							"enable_blacklist", true)) {
						BlacklistManager.getInstance(this.mainActivity.context).check(
								90001);
					}
				}
			} else {
				Logger.debug(this.mainActivity.tag, "////////网络断开");
			}
		}
	}
}
