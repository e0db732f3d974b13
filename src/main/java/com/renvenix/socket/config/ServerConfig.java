package com.renvenix.socket.config;

/**
 * Address of the transit server and the terminal's credentials for it.
 */
public final class ServerConfig {
	public final String ip;
	public final int port;
	public final String serialNo;
	public final String key;

	public ServerConfig(String ip, int port, String serialNo, String key) {
		this.ip = ip;
		this.port = port;
		this.serialNo = serialNo;
		this.key = key;
	}
}
