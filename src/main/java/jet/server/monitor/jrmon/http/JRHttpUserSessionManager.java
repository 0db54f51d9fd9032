/*
 * Handles HTTP login for the monitor. checkLogin first looks for a user session id bound in the
 * servlet session; otherwise it reads credentials from a Basic or Digest Authorization header or
 * from the configuration, authenticates them, and binds the resulting session when the user passes
 * the admin check. sendUnauthorizedResponse stores a raw session in the servlet session holding
 * the realm and, for Digest, a fresh nonce and opaque, and later Digest logins are checked against
 * those stored values. Logout and the expiry sweep remove sessions from both the servlet session
 * and the base manager.
 */
package jet.server.monitor.jrmon.http;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.cs.CSUtil;
import jet.server.log.ServiceLogger;
import jet.server.monitor.api.InvalidUserSessionException;
import jet.server.monitor.api.UserSession;
import jet.server.monitor.api.http.HttpUserSessionManager;
import jet.server.monitor.jrmon.JRUserSessionManager;
import jet.server.monitor.jrmon.MonitorEnv;
import jet.util.Base64;

public class JRHttpUserSessionManager extends JRUserSessionManager implements HttpUserSessionManager {

    /**
     * Servlet-session attribute holding the RawUserSession created by the 401 challenge;
     * bindUserSession removes it once a login succeeds.
     */
    public static final String JRM_RAW_SESSION = "jrm.raw.session";    
    /**
     * checkLogin throws instead of trying again once rawSession.I exceeds this, e.g. at 6, while 5
     * still allows an attempt.
     */
    private int maxFailedAttempts = 5;
        
    public UserSession getUserSession(HttpServletRequest request) {
        UserSession session = null;
        // getSession(false) avoids creating a servlet session just to look; with no servlet
        // session the result is null.
        HttpSession httpSession = request.getSession(false);
        if (httpSession != null) {
            session = getUserSession((String)httpSession.getValue("jrm.user.session"));
        }
        return session;
    }
    
    private void recordWebEntry(HttpServletRequest httpRequest) {
        String requestURI = httpRequest.getRequestURI();
        if (requestURI != null && requestURI.indexOf("index.jsp") >= 0) {
            MonitorEnv.setMonitorWebEntry(
                    "http://"+MonitorEnv.getHostAddress(httpRequest.getServerName())+":"+
                    httpRequest.getServerPort()+requestURI);
        }
    }
    
    private void bindUserSession(HttpServletRequest request, UserSession session) {
        // getSession(true) creates the servlet session if needed, so binding works on the first
        // successful request. The raw challenge state is dropped after the id is stored, and any
        // failure is only logged.
        HttpSession httpSession = request.getSession(true);
        try {
            httpSession.putValue("jrm.user.session", session.getID());
            
            httpSession.removeValue(JRM_RAW_SESSION);
        } catch (Throwable t) {
            ServiceLogger.logError(t);
        }
    }
        
    public boolean checkLogin(HttpServletRequest request,
                              String realm,
                              Properties config) throws IOException, InvalidUserSessionException {
        // An already bound user session returns true without checking credentials again.
        if (getUserSession(request) == null) {
            RawUserSession rawSession = getRawSession(request);
            if (rawSession != null && rawSession.I > maxFailedAttempts) {
                throw new InvalidUserSessionException(630090);
            } else {
                // A successful authentication is not enough. The credentials are parsed again, and
                // the id and Z value must pass the admin check for the realm before the session is
                // bound; otherwise the method returns false.
                UserSession userSession = authenticate(request, realm, config);
                if (userSession != null) {
                    AuthInfo auth = getAuthInfo(request, realm, config);
                    if (MonitorEnv.isAdminUser(realm, auth.I, auth.Z)) {                    
                        // save the user session into http session
                        bindUserSession(request, userSession);
                        recordWebEntry(request);
                        return true;
                    }
                }
            }
            return false;
        } else {
            return true;
        }        
    }
    
    private UserSession authenticate(HttpServletRequest request,
                                     String realm,
                                     Properties config) throws InvalidUserSessionException, IOException {
        UserSession session = null;
        AuthInfo auth = getAuthInfo(request, realm, config);
        if (auth != null) {
            RawUserSession rawSession = getRawSession(request);
            // The Digest comparison is used only when a challenge stored Digest data, the header
            // gave a username and response, the nonce equals the issued one, and opaque is absent
            // or matches. Otherwise the id and Z value go to a plain login. The realm and uri used
            // here are those stored at challenge time, not taken from the current request.
            if (rawSession != null && 
                auth.C != null && rawSession.C != null && 
                auth.I != null && auth.C.response != null && 
                auth.C.nonce != null && auth.C.nonce.equals(rawSession.C.nonce) && 
                (auth.C.opaque == null || auth.C.opaque.equals(rawSession.C.opaque))) {
                session = loginMD5(rawSession.Z, 
                                   auth.I, 
                                   auth.C.response, 
                                   auth.C.nonce, 
                                   rawSession.C.uri, 
                                   request.getMethod());
            } else {
                session = login(realm, auth.I, auth.Z);
            }
        }
        return session;
    }
    
    private AuthInfo getAuthInfo(HttpServletRequest request,
                                 String realm,
                                 Properties config) throws IOException {
        AuthInfo auth = null;
        // With no Authorization header, credentials come from the configuration through decode.
        String credentials = request.getHeader("Authorization");
    
        if (credentials != null && credentials.length() > 0) {                                                   
            HttpSession s = request.getSession(false);
                    
            // For a missing or brand-new servlet session, the configuration credentials are
            // decoded first. A parsed header then replaces them, so they remain only when the
            // header has no space, an unknown scheme, or Basic text without a usable colon.
            if (s == null || s.isNew()) {
                auth = decode(config);
            }

            credentials = credentials.trim();
        
            int i = credentials.indexOf(" ");
            if (i > 0) {
                if (credentials.startsWith("Basic")) {
                    credentials = credentials.substring(i).trim();
        
                    String url_encoding = CSUtil.getUrlEncoding();
                    if (url_encoding != null) {
                        credentials = new String(Base64.decode(credentials), url_encoding);
                    } else {
                        credentials = new String(Base64.decode(credentials), "ISO-8859-1");
                    }                
                    i = credentials.indexOf(":");
                
                    if (i > 0) {
                        auth = new AuthInfo();
                        auth.I = credentials.substring(0, i);
                        auth.Z = credentials.substring(i+1);
                    }
                }
                else if (credentials.startsWith("Digest")) {
                    String username = null;
                    String   realmx = null;
                    String   nonce = null;
                    String   response = null;
                    String   opaque = null;
                                
                    // Skips the six letters of Digest plus one separator. The rest is split on
                    // commas into key=value pairs, with keys matched ignoring case and quotes
                    // removed from values; other keys are ignored.
                    credentials = credentials.substring(6+1);
                                
                    StringTokenizer st = new StringTokenizer(credentials,",");
                                
                    while(st.hasMoreTokens()) {
                        String stoken = st.nextToken();
                        stoken = stoken.trim();
            
                        i = stoken.indexOf("=");
                    
                        if (i > 0) {
                        String key = stoken.substring(0, i).trim();
                        String value = stoken.substring(i+1).trim();
                    
                        if (key.equalsIgnoreCase("username")) { 
                            username = CSUtil.removeQuotes(value);
                        } else if (key.equalsIgnoreCase("realm")) {
                            realmx = CSUtil.removeQuotes(value);
                        } else if (key.equalsIgnoreCase("nonce")) {
                            nonce = CSUtil.removeQuotes(value);
                        } else if (key.equalsIgnoreCase("response")) {
                            response = CSUtil.removeQuotes(value);                
                        } else if (key.equalsIgnoreCase("opaque")) {
                            opaque = CSUtil.removeQuotes(value);
                        }                                            
                    }
                }
                                
                // A Digest header always yields an AuthInfo even when fields are missing. Absent
                // ones stay null, and authenticate checks for them before trying the Digest
                // comparison.
                MD5Info md5Info = new MD5Info();
                md5Info.nonce = nonce;
                md5Info.opaque = opaque;
                md5Info.response = response;
                                
                auth = new AuthInfo();
                auth.I = username;
                auth.C = md5Info;                
            }
        }
    } else {
        auth = decode(config);
    }

    return auth;
    }
    
    private AuthInfo decode(Properties config) throws IOException {        
        AuthInfo auth = null;
    
        String id = null;
        String pwd = null;            
    
        // A Base64 jrs.authorization value of the form id:password takes precedence. Otherwise the
        // separate jrs.auth_uid and jrs.auth_pwd entries are used, with a missing password treated
        // as empty.
        String credentials = (String)config.get("jrs.authorization");
        if (credentials != null && credentials.trim().length() > 0) {
            String url_encoding = CSUtil.getUrlEncoding();
            if (url_encoding != null) {
                credentials = new String(Base64.decode(credentials), url_encoding);
            } else {
                credentials = new String(Base64.decode(credentials), "ISO-8859-1");
            }                
            int i = credentials.indexOf(":");
            if (i > 0) {
                id = credentials.substring(0, i);
                pwd = credentials.substring(i+1);
            }
        } else {
            id = (String)config.get("jrs.auth_uid");
            pwd = (String)config.get("jrs.auth_pwd");
            if (pwd == null) {
                pwd = "";
            }
        }
        // Null is returned when no id was found, including an encoded value with no colon or one
        // starting with a colon.
        if (id != null) {
            auth = new AuthInfo();
            auth.I = id;
            auth.Z = pwd;
        }
        return auth;
    }
    
    public void sendUnauthorizedResponse(HttpServletRequest request,
                                         HttpServletResponse response,
                                         String scheme,
                                         String realm) throws IOException {
        // Creates the raw session, and the servlet session if needed, when absent, so the next
        // lookup finds it. An existing raw session is reused and its realm overwritten.
        initRawSession(request);
        RawUserSession rawSession = getRawSession(request);
        rawSession.Z = realm;
    
        if (scheme.equals("Digest")) {
            // Only the Digest scheme gets a new nonce and opaque, replacing earlier ones, so a
            // response built on an older nonce no longer matches in authenticate.
            rawSession.C = new MD5Info(request);
        }
        
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        // The challenge header text comes from rawSession.I(), called after the realm and Digest
        // data are set.
        response.setHeader("WWW-Authenticate", rawSession.I());
        response.setHeader("MonitoredTo", MonitorEnv.getAdminAddress());
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println("<head>");
        out.println("<title>Unauthorized</title>");
        out.println("</head>");
        out.println("<body>");
        out.println("<h1>401 Unauthorized</h1>");
        out.println("</body>");
        out.println("</html>");    
    }
    
    public void removeExpiredUserSessions(HttpServletRequest request) {
        Object lock = null;
        // Holds the lock on the shared sessions collection while checking idle times. A session is
        // logged out when the time since its last access exceeds its max inactive interval, e.g.
        // 1,900,000 ms idle against 1,800,000 ms.
        synchronized(sessions) { // release the timeout session
            Vector v = getAllUserSessions();
            int size = v.size();
            for (int i=0; i < size; i++) {
                UserSession session = (UserSession)v.elementAt(i);
                long t = System.currentTimeMillis() - session.getLastAccessTime();
                
                if (t > (session.getMaxInactiveInterval())) {
                    super.logout(session);
                }
            }
        }        
        // After the sweep, the caller's own session, if still found, is passed to putUsersessions.
        UserSession session = getUserSession(request);
        if (session != null) {
            putUsersessions(session);
        }        
    }
        
    public void logout(HttpServletRequest request) {
        // Acts only when a servlet session already exists, so logging out never creates one.
        if (request.getSession(false) != null) {
            logout(request, getUserSession(request));
        }
    }
    
    public void logout(HttpServletRequest request,
                       UserSession session) {
        if (session != null) {
            // The servlet session is cleared and invalidated before the base logout. Failures here
            // are only logged, so the base logout still runs.
            HttpSession s = request.getSession(false);
            if (s != null){
                try {
                    s.removeValue("jrm.user.session");
                    s.invalidate();
                } catch (Throwable e) {
                    ServiceLogger.logError(e);
                }
            }            
            super.logout(session);
        }        
    }
    
    public UserSession loginMD5(String realm,
                                String id,
                                String response_str,
                                String nonce,
                                String uri,
                                String method) throws InvalidUserSessionException {
        UserSession session = null;
        // Builds the expected digest from the stored password, with a missing password counting as
        // empty. HA1 comes from CSUtil.getH of id:realm: with the password, HA2 from method:uri,
        // and the result from hashing HA1:nonce:HA2.
        String pwd = MonitorEnv.getPassword(realm, id);
        if (pwd == null) {
            pwd = "";
        }        
        String a1 = id+":"+realm+":";
        String ha1 = CSUtil.getH(a1, pwd);
        
        String a2 = method+":"+uri;
        String ha2 = CSUtil.getH(a2, null);
        
        String response = CSUtil.getH(ha1+":"+nonce+":"+ha2, null);
        // authenticate ensures response_str is non-null. Only a match runs the base login, with
        // the stored password; a mismatch returns null.
        if (response_str.equals(response) == true) {
            session = login(realm, id, pwd);
        }        
        return session;
    }    
    
    private RawUserSession getRawSession(HttpServletRequest request) {
        RawUserSession rawSession = null;
        HttpSession httpSession = request.getSession(false);
        if (httpSession != null) {
            // Null when no servlet session exists or no challenge has been sent in it.
            rawSession = (RawUserSession)httpSession.getValue(JRM_RAW_SESSION);
        }
        return rawSession;
    }
    
    private void initRawSession(HttpServletRequest request) {
        if (getRawSession(request) == null) {
            HttpSession httpSession = request.getSession(true);    
            try {
                httpSession.putValue(JRM_RAW_SESSION, new RawUserSession());
            } catch (Throwable t) {
                ServiceLogger.logError(t);
            }
        }        
    }
    
}
