package jet.server.monitor.jrmon.http;

/**
 * What the HTTP session keeps of a user not signed on to the monitor yet: how many challenges
 * were sent (I), the realm (Z) and the Digest challenge last sent (C).
 */
class RawUserSession {
    int     I = 0;
    String  Z = null;
    MD5Info C = null;

    /**
     * The WWW-Authenticate value of a new challenge, Digest when a Digest challenge was made,
     * Basic otherwise; each challenge counts once.
     */
    String I() {
        I++;
        // With no realm set, the header carries realm="".
        String realm = Z == null ? "" : Z;
        // Once a Digest challenge exists, every later challenge is Digest and repeats its nonce
        // and opaque.
        if (C != null)
            return "Digest realm=\"" + realm + "\", nonce=\"" + C.nonce + "\", opaque=\"" + C.opaque + "\"";
        return "Basic realm=\"" + realm + "\"";
    }
}
