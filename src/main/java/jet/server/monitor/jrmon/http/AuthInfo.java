package jet.server.monitor.jrmon.http;

/**
 * The credentials one request to the monitor carries: the user name (I) with either the password
 * (Z) or the Digest answer (C).
 */
class AuthInfo {
    String  I = null;
    String  Z = null;
    /**
     * Set instead of Z when the request answers a Digest challenge.
     */
    MD5Info C = null;
}
