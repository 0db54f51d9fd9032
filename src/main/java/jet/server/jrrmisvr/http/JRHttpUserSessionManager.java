/*
 * Binds servlet HTTP sessions to server user sessions: the user session id is kept in the HTTP
 * session under TAG_JRSESSION, while a RawUserSession under TAG_RAWSESSION holds the state of an
 * unanswered challenge (realm, digest nonce, retry count). checkLogin and checkAdminLogin first
 * look for an existing user session; otherwise authenticate tries the external authorizer, then
 * Basic or Digest credentials from the Authorization header or from request properties, and on
 * success clear replaces the raw session with the user session id. sendUnauthorizedResponse must
 * run first for Digest, because it stores the nonce that authenticate later compares. A table of
 * logout registrations, keyed by HTTP session id, makes the first credentials sent on a session
 * created at logout fail.
 */
package jet.server.jrrmisvr.http;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.http.BaseHttpUtil;
import jet.server.api.http.HttpExternalAuthorized;
import jet.server.api.http.HttpUserSessionManager;
import jet.server.api.http.TooManyTimesException;
import jet.server.api.rmi.RemoteUserSessionManager;
import jet.server.intf.security.SecurityAdapter;
import jet.server.jrrmisvr.JRUserSessionManager;
import jet.server.jrrmisvr.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.util.Base64;

public class JRHttpUserSessionManager extends JRUserSessionManager implements HttpUserSessionManager {
	public static final String TAG_JRSESSION = "jrs.userssn";
	public static final String TAG_RAWSESSION = "jrs.rawssn";
	/**
	 * Compared against the retry count of the raw session; once reached, both login checks throw
	 * instead of trying to authenticate.
	 */
	private int maxRetries = 5;
	/**
	 * HTTP session id to LogoutReg. Hashtable calls are individually synchronized; pruneLogoutRegs
	 * also locks the whole table while it iterates.
	 */
	private Hashtable logoutRegs = new Hashtable();
	/**
	 * 24 * 3600 * 1000 = 86,400,000 ms, which still fits in int arithmetic before widening to
	 * long.
	 */
	private long logoutRegTimeout = 24 * 3600 * 1000;	// 24H
	/**
	 * Pruning only starts once the table holds this many entries; the fallback pass then removes
	 * up to half of them, 512.
	 */
	private int  maxLogoutRegs    = 1024;
	private HttpExternalAuthorized checkLogin = null;
	/**
	 * Decides whether logout and a failed admin check on an existing session call invalidate() on
	 * the HTTP session.
	 */
	private boolean invalidateSessions = true;

	private SecurityAdapter securityAdapter = null;

	public JRHttpUserSessionManager(RemoteUserSessionManager rUserSesMgr, String host, String portNo) {
		super(rUserSesMgr);
		try {
			// If the lookup or port parsing fails, the adapter stays null and loginMD5 checks
			// against an empty password.
			securityAdapter = (SecurityAdapter) RemoteObjectFactory.getRemoteObject(host, Integer.parseInt(portNo), "securityAdapter");
		} catch (Exception e) {
			ServiceLogger.logError(e);
		}

		// The property names a class with a public no-argument constructor; catching Throwable
		// also covers a missing class or one that does not implement the interface, leaving
		// checkLogin null so external authorization is skipped.
		String sCheckLogin = System.getProperty("jrs.httpExternalAuthorized");
		if (sCheckLogin != null && sCheckLogin.trim().length() > 0) {
			try {
				Class c = Class.forName(sCheckLogin.trim());
				checkLogin = (HttpExternalAuthorized)c.newInstance();
			} catch (Throwable e) {
				ServiceLogger.logError("Error in loading user's HttpExternalAuthorized class: " + sCheckLogin);
				ServiceLogger.logError(e);
			}
		}
	}

	public String getUser(HttpServletRequest req) {
		String s = null;
		UserSession u = getUserSession(req);
		if (u != null) 
			s = u.getUserID();
		// Callers get an empty string, never null, when there is no HTTP session, no user session
		// or no user id.
		return s == null ? "" : s;
	}

	public UserSession getUserSession(HttpServletRequest req) {
		UserSession result = null;
		// getSession(false) so that a lookup never creates an HTTP session as a side effect.
		HttpSession httpSes = req.getSession(false);
		if (httpSes != null) {
			try {
				String sessID = (String)httpSes.getValue(TAG_JRSESSION);
				result = getUserSession(sessID);
			} catch (Throwable t) {
				ServiceLogger.logError(t);
			}
		}
		
		return result;
	}

	public void setHttpExternalAuthorized(HttpExternalAuthorized checkLogin) {
		this.checkLogin = checkLogin;
	}
	
	public HttpExternalAuthorized getHttpExternalAuthorized() {
		return checkLogin;
	}
	
	/**
	 * Synchronized on this manager so concurrent sweeps do not log out the same sessions twice. A
	 * session expires when the milliseconds since its last access exceed its max inactive
	 * interval: last access 10,000, now 70,001, interval 60,000 gives 60,001 > 60,000, so it is
	 * logged out. With an external authorizer, askInvalidate is always asked, but an externally
	 * authorized session is only logged out if it answers true.
	 */
	public synchronized void removeExpiredUserSessions(HttpServletRequest req) {
		try {
			UserSession u = null;
			boolean b;
			Enumeration e = getAllUserSessions();
			while (e.hasMoreElements()) {
				u = (UserSession)e.nextElement();
				String key = u.getID();
				
				// Sessions already removed from htSessions, for example by an earlier logout in
				// this sweep, are skipped.
				if (htSessions.containsKey(key)) {
					if (System.currentTimeMillis() - getLastAccessTime(key) > (long)u.getMaxInactiveInterval()) {
						if (checkLogin != null) {
							b = checkLogin.askInvalidate(u);
							if (!u.isExternalAuthorized() || b) {
								logout(req, u);
							}
						} else {
							logout(req, u);
						}
					}
				}
			}
			e = getAllWaitUserSessions();
			while (e.hasMoreElements()) {
				u = (UserSession)e.nextElement();
				String key = u.getID();
				
				if (htSessions.containsKey(key)) {
					if (System.currentTimeMillis() - getLastAccessTime(u.getID()) > (long)u.getMaxInactiveInterval()) {
						if (checkLogin != null) {
							b = checkLogin.askInvalidate(u);
							if (!u.isExternalAuthorized() || b) {
								logout(req, u);
							}
						} else {
							logout(req, u);
						}
					}
				}
			}
			// After the sweep, the caller's own session is passed back to putSessions, so the
			// current request keeps its entry.
			u = getUserSession(req);
			if (u != null) {
				putSessions(u);
			}
		} catch (Throwable t) {
			ServiceLogger.logError(t);
		}
	}

	public UserSession loginMD5(String userGroup, String userID, String pwdHash, String nonce, String uri, String method, Object jsession) throws TooManyUsersException {
		return loginMD5(userGroup, userID, pwdHash, nonce, uri, method, jsession, false);
	}
	
	public UserSession loginMD5(String userGroup, String userID, String pwdHash, String nonce, String uri, String method, Object jsession, boolean isWait) throws TooManyUsersException {
		UserSession u = null;
		
		String pwd = null;
		try {
			pwd = securityAdapter == null ? null : securityAdapter.getPassword(userGroup, userID);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			pwd = "";
		}
		if (pwd == null) {
			pwd = "";
		}
		// The expected response is built in two steps from the stored password: first over userID,
		// userGroup and the password, then over that value, the nonce and a hash of method and
		// uri. authenticate passes the challenge realm as userGroup.
		String pwdH = CSUtil.getH(userID + ":" + userGroup + ":", pwd);
		pwdH = CSUtil.getH(pwdH + ":" + nonce + ":" + CSUtil.getH(method + ":" + uri, null), null);
		// Only an exact match logs in, and login receives the stored password, not the hash;
		// otherwise null is returned.
		if (pwdHash.equals(pwdH)) {
			u = login(userGroup, userID, pwd, jsession, false, isWait);
		}
		
		return u;
	}

	public boolean checkLogin(HttpServletRequest req, String userGroup, Properties props) throws TooManyUsersException, TooManyTimesException, IOException {
		UserSession usr = getUserSession(req);
		if (usr == null) {
			RawUserSession raw = getRawSession(req);
			// A raw session only exists after a 401 challenge, so the retry limit applies to
			// clients that were already challenged.
			if (raw != null && raw.retry >= maxRetries) {
				throw new TooManyTimesException(630085);
			} else {
				UserSession sesResult = null;
				// Without security, login runs with an empty user id and password; isWait is true
				// only for the exact string "true".
				if (!needSecurity()) {
					String s = (String)props.get("isWait");
					boolean isWait = false;
					if (s == null) {
						isWait = false;
					} else if (s.equals("true")) {
						isWait = true;
					} else {
						isWait = false;
					}
					sesResult = login(userGroup, "", "", usr, false, isWait);
				} else {
					sesResult = authenticate(req, userGroup, props);
				}
				if (sesResult != null) {
					// On success the user session id is stored and the raw challenge state
					// dropped, so later requests take the fast path below.
					clear(req, sesResult);
					return true;
				} else {
					return false;
				}
			}
		} else {
			return true;
		}
	}

	public boolean checkAdminLogin(HttpServletRequest req, String userGroup, Properties props) throws TooManyUsersException, TooManyTimesException, IOException {
		UserSession usr = getUserSession(req);
		if (usr == null) {
			RawUserSession raw = getRawSession(req);
			if (raw != null && raw.retry >= maxRetries) {
				throw new TooManyTimesException(630085);
			} else {
				// This mutates the caller's Properties; authenticate reads isAdmin and checks
				// isValidAdminUser before logging in.
				props.setProperty("isAdmin", "true");
				UserSession sesResult = authenticate(req, userGroup, props);
				if (sesResult != null) {
					if (securityAdapter.isAdminUser(userGroup, sesResult.getUserID())) {
						clear(req, sesResult);
						return true;
					} else {
						//Not an admin user: flag the current session as logged out.
						HttpSession httpSes = req.getSession(true);
						if (httpSes != null) {
							flagLogout(httpSes);
						}						
						return false;
					}
				} else {
					return false;
				}
			}
		} else {
			UserSession sesResult = usr;
			// An existing user session without an id raises TooManyUsersException rather than a
			// false result.
			if (sesResult.getID() == null) {
				throw new TooManyUsersException(630088);
			} else if (securityAdapter.isAdminUser(userGroup, sesResult.getUserID())) {
				return true;		
			} else {
				if(invalidateSessions){
					req.getSession().invalidate();
				}
				return false;
			}
		}
	}

	public void sendUnauthorizedResponse(HttpServletRequest req, HttpServletResponse response, String scheme, String domain) throws IOException {
		// After ensureRawSession the raw session is expected to exist, so its realm and nonce can
		// be updated on every challenge.
		ensureRawSession(req);
		RawUserSession raw = getRawSession(req);
		raw.realm = domain;
		// Each Digest challenge replaces the stored nonce, so a response built from an earlier
		// challenge no longer matches in authenticate.
		if (scheme.equals("Digest")) {
			raw.md5 = new MD5Info(req);
		}
		// An external handler returning false has written the response itself; the raw session has
		// still been updated above.
		if (checkLogin != null && !checkLogin.handleUnAuthenticatedRequest(req, response, scheme, domain)) {
			return;
		}
		response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
		response.setHeader("WWW-Authenticate", raw.makeAuthHeader());
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		out.println("<html>");
		out.println("<head>");
		out.println("<title>" + JCliResource.getMessage("CS_MSG_110") + "</title>");
		out.println("</head>");
		out.println("<body>");
		out.println("<H1>401 " + JCliResource.getMessage("CS_MSG_110") + "</H1><h2>");
		out.println("</body>");
		out.println("</html>");
	}

	/**
	 * Expired registrations are pruned first; bDidInvalidate true makes the session created after
	 * invalidation get a logout registration.
	 */
	public void logout(HttpServletRequest request) {
		pruneLogoutRegs();
		if (request.getSession(false) != null) {
			UserSession userSession = getUserSession(request);
			logout(request, userSession, true);
		}
	}

	/**
	 * Called after a successful login so the session no longer counts as just logged out.
	 */
	private void removeLogoutReg (HttpSession session) {
		try {
			if (session != null) {
				String sessionId = session.getId();
				logoutRegs.remove (sessionId);
			}
        } catch (Throwable t) {
        	ServiceLogger.logError(t);
        }
	}
	
	/**
	 * Marks an existing registration as used; a session without one is left untouched. The inner
	 * catch keeps a failure in the lookup from reaching the outer one.
	 */
	private void flagLogout (HttpSession session) {
		try {
			if (session != null) {
				try {
					String sessionId = session.getId();
					LogoutReg lr = (LogoutReg)logoutRegs.get (sessionId);
					if (lr != null)
						lr.markLoggedOut();
				} catch (Throwable t) {
		        	ServiceLogger.logError(t);
				}
			}
        } catch (Throwable t) {
        	ServiceLogger.logError(t);
        }
	}
	
	/**
	 * True only while a registration exists and has not been marked. decodeAuthorization then
	 * marks it and refuses, so after logout the first Authorization header is rejected and the
	 * next one is processed normally.
	 */
	private boolean isLogoutFlagged(HttpServletRequest request) {
		boolean logoutFlagged = false;
		HttpSession session = request.getSession(false);
		if (session != null) {
			try {
				String sessionId = session.getId();
				LogoutReg lr = (LogoutReg)logoutRegs.get (sessionId);
				if (lr != null && ! lr.isLoggedOut())
					logoutFlagged = true;
			} catch (Throwable t) {
				ServiceLogger.logError(t);
		    }
		}
		return logoutFlagged;
	}
	
	/**
	 * JR clients are never registered, so the logout check never refuses them; re-registering an
	 * id replaces its entry with a fresh timestamp.
	 */
	private void addLogoutReg(HttpServletRequest request, String sessionId) {
		try {
			if (sessionId != null && !BaseHttpUtil.isJRClient(request, null))
				logoutRegs.put (sessionId, new LogoutReg());
        } catch (Throwable t) {
        	ServiceLogger.logError(t);
        }
	}
	
	/**
	 * Removing keys inside the loops is allowed because Hashtable key enumerations are not
	 * fail-fast. The half pass removes entries in enumeration order, not by age.
	 */
	private void pruneLogoutRegs() {
		try {
			synchronized (logoutRegs) {
				if (logoutRegs.size() >= maxLogoutRegs) {
					Enumeration regKeys = logoutRegs.keys();
					while (regKeys.hasMoreElements()) {
						String key = (String)regKeys.nextElement();
						LogoutReg val = (LogoutReg)logoutRegs.get (key);
						long curTime = System.currentTimeMillis();
						long createTime = val.getCreatedAt();
						if (curTime - createTime > logoutRegTimeout)
							logoutRegs.remove (key);
					}
					
					//If the table is still full after removing expired entries,
					//prune off half of the entries.
					
					if (logoutRegs.size() >= maxLogoutRegs) {
						int halfSize = maxLogoutRegs / 2;
						Enumeration regKeys2 = logoutRegs.keys();
						int counter = 0;
						while (regKeys2.hasMoreElements() && counter < halfSize) {
							String key = (String)regKeys2.nextElement();
							logoutRegs.remove (key);
							counter++;
						}
					}
					
				}
			}
		} catch (Throwable t) {
		// If pruning threw, the table is emptied only when it has grown past the limit.
		try{
			synchronized (logoutRegs) {
				if (logoutRegs.size() > maxLogoutRegs)
					logoutRegs.clear();
			}
		}
		catch(Throwable t1){
			t1.printStackTrace();
		}

		}
	}
	
	public void logout(HttpServletRequest request, UserSession userSession) {
		logout(request, userSession, false);
	}
	
	/**
	 * The HTTP session stored with the user session at login is invalidated first, so
	 * getSession(true) below returns a new session whose id is registered. The server-side user
	 * session is always ended, and the external authorizer is notified only for sessions it
	 * authorized.
	 */
	private void logout(HttpServletRequest request, UserSession userSession, boolean bDidInvalidate) {
		if (userSession != null) {
			HttpSession ses = (HttpSession)getExtObj(userSession.getID());
			if (ses != null) {
				try {
					ses.removeValue(TAG_JRSESSION);
					if (invalidateSessions) {
						ses.invalidate();
					}
				} catch (Throwable t) {
					ServiceLogger.logError(t);
				}
				
				HttpSession httpSes = request.getSession(true);
				if (bDidInvalidate) {
					try {
						addLogoutReg(request, httpSes.getId());
					} catch (Throwable t) {
						ServiceLogger.logError(t);
					}
				}
			}
			super.logout(userSession);
			if (userSession.isExternalAuthorized() && checkLogin != null) {
				checkLogin.notifyLogout(userSession);
			}
		}		
	}
	
	/**
	 * Creates the HTTP session if needed, stores the user session id and removes the raw challenge
	 * state.
	 */
	private void clear(HttpServletRequest req, UserSession u) {
		HttpSession ses = req.getSession(true);
		try {
			ses.putValue(TAG_JRSESSION, u.getID());
			ses.removeValue(TAG_RAWSESSION);
		} catch (Throwable t) {
			ServiceLogger.logError(t);
		}		
	}
	
	/**
	 * A raw session is created only when none exists, so its retry count and earlier values
	 * survive repeated challenges.
	 */
	private void ensureRawSession(HttpServletRequest req) {
		RawUserSession ses = getRawSession(req);
		if (ses == null) {
			HttpSession httpSes = req.getSession(true);
			try {
				httpSes.putValue(TAG_RAWSESSION, new RawUserSession());
			} catch (Throwable t) {
				ServiceLogger.logError(t);
			}
		}
	}

	private RawUserSession getRawSession(HttpServletRequest req) {
		RawUserSession result = null;
		HttpSession httpSes = req.getSession(false);
		if (httpSes != null) {
			try {
				result = (RawUserSession)httpSes.getValue(TAG_RAWSESSION);
			} catch (Throwable t) {
				ServiceLogger.logError(t);
			}
		}
		
		return result;
	}

	/**
	 * With a header, a just-logged-out session is refused once. A missing or new HTTP session must
	 * also yield credentials from the properties, or the session is flagged and null returned.
	 * Basic or Digest parsing then replaces those property credentials; an unknown scheme keeps
	 * them.
	 */
	private AuthInfo decodeAuthorization(HttpServletRequest req, String userGroup, Properties props) throws IOException {
		AuthInfo ai = null;
		
		String auth = req.getHeader("Authorization");
		if (auth != null && auth.length() > 0) {
			if (isLogoutFlagged(req)) {
				flagLogout(req.getSession(true));
				return null;
			}
			HttpSession ses = req.getSession(false);
			if (ses == null || ses.isNew()) {
				ai = parseAuthProperties(props);
				if (ai == null) {
					flagLogout(req.getSession(true));
					return null;
				}
			}
			auth = auth.trim();
			int pos = auth.indexOf(" ");
			if (pos > 0) {
				if (auth.startsWith("Basic")) {
					String auth64 = auth.substring(pos).trim();
					String decoded = null;
					
					if (CSUtil.getUrlEncoding() != null) {
						decoded = new String(Base64.decode(auth64), CSUtil.getUrlEncoding());
					} else {
						decoded = new String(Base64.decode(auth64), "ISO-8859-1");
					}
					
					// Splitting at the first colon lets the password contain colons: "u:p:q" gives
					// I = "u" and Z = "p:q"; an empty user part (pos 0) leaves ai null.
					pos = decoded.indexOf(":");
					if (pos > 0) {
						ai = new AuthInfo();
						ai.I = decoded.substring(0, pos);
						ai.Z = decoded.substring(pos + 1);
					}
				} else if (auth.startsWith("Digest")) {
					String userID = null, nonce = null, response = null, opaque = null;
					// Skips the scheme name and one separator; the rest is split on commas into
					// key=value pairs with quotes removed.
					auth = auth.substring("Digest".length() + 1);
					StringTokenizer st = new StringTokenizer(auth, ",");
					while (st.hasMoreTokens()) {
						String token = st.nextToken().trim();
						pos = token.indexOf("=");
						if (pos > 0) {
							String key = token.substring(0, pos).trim();
							String value = token.substring(pos + 1).trim();
							if (key.equalsIgnoreCase("username")) {
								userID = CSUtil.removeQuotes(value);
							} else if (key.equalsIgnoreCase("realm")) {
								CSUtil.removeQuotes(value);
							} else if (key.equalsIgnoreCase("nonce")) {
								nonce = CSUtil.removeQuotes(value);
							} else if (key.equalsIgnoreCase("response")) {
								response = CSUtil.removeQuotes(value);
							} else if (key.equalsIgnoreCase("opaque")) {
								opaque = CSUtil.removeQuotes(value);
							}
						}
					}
					MD5Info md5 = new MD5Info();
					md5.nonce = nonce;
					md5.opaque = opaque;
					md5.response = response;
					ai = new AuthInfo();
					ai.C = md5;
					ai.I = userID;
				}
			}
		} else {
			ai = parseAuthProperties(props);
		}
		return ai;
	}
	
	/**
	 * A Base64 jrs.authorization value takes precedence over jrs.auth_uid and jrs.auth_pwd. A
	 * missing password becomes "" only in the second form; a decoded value without a colon yields
	 * null.
	 */
	private AuthInfo parseAuthProperties (Properties props) throws IOException {
		AuthInfo ai = null;
		String userID = null;
		String pwd = null;
		String authHeader = (String)props.get ("jrs.authorization");
		
		if (authHeader != null && authHeader.trim().length() > 0) {
			String decoded = null;
			if (CSUtil.getUrlEncoding() != null) {
				decoded = new String(Base64.decode(authHeader), CSUtil.getUrlEncoding());
			} else {
				decoded = new String(Base64.decode(authHeader), "ISO-8859-1");
			}
			int pos = decoded.indexOf(":");
			if (pos > 0) {
				userID = decoded.substring(0, pos);
				pwd = decoded.substring(pos + 1);
			}
		} else {
			userID = (String)props.get ("jrs.auth_uid");
			pwd = (String)props.get ("jrs.auth_pwd");
			if (pwd == null)
				pwd = "";
		}
		
		if (userID != null) {
			ai = new AuthInfo();
			ai.I = userID;
			ai.Z = pwd;
		}
		return ai;
	}
	
	/**
	 * The external authorizer is tried first. Digest credentials go to loginMD5 only when a raw
	 * challenge exists, the nonce equals the issued one and the opaque value is absent or matches.
	 * The stored challenge URI and realm are used, not values from the request. Otherwise, a plain
	 * login follows, preceded for admin requests by isValidAdminUser. Success removes the logout
	 * registration and failure marks it.
	 */
	private UserSession authenticate(HttpServletRequest req, String userGroup, Properties props) throws TooManyUsersException, IOException {
		UserSession result = null;
		
		if (checkLogin != null) {
			String externalAuthorizedUser = checkLogin.getExternalAuthorizedUser(userGroup, req);
			if (externalAuthorizedUser != null)  {
				result = loginExternalAuthorized (userGroup, externalAuthorizedUser, req.getSession(true));
			}
		}
		
		if (result == null) {
			AuthInfo ai = decodeAuthorization(req, userGroup, props);
			String s = (String)props.get("isWait");
			boolean isWait = false;
			if (s == null) {
				isWait = false;
			} else if (s.equals("true")) {
				isWait = true;
			} else {
				isWait = false;
			}
			if (ai != null) {
				RawUserSession raw = getRawSession(req);
				if (raw != null && ai.C != null && raw.md5 != null && ai.I != null) {
					if(ai.C.response !=null && ai.C.nonce != null){
						if(ai.C.nonce.equals(raw.md5.nonce) && (ai.C.opaque == null || ai.C.opaque.equals(raw.md5.opaque)))
							return loginMD5(raw.realm, ai.I, ai.C.response, ai.C.nonce, raw.md5.uri, req.getMethod(), req.getSession(true), isWait);
					}
				}
			
				HttpSession httpSes = req.getSession(true);
				if (props.getProperty("isAdmin", "false").equals("true")) {
					if(super.getAuthenticator().isValidAdminUser(userGroup, ai.I, ai.Z))
						result = login(userGroup, ai.I, ai.Z, httpSes, false, isWait);
				} else {
					result = login(userGroup, ai.I, ai.Z, httpSes, false, isWait);
				}
				if (result != null) {				
					removeLogoutReg(httpSes);
				} else {
					if (httpSes != null)
						flagLogout(httpSes);
				}
			}
		}
		return result;
	}

	public boolean isExtraChannel(HttpServletRequest req) {
		return false;
	}

	public boolean checkLogin(HttpServletRequest req, HttpServletResponse resp, String userGroup, Properties props) throws TooManyUsersException, TooManyTimesException, IOException {
		return checkLogin(req, userGroup, props);
	}

	public boolean checkAdminLogin(HttpServletRequest req, HttpServletResponse resp, String userGroup, Properties props) throws TooManyUsersException, TooManyTimesException, IOException {
		return checkAdminLogin(req, userGroup, props);
	}

}
