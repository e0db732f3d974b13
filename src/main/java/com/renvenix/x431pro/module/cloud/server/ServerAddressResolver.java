/*
 * Looks up server addresses through the base API client's service URLs and falls back to built-in
 * URLs when a lookup is empty. getConfigDownloadUrl returns the config-domain URL as it is.
 * getRemoteServerUrl picks the backup or main remote-server key, with a regional fallback.
 * getTransferServer asks the transfer-server directory about a terminal over HTTP. When that
 * throws RequestException, it repeats the query over a raw socket in requestViaSocket. Either
 * reply is parsed into HostInfoResponse.
 */
package com.renvenix.x431pro.module.cloud.server;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.ServiceKeys;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.physics.utils.DebugLog;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.cloud.remote.HostInfoResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

/**
 * 获取服务器域名的工具类（从服务器获取最新域名）
 */
public final class ServerAddressResolver extends BaseApiClient {

	public ServerAddressResolver(Context context) {
		super(context);
	}

	/**
	 * 配置数据下发服务器域名
	 * 
	 * @throws RequestException
	 */
	public final String getConfigDownloadUrl() throws RequestException {
		// May be empty. RemoteHostTask checks it with TextUtils.isEmpty and requires a colon
		// before using it.
		String url = getServiceUrl(ServiceKeys.CONFIG_DOMAIN);
		Logger.debug("XEE", "配置下发域名url:" + url);
		return url;

	}

	/**
	 * 远程诊断服务器域名
	 * 
	 * @throws RequestException
	 */
	public final String getRemoteServerUrl() throws RequestException {
		String url;
		if (GDApplication.isBackupRemoteServer()) {
			url = getServiceUrl(ServiceKeys.REMOTE_SERVER_BACKUP);
		} else {
			url = getServiceUrl(ServiceKeys.REMOTE_SERVER);
		}
		
		// Empty lookups fall back to one of two built-in hosts, chosen by ThemeUtils.isOverseas.
		if (TextUtils.isEmpty(url)) {
			if (ThemeUtils.isOverseas()) {
				url = "http://remote.diag-vendor.example";
			} else {
				url = "http://remotediag.diag-vendor.example";
			}
		}

		return url;
	}

	public final HostInfoResponse getTransferServer(String serialNo) throws RequestException {
		// Called outside the try, so a RequestException here goes straight to the caller with no
		// socket fallback.
		String url = getServiceUrl(ServiceKeys.TRANSFER_SERVER);
		try {
			if (TextUtils.isEmpty(url)) {
				// The fallback carries an explicit port and a path, which is the shape that
				// requestViaSocket parses.
				url = "http://directory_remote.diag-vendor.example:20166/gettransferserverinfo";
			}
			
			ParamMap params = new ParamMap("terminalId", serialNo);
			String respJson = httpManager.get(url, params);
			DebugLog.debug("XEE","中转服务器域名返回JSON："+respJson);
			// An empty HTTP reply returns null at the end without trying the socket path.
			if (!StringUtils.isEmpty(respJson)) {
				return parseJson(respJson, HostInfoResponse.class);
			}
			
		} catch (RequestException e) {
			// A RequestException from either the GET or the JSON parse leads here and triggers the
			// socket retry with the same url.
			DebugLog.error("XEE","中转服务器http获取异常:"+e.toString());
			e.printStackTrace();
			// http请求失败时改用socket直接请求
			String response = requestViaSocket(url, serialNo);
			DebugLog.debug("XEE","中转服务器域名socket请求返回JSON："+response);
			try {
				if (!StringUtils.isEmpty(response)) {
					return parseJson(response, HostInfoResponse.class);
				} else {
					return null;
				}
			} catch (RequestException e1) {
				
				e1.printStackTrace();
			}
		}
		return null;
	}

	private static String requestViaSocket(String url, String terminalId) {
		Socket socket = null;
		String html = "";

		try {
			String subStr = url.substring(0, url.lastIndexOf("/"));
			String portStr = subStr.substring(subStr.lastIndexOf(":") + 1);

			String hostAddr = subStr.substring(subStr.indexOf("//") + 2, subStr.lastIndexOf(":"));
			// Only IOException is caught below, so a non-numeric port leaves this method as
			// NumberFormatException.
			int port = Integer.valueOf(portStr);
			socket = new Socket(hostAddr, port);
			socket.setReuseAddress(true);
			socket.setKeepAlive(true);
			socket.setOOBInline(true);
			// The 10-second read timeout makes readLine throw SocketTimeoutException, an
			// IOException. The text read so far is then returned without the Keep-Alive trimming.
			socket.setSoTimeout(10000);
			OutputStreamWriter osw = new OutputStreamWriter(socket.getOutputStream());

			StringBuffer sb = new StringBuffer();
			// The request line always uses the fixed /gettransferserverinfo/ path, whatever path
			// the url had, with terminalId as the query parameter.
			sb.append("GET /gettransferserverinfo/?terminalId=" + terminalId + " HTTP/1.1\r\n");
			sb.append("Host: " + hostAddr + ":" + port + "\r\n");
			sb.append("Connection: Keep-Alive\r\n");
			sb.append("Cache_Control: max-age=0\r\n");
			sb
					.append("User_Agent: Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36\r\n");
			sb
					.append("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8\r\n");
			sb.append("Accept_Language: zh-CN,zh;q=0.8\r\n");
			sb.append("Accept_Encoding: gzip, deflate, sdch\r\n");
			sb.append("\r\n");
			osw.write(sb.toString());
			osw.flush();


			InputStream input = socket.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(input));
			// Lines are joined without separators. Reading stops at end of stream or once the text
			// contains a closing quote followed by a brace, which is taken as the end of the JSON
			// object.
			while (true) {
				String line = br.readLine();
				if (line == null) break;
				html += line;
				if (line == null || line.equals("\r\n") || html.indexOf("\"}")>=0) {
					break;
				}
			}
			if (input != null) {
				input.close();
			}
			br.close();
			osw.close();
			socket.close();
			// Setting socket to null keeps the finally block from closing it a second time. That
			// block closes the socket only when an exception skipped this line.
			socket = null;
			
			if (html.contains("Keep-Alive")) {
				// Drops everything through the first "Keep-Alive" (10 characters), so joined text
				// ending "...Keep-Alive{"code":1}" becomes {"code":1}.
				html = html.substring(html.indexOf("Keep-Alive")+10);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Returns "" when nothing was read, for example when the connection fails before any line
		// arrives.
		return html;
	}

}
