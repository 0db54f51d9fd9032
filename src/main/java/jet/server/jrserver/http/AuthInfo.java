package jet.server.jrserver.http;

/**
 * The credentials one request carries: the user name (I) with either the password of a Basic
 * login or a form (Z), or the Digest answer (C).
 */
class AuthInfo
{
	/**
	 * All three start null. Which ones a request fills depends on the kind of login it used.
	 */
	String	I = null;	// user name
	String	Z = null;	// password
	MD5Info	C = null;	// Digest answer
}
