package com.renvenix.x431pro.module.cloud.remote;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Reply of the transit server lookup (gettransferserverinfo?terminalId=): code 1 on success, the
 * server as "ip:port" in msg, or as "domain:port" in info, and the pairing key.
 */
public class HostInfoResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private String msg;
	private String info;
	private String key;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
