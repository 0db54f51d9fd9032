/*
 * Holds Digest challenge data. The request constructor hashes the client address, time, 128 random
 * bits and a fixed suffix into a nonce, hashes the server name and port into an opaque, and keeps
 * the URI. The empty constructor serves parsed headers.
 */
package jet.server.monitor.jrmon.http;

import java.security.SecureRandom;

import javax.servlet.http.HttpServletRequest;

import jet.cs.CSUtil;

class MD5Info {

    private static final SecureRandom RANDOM = new SecureRandom();

    String uri      = null;
    String nonce    = null;
    String opaque   = null;
    String response = null;
    
    MD5Info() {
    }
    
    MD5Info(HttpServletRequest request) {
        nonce  = CSUtil.getH(request.getRemoteAddr()+":"+String.valueOf(System.currentTimeMillis())+":"+
                             Long.toHexString(RANDOM.nextLong())+Long.toHexString(RANDOM.nextLong())+":JEntRptSvrJZH", null);
        opaque = CSUtil.getH(request.getServerName()+":"+request.getServerPort(), null);
        uri    = request.getRequestURI();
    }
    
}
