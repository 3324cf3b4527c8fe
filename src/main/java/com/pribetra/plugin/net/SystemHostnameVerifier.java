package com.pribetra.plugin.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that delegates to the platform's default verifier.
 */
final class SystemHostnameVerifier implements HostnameVerifier{
	
    /**
     * The client argument is not kept; verification depends only on the platform default verifier.
     */
    SystemHostnameVerifier(HttpsClient client) {
    }

    /**
     * Accepts the host name only if it matches the server's certificate.
     */
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The decision is left entirely to the default HttpsURLConnection verifier, which is
        // looked up again on every call.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
