package jet.server.jrrmisvr.http;

import java.io.Serializable;

/**
 * What the HTTP session keeps of a user who is not logged in yet: the realm and the Digest
 * challenge last sent, and how many challenges were sent.
 */
class RawUserSession implements Serializable {
	int retry = 0;
	String realm = null;
	MD5Info md5 = null;

	/**
	 * The WWW-Authenticate value of a new challenge, Digest when a Digest challenge was made,
	 * Basic otherwise; each challenge counts as one retry.
	 */
	String makeAuthHeader() {
		// Counted before the header is built, so the first challenge leaves retry at 1.
		retry++;
		// A null realm is sent as an empty realm.
		String name = realm == null ? "" : realm;
		if (md5 != null)
			return "Digest realm=\"" + name + "\", nonce=\"" + md5.nonce + "\", opaque=\"" + md5.opaque + "\"";
		return "Basic realm=\"" + name + "\"";
	}
}
