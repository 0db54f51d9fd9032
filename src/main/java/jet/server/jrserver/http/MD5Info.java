package jet.server.jrserver.http;

import java.io.Serializable;
import java.security.SecureRandom;

import javax.servlet.http.HttpServletRequest;

import jet.cs.CSUtil;

/**
 * The values of one Digest challenge (nonce, opaque and the URI it was sent for) or of the
 * client's answer to it (nonce, opaque and response).
 */
class MD5Info implements Serializable
{
	private static final SecureRandom RANDOM = new SecureRandom();

	String	uri = null;
	String	nonce = null;
	String	opaque = null;
	String	response = null;

	MD5Info()
	{
	}

	/**
	 * A new challenge for the request: the nonce is unique per challenge, the opaque value names
	 * this server.
	 */
	MD5Info( HttpServletRequest request )
	{
		// The address, the time and a SecureRandom value all go into the nonce, so two challenges
		// in the same millisecond still differ.
		nonce = CSUtil.getH( request.getRemoteAddr() + ":" + System.currentTimeMillis() + ":"
				+ Long.toHexString( RANDOM.nextLong() ), null );
		// This depends only on the server name and port, so every challenge of this server carries
		// the same opaque value.
		opaque = CSUtil.getH( request.getServerName() + ":" + request.getServerPort(), null );
		uri = request.getRequestURI();
	}
}
