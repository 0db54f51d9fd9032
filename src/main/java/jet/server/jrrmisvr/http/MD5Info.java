/*
 * Holds the Digest challenge state stored in a raw session: a fresh nonce, an opaque value and the
 * request URI, plus the client's answer once parsed.
 */
package jet.server.jrrmisvr.http;

import java.io.Serializable;
import java.security.SecureRandom;

import javax.servlet.http.HttpServletRequest;

import jet.cs.CSUtil;

class MD5Info implements Serializable {
	private static final SecureRandom NONCE_RANDOM = new SecureRandom();

	String uri;
	String nonce;
	String opaque;
	String response;
	
	MD5Info() {
		uri = null;
		nonce = null;
		opaque = null;
		response = null;
	}
	
	MD5Info(HttpServletRequest req) {
		uri = null;
		nonce = null;
		opaque = null;
		response = null;
		// The nonce mixes client address, current time and 128 random bits, so each challenge gets
		// a different one; the opaque value depends only on server name and port.
		nonce = CSUtil.getH(req.getRemoteAddr() + ":" + String.valueOf(System.currentTimeMillis()) + ":" + randomHex() + ":JEntRptSvrJZH", null);
		opaque = CSUtil.getH(req.getServerName() + ":" + req.getServerPort(), null);
		uri = req.getRequestURI();
	}

	private static String randomHex() {
		return Long.toHexString(NONCE_RANDOM.nextLong()) + Long.toHexString(NONCE_RANDOM.nextLong());
	}
}
