/*
 * Finds the platform's default X509 trust manager once, in the constructor, and hands every client
 * and server chain check to it. If the lookup fails or finds none, the field stays null. Each
 * check then throws CertificateException, so no chain is accepted, and getAcceptedIssuers returns
 * an empty array. The HttpsClient argument is not used.
 */
package com.pribetra.plugin.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that checks certificates against the system's trusted CAs.
 */
final class SystemX509TrustManager implements X509TrustManager{

	// null when the platform offers no X509 trust manager
	private final X509TrustManager systemTrustManager;
	
	SystemX509TrustManager(HttpsClient client) {
		this.systemTrustManager = findSystemTrustManager();
	}

	private static X509TrustManager findSystemTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the system's default trusted CA certificates.
			factory.init((KeyStore) null);
			// The first X509TrustManager in the factory's array is kept, and any later ones are
			// ignored.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// An unknown algorithm or a failed init is handled the same way as finding no X509
			// manager.
			return null;
		}
		return null;
	}

	private X509TrustManager requireSystemTrustManager() throws CertificateException {
		// Throwing here makes a missing manager reject each chain instead of letting it through.
		if (systemTrustManager == null) {
			throw new CertificateException("No system trust manager available");
		}
		return systemTrustManager;
	}
	
	@Override
	public final void checkClientTrusted(X509Certificate[] chain,
			String authType) throws CertificateException {
		requireSystemTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain,
			String authType) throws CertificateException {
		requireSystemTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		if (systemTrustManager == null) {
			// An empty array rather than null lets callers iterate the result without a null
			// check.
			return new X509Certificate[0];
		}
		return systemTrustManager.getAcceptedIssuers();
	}
}
