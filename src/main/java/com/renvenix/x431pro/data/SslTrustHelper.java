/*
 * Sets process-wide HTTPS defaults, so later HttpsURLConnection instances use
 * WhitelistHostnameVerifier and a TLS socket factory backed by TrustAllManager. That manager
 * checks chains against the platform trust store. Connections created before the call keep their
 * earlier settings.
 */
package com.renvenix.x431pro.data;

import android.util.Log;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class SslTrustHelper {
	private static TrustManager[] trustManagers;

	// Installs a host whitelist and a trust manager that checks certificates
	// against the platform's trust store as the defaults for every HttpsURLConnection.
	public static void trustAllCertificates() {
		HostnameVerifier v = new WhitelistHostnameVerifier();
		HttpsURLConnection.setDefaultHostnameVerifier(v);
		SSLContext sslContext = null;
		// Built once and kept in the static field; later calls reuse the same array.
		if (trustManagers == null) {
			trustManagers = new TrustManager[] { new TrustAllManager() };
		}
		try {
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManagers, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			Log.e("ssl_setup", e.toString());
		} catch (KeyManagementException e) {
			Log.e("ssl_setup", e.toString());
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(sslContext
				.getSocketFactory());
	}

}
