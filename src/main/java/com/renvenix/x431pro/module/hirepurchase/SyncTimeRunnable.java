package com.renvenix.x431pro.module.hirepurchase;

import com.renvenix.x431pro.data.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SyncTimeRunnable implements Runnable {
	final TimeServiceHandler handler;
	
	SyncTimeRunnable(TimeServiceHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		TimeService service = handler.service;
		if (DeviceUtils.isNetworkAvailable(service)) {
			SntpClient sntpClient = new SntpClient();
			try {
				// The time server is the one the settings name (ntp_server_host, ntp_server_port).
				if (sntpClient.requestTime(service.prefs.getString("ntp_server_host", ""),
						service.prefs.getInt("ntp_server_port", 123))) {
					long now = sntpClient.ntpTime + System.nanoTime()
							/ 1000000L - sntpClient.nanoTimeAtReply;
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String strNow = simpleDateFormat
							.format(new Date(now));
					new StringBuilder("NTP_TIME---").append(strNow).append("---SntpClient");
					HirePurchaseUtils.trace();
					// 同步到SharePreference
					synchronized (service) {
						service.prefs.putLong(
								"REMIND_TIME",
								now);
						service.prefs.putLong(
								"NTP_TIME", now);
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
}
