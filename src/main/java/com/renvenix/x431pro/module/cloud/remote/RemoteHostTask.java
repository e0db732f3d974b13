/*
 * Resolves server host addresses and stores them in preferences for later socket setup.
 * requestConnect saves the callback and serial number, then calls request(102, true).
 * doInBackground computes a Boolean for the given tag, onSuccess maps it to onResult(null) or
 * onError(1), and onFailure maps an error to onError(1). Tag 100 resolves the config download
 * server into host_ip and host_port. Tag 102 fetches the transfer server for the serial number and
 * writes remote_host_ip, remote_host_port and remote_host_key, which RemoteMessageHandler later
 * reads to build the SocketSession config.
 */
package com.renvenix.x431pro.module.cloud.remote;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.physics.utils.DebugLog;
import com.renvenix.x431pro.module.base.BaseHistoryModule;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.module.cloud.server.ServerAddressResolver;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 获取配置下发服务器及中转服务器的地址
 */
public final class RemoteHostTask extends BaseHistoryModule {

	/**
	 * These three are overwritten by each lookup, so on a reused instance they keep the previous
	 * lookup's values until replaced.
	 */
	private String domain = "";
	private String hostIp = "";
	private String hostPort = "";
	private String serialNo;
	private String remoteKey;

	public RemoteHostTask(Context context) {
		super(context);
	}

	/**
	 * The callback and serial number must be set before request runs, because the tag-102 branch
	 * reads serialNo and the result handlers read callback.
	 */
	public final void requestConnect(String serialNo, Callback callback) {
		this.callback = callback;
		this.serialNo = serialNo;
		request(102, true);
	}

	@Override
	public final Object doInBackground(int tag) throws RequestException {
		Object result = null;
		switch (tag) {
		case 100:
			// 获取配置下发服务器域名
			boolean hasIp = false;
			String configUrl = new ServerAddressResolver(context).getConfigDownloadUrl();
			if (!TextUtils.isEmpty(configUrl) && configUrl.contains(":")) {
				// Only the text before the first colon and the text between the first and second
				// colon are used. For "a.b:8080/x", domain is "a.b" and hostPort is "8080/x",
				// which the loop below trims to "8080".
				domain = configUrl.split(":")[0];
				hostIp = ThemeUtils.getHostIp(domain);
				hostPort = configUrl.split(":")[1];
				// 端口号只保留开头的数字部分
				if (!TextUtils.isDigitsOnly(hostPort)) {
					DebugLog.debug("XEE","端口号解析1:"+hostPort);
					// The port is cut at the first non-digit. If the very first character is not a
					// digit, hostPort becomes empty and hasIp stays false.
					for (int i = 0; i < hostPort.length(); i++) {
						if (hostPort.charAt(i) > '9' || hostPort.charAt(i) < '0') {
							hostPort = hostPort.substring(0, i);
							break;
						}
					}
					DebugLog.debug("XEE","端口号解析2:"+hostPort);
				}
				// The preferences are written even when hostIp or hostPort is empty, so only the
				// returned Boolean tells the caller whether the lookup succeeded.
				PreferenceHelper.getInstance(context).put("host_ip", hostIp);
				PreferenceHelper.getInstance(context).put("host_port", hostPort);
				DebugLog.debug("XEE","数据服务器域名解析:"+domain+" ip:"+hostIp+" port:"+hostPort);
				if (!TextUtils.isEmpty(hostIp) && !TextUtils.isEmpty(hostPort)) {
					hasIp = true;
				}
			}
			result = hasIp;
			break;

		case 102:
			HostInfoResponse hostResponse = new ServerAddressResolver(context).getTransferServer(serialNo);
			boolean hasIpPort = false;
			// Only a non-null response with code 1 is used. Any other code leaves hasIpPort false.
			if (hostResponse != null && hostResponse.getCode() == 1) {
				String domain = hostResponse.getInfo();
				remoteKey = hostResponse.getKey();
				// The key is saved before the address is checked, so it is stored even when the
				// branch below returns false.
				PreferenceHelper.getInstance(context).put("remote_host_key", remoteKey);
				String msg = hostResponse.getMsg();
				if (!TextUtils.isEmpty(msg) && msg.contains(":")) {
					hostIp = msg.split(":")[0];
					hostPort = msg.split(":")[1];
				} else if (!TextUtils.isEmpty(domain) && domain.contains(":")) {
					this.domain = domain.split(":")[0];
					hostPort = domain.split(":")[1];
					hostIp = ThemeUtils.getHostIp(this.domain);
				} else {
					// The early return skips the remote_host_ip and remote_host_port writes, so
					// the values saved earlier stay in preferences.
					return false;
				}
				PreferenceHelper.getInstance(context).put("remote_host_ip", hostIp);
				PreferenceHelper.getInstance(context).put("remote_host_port", hostPort);
				if (!TextUtils.isEmpty(hostIp) && !TextUtils.isEmpty(hostPort)) {
					hasIpPort = true;
				}
			}
			result = hasIpPort;
			break;
		}

		return result;
	}

	@Override
	public final void onFailure(int tag, int code, Object msg) {
		switch (tag) {
		case 100:
			if (callback != null) {
				callback.onError(1);
			}
			break;
		case 102:
			if (callback != null) {
				callback.onError(1);
			}
			break;
		}
	}

	@Override
	public final void onSuccess(int tag, Object result) {
		// A true result calls onResult(null). A false result falls through to onError(1), except
		// for tag 100 with no callback. Unknown tags return without any callback.
		boolean isSuccess = false;
		switch (tag) {
		case 100:
			isSuccess = (Boolean) result;
			if (isSuccess) {
				if (callback != null) {
					callback.onResult(null);
				}
				return;
			} else {
				if (callback == null) {
					return;
				}
			}
			break;
		case 102:
			isSuccess = (Boolean) result;
			if (isSuccess) {
				callback.onResult(null);
				return;
			}
			break;
		default:
			return;
		}
		callback.onError(1);
	}
}
