/*
 * Hostname verifier that hands every check to the platform's default HttpsURLConnection verifier;
 * openConnection installs it on https connections.
 */
package com.selneria.yuikemall.engine;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SystemHostnameVerifier implements HostnameVerifier {
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
