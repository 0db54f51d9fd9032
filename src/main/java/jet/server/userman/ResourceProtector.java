/*
 * Guards server resources with HTTP Basic or Digest authentication against a realm's admin users.
 * login is the entry point: it calls checkAuthorization, which accepts the Authorization header
 * through isAuthorized or otherwise builds a WWW-Authenticate challenge with challengeHeader, and
 * login then sends a 401 carrying that challenge. The HTTP session holds the state between a
 * challenge and the client's reply: the requested path and, for Digest, the nonce and opaque
 * values the reply must echo. Success also requires the session to have been accessed within the
 * last three minutes and the user to hold the jrs.login permission for the requested URI.
 */
package jet.server.userman;

import guitools.toolkit.JDebug;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;
import jet.server.resource.ResourceInfo;
import jet.util.Base64;

public class ResourceProtector
{
    /**
     * Built by each constructor for the same base path and realm, and exposed through
     * getResourceInfo.
     */
    ResourceInfo resourceInfo;
    public static String SERVER = "<the server>";
    /**
     * One MD5 instance shared by every call of getMD5; it stays null if the platform lacks MD5,
     * which the static block only reports as a warning.
     */
    private static MessageDigest md5Digest = null;
    /**
     * Supplies the random bytes for Digest nonces.
     */
    private static final SecureRandom nonceRandom = new SecureRandom();

    String basePath;
    String realmName;
    /**
     * Chooses the challenge type; nothing shown here changes it, so challenges are Basic, while
     * isAuthorized accepts either scheme based on the header itself.
     */
    String authScheme = "Basic"; // "Digest" or "Basic"

    static
    {
        try
        {
            md5Digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException exception)
        {
            JDebug.WARNING(exception);
        }
    }

    public ResourceProtector(String realmName)
    {
        basePath = ServerEnv.realmsPath;
        this.realmName = realmName;
        resourceInfo = new ResourceInfoImpl(realmName);
    }

    public ResourceProtector(String basePath, String realmName)
    {
        this.basePath = basePath;
        this.realmName = realmName;
        resourceInfo = new ResourceInfoImpl(basePath, realmName);
    }

    public ResourceInfo getResourceInfo()
    {
        return resourceInfo;
    }

    /**
     * Returns null when the request carries an accepted Authorization header, otherwise a fresh
     * challenge string. The session is created first so that isAuthorized and challengeHeader both
     * find one.
     */
    private String checkAuthorization(HttpServletRequest request, StringBuffer loginName)
    {
        request.getSession(true);

        if(request.getHeader("Authorization") != null && isAuthorized(request, loginName))
            return null;
        else
        	return challengeHeader(request);
    }

    /**
     * Treats a header starting with Basic as Basic credentials and any other header as Digest.
     * loginName receives the user name before validation, so it is filled even on failure. Any
     * exception, such as a malformed header or an unknown realm, is logged and counts as not
     * authorized.
     */
    private boolean isAuthorized(HttpServletRequest req, StringBuffer loginName)
    {
        String username = null;
        String authType = req.getAuthType();
        String resname = req.getRequestURI();
        String authInitial = req.getHeader("Authorization");
        if (authInitial == null)
            return false;

        // Get session info
        HttpSession session = req.getSession(true);
        try
        {
            if (authInitial.startsWith("Basic")) {
                req.getRemoteHost();
                // Everything after the first space is the Base64 credentials.
                String credentials = authInitial.substring(authInitial.indexOf(' ') + 1, authInitial.length());
                String decode;
                try {
                    decode = new String(Base64.decode(credentials), "ISO-8859-1");
                }
                catch (IOException ioException) {
                	ServiceLogger.logError(ioException);
                    return false;
                }
                // Splits at the first colon, so decoded "user:pa:ss" gives userid user and
                // password pa:ss. A value with no colon makes substring throw, which the outer
                // catch turns into false.
                String userid = decode.substring(0, decode.indexOf(':'));
                String password = decode.substring(decode.indexOf(':') + 1, decode.length());
                loginName.append(userid);   // return login name
                if (UserDataToolkit.authenticator.isValidAdminUser(realmName, userid, password)) {
                    long sessionTime = session.getLastAccessedTime();
                    // The session must have been used within 180000 ms, that is three minutes,
                    // before the permission check runs.
                    if (System.currentTimeMillis() - sessionTime < 180000) {
                        return UserDataToolkit.authenticator.isPermissionOk(realmName, userid, resname,
                                "jrs.login");
                    }
                }
                return false;
            }
            else // authInitial.startsWith("Digest")
            {
                String realmValue = null;
                String nonce = null;
                String user_response = null;
                String opaque = null;
                // Splits on spaces, commas, equals signs and quotes, so username="bob" becomes the
                // tokens username and bob; each recognised key takes the token right after it.
                StringTokenizer st = new StringTokenizer(authInitial, " ,=\"");
                st.nextToken(); // slash authscheme name off beginning
                while (st.hasMoreTokens())
                {
                    String s = st.nextToken();
                    if (s.equals("username"))
                        username = st.nextToken();
                    else if (s.equals("realm"))
                        realmValue = st.nextToken();
                    else if (s.equals("nonce"))
                        nonce = st.nextToken();
                    else if (s.equals("response"))
                        user_response = st.nextToken();
                    else if (s.equals("opaque"))
                        opaque = st.nextToken();
                }
                loginName.append(username);
                String _opaque = (String)session.getValue("login.opaque");
                // The reply is only considered when its opaque and nonce equal the values
                // challengeHeader stored in this session.
                if (_opaque != null && _opaque.equals(opaque)) {
                    Object sessionNonce = session.getValue("login.nonce");
                    if (sessionNonce != null && sessionNonce.equals(nonce))
                    {
                        // The realm named by the client, not this protector's realm, is used for
                        // the lookup and the later checks.
                        Realm realm = Realm.get(realmValue);
                        UserImpl user = (UserImpl)realm.getUser(username);
                        String userPwd = "";
                        if (user != null) {
                            userPwd = user.passwordInfo.getName();
                        }
                        // The expected response is
                        // MD5(MD5(user:realm:password):nonce:MD5(authType:path)) with the path
                        // taken from the session; each MD5 is a 32-character lowercase hex string
                        // from getMD5.
                        String A1 = username + ":" + realmValue + ":" + userPwd;
                        String hashA1 = getMD5(A1);
                        String A2 = authType + ":" + session.getValue("login.path");

                        String hashA2 = getMD5(A2);
                        String KD = hashA1 + ":" + session.getValue("login.nonce") + ":" + hashA2;
                        String responseValue = getMD5(KD);

                        if (UserDataToolkit.authenticator.isValidAdminUser(realmValue, username, userPwd) &&
                            responseValue.equals(user_response)) {
                            long sessionTime = session.getLastAccessedTime();
                            if (System.currentTimeMillis() - sessionTime < 180000) {
                                return UserDataToolkit.authenticator.isPermissionOk(realmValue, user.getName(),
                                    resname, "jrs.login");
                            }
                        }
                    }
                }
                return false;
            }
        }
        catch (Exception e)
        {
            ServiceLogger.logError(e);
            return false;
        }
    }

    /**
     * Builds the challenge, for example Basic realm="sales" for realm sales, and always records
     * the request URI in the session as login.path, which the Digest check hashes later.
     */
    private String challengeHeader(HttpServletRequest request)
    {
        String s = authScheme + " realm=\"" + realmName + "\"";

        HttpSession session = request.getSession(true);
        session.putValue("login.path", request.getRequestURI());
        String challenge = authScheme + " realm=\"" + realmName + "\"";
        if (authScheme.equals("Digest"))
        {
            try
            {
                // For Digest, a new nonce and an opaque value hashed from the local host address
                // are stored in the session and added to the challenge. If the host lookup fails,
                // the nonce is already stored but no opaque is saved or sent, so the following
                // Digest check cannot succeed.
                String nonce = newNonce();
                session.putValue("login.nonce", nonce);
                challenge = challenge + ", nonce=\"" + nonce + "\"";
                String opaque =getMD5(InetAddress.getByName(null).getHostAddress());
                session.putValue("login.opaque", opaque);
                challenge = challenge + ", opaque=\"" + opaque + "\"";
            }
            catch (UnknownHostException exception)
            {
                ServiceLogger.logError(exception);
                exception.printStackTrace();
            }
        }
        return challenge;
    }

    /**
     * Returns true when the request is authorized. Otherwise it sends a 401 with the challenge in
     * WWW-Authenticate and a short HTML body, and returns false even if writing that body fails.
     */
    public boolean login(HttpServletRequest request, HttpServletResponse response, StringBuffer loginName)
    {
        // Logs every request header only when that debug level is enabled.
        if (ServiceLogger.isLoggable(4, 4)) {
            Enumeration names = request.getHeaderNames();
            while (names.hasMoreElements()) {
                String hName = (String)names.nextElement();
                String hValue = request.getHeader(hName);
                ServiceLogger.logDebug("ResourceProtector.login @ " + hName + " = " + hValue);
            }
        }
        String challenge = checkAuthorization(request,loginName);

        if (challenge == null)
            return true;

        try
        {
            response.setHeader("WWW-Authenticate", challenge);
            response.setStatus(401);
            response.setContentType("text/html");
            PrintStream out = new PrintStream(response.getOutputStream());
            out.println("<html>");
            out.println("<head>");
            out.println("<title>Unauthorized</title>");
            out.println("</head>");
            out.println("<body>");
            out.println("<H1>401 Unauthorized</H1><h2>");
            out.println("<p>");
            out.println("</body>");
            out.println("</html>");
        }
        catch (IOException exception)
        {
            ServiceLogger.logError(exception);
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Produces 16 random bytes as 32 lowercase hex characters.
     */
    private static String newNonce()
    {
        byte b[] = new byte[16];
        nonceRandom.nextBytes(b);
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            hex.append(Integer.toHexString((b[i] & 0xff) | 0x100).substring(1));
        return hex.toString();
    }

    /**
     * Hashes the text encoded as ISO-8859-1, falling back to the platform default encoding if that
     * one is unsupported, and returns the 16-byte digest as 32 lowercase hex characters using the
     * same formatting as newNonce.
     */
    public static String getMD5(String clear)
    {
        byte b[];
        try
        {
            b = md5Digest.digest(clear.getBytes("ISO-8859-1"));
        }
        catch (UnsupportedEncodingException exception)
        {
            b = md5Digest.digest(clear.getBytes());
        }
        // hex string of the digest bytes
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            hex.append(Integer.toHexString((b[i] & 0xff) | 0x100).substring(1));
        return hex.toString();
    }

}
