/*
 * Accepts a host only if its name contains one of seven listed substrings and the previous default
 * verifier also accepts it. This is a substring test, so "a.google.other.test" passes the list.
 */
package com.renvenix.x431pro.data;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class WhitelistHostnameVerifier implements HostnameVerifier {
	/**
	 * Captured when the class loads, which happens before SslTrustHelper installs this class as
	 * the default, so it holds the prior verifier rather than this one.
	 */
	private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		boolean listed = hostname.contains("diagtool.example") || hostname.contains("carcloud.example")
				|| hostname.contains("vendorcorp.example") || hostname.contains("baidu")
				|| hostname.contains("google") || hostname.contains("blockchain")
				|| hostname.contains("fixhub.example");
		return listed && platformVerifier.verify(hostname, session);
	}

}
