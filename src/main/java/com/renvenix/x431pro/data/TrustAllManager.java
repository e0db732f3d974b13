/*
 * Passes every check to the platform's default X509TrustManager, which is looked up once through
 * TrustManagerFactory and cached in a static field. Client and server checks throw
 * CertificateException when the platform rejects the chain or no X509 manager can be found.
 * getAcceptedIssuers returns the platform's issuers, or an empty array when the platform manager
 * is unavailable.
 */
package com.renvenix.x431pro.data;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Checks certificate chains against the platform's default trust store.
public final class TrustAllManager implements X509TrustManager {
	private static final X509Certificate[] acceptedIssuers = new X509Certificate[] {};
	private static X509TrustManager platformManager;

	/**
	 * Synchronized so that concurrent first calls share one lookup; after a failed lookup the
	 * field stays null and the next call tries again.
	 */
	private static synchronized X509TrustManager platform() throws CertificateException {
		if (platformManager == null) {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the system's default trust anchors.
				factory.init((KeyStore) null);
				for (TrustManager tm : factory.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						platformManager = (X509TrustManager) tm;
						break;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
			if (platformManager == null) {
				throw new CertificateException("No X509TrustManager available");
			}
		}
		return platformManager;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		platform().checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		platform().checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		try {
			return platform().getAcceptedIssuers();
		} catch (CertificateException e) {
			// getAcceptedIssuers cannot throw CertificateException, so a failed lookup yields the
			// shared empty array.
			return acceptedIssuers;
		}
	}

}
