/*
 * Tracks report-server user sessions against a licensed maximum: login creates them after an
 * Authenticator check, and logout removes them. Active sessions live in htSessions and waiting
 * ones in htWaitSessions, both keyed by session ID. The caller's object, often an HttpSession, is
 * kept in extObjects under the same ID. When multiple login is enabled and the license is full,
 * one admin on an HTTP session may enter as an uncounted extra session, possibly after a
 * confirmation page that kicks out the previous extra session; otherwise a user's older session is
 * logged out before a new one is created. Per-user login and logout times are kept in static
 * tables, loaded from properties files in the constructor and written back by quit.
 */
package jet.server.jrserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

import jet.ReportEnv;
import jet.server.ServerEnv;
import jet.server.api.Authenticator;
import jet.server.api.InvalidUserSessionException;
import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.UserSessionManager;
import jet.server.jrc.security.SecurityServiceImpl;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.log.ServiceLogger;

public class JRUserSessionManager implements UserSessionManager
{

    /**
     * HttpSession attribute set to "true" on the one admin session admitted beyond the license
     * limit; isExtraSession and findExtraSession look for it.
     */
    protected static final String TAG_EXTRASESSION = "jrs.extraSession";

    /**
     * Request parameter carrying the Yes/No answer from the kick-out confirmation page; the same
     * name is also stored as an HttpSession attribute once the page has been handled.
     */
    protected static final String TAG_KICKOUT = "jrs.kickOutOldSsn";

    /**
     * HttpSession attribute expected to hold the current HttpServletRequest, read by handleKickOut
     * to decide between showing the page and acting on the answer.
     */
    protected static final String TAG_REQ = "jrs.extraReq";

    /**
     * HttpSession attribute expected to hold the current HttpServletResponse, which handleKickOut
     * and notifyExtraSession write HTML into.
     */
    protected static final String TAG_RES = "jrs.extraRes";

    /**
     * License limit taken from ReportEnv.getUsers(); each limit check in add requires it to be
     * above 0, so 0 or less turns the limit off.
     */
    private int maxSessions;

    /**
     * Count of licensed sessions in multiple-login mode: add raises it for normal sessions and
     * logout lowers it, while an admin extra session is never counted.
     */
    private int sessionCount;

    /**
     * Session ID to active UserSession; login, lookup, limit checks and the preference cleanup all
     * read this table.
     */
    protected Hashtable htSessions;

    /**
     * Session ID to sessions created with the wait flag, which putSessions can later move into
     * htSessions.
     */
    protected Hashtable htWaitSessions;
    
    /**
     * Session ID to the object passed at login, mostly an HttpSession; logout removes the entry so
     * the extra-session flag can still be read afterwards.
     */
    private Hashtable extObjects;

    private Authenticator authenticator;
    
    private JRUserPreferenceManager userPreferenceManager;

    private JRUserDHTMLPreferenceManager userDHTMLPreferenceManager;

	/**
	 * Time of the last user-preference cleanup in milliseconds, -1 until a manager is bound.
	 */
	private long lastPrefClear;

	private long lastDHTMLClear;

	/**
	 * Logout counter shared by both preference cleanups; together with the 30-minute timers it
	 * decides when a cleanup runs.
	 */
	private int clearCounter;

	/**
	 * Reused buffer for force-termination and extra-session log lines; it is emptied before each
	 * message.
	 */
	private StringBuffer logBuffer;

	protected OndemandListClearer ondemandlistclearer;

    /**
     * Instance field initializers such as loginPath run before this body, so the load calls at the
     * end already see the file paths.
     */
    public JRUserSessionManager(Authenticator authenticator)
    {
        maxSessions = 5;
        sessionCount = 0;
        htSessions = new Hashtable();
        htWaitSessions = new Hashtable();
        extObjects = new Hashtable();
        this.authenticator = null;
        userPreferenceManager = null;
        userDHTMLPreferenceManager = null;
        lastPrefClear = -1L;
        lastDHTMLClear = -1L;
        clearCounter = -1;
        logBuffer = new StringBuffer();
        ondemandlistclearer = null;
        setAuthenticator(authenticator);
        // Replaces the default of 5 set above with the licensed user count.
        maxSessions = ReportEnv.getUsers();
        int aSeconds = ServerEnv.getSessionTimeout();
        
        // A negative timeout is clamped to 0; otherwise it is scaled by 1000, e.g. 1800 becomes
        // 1800000.
        setDefaultMaxInactiveInterval(aSeconds < 0 ? 0 : aSeconds * 1000);
        ServiceLogger.logEvent(4630035, String.valueOf(maxSessions), 4);
        // Starts the clearer thread before any login, because login calls removeClearTime on it
        // unconditionally.
        startOndemandListClearer();
        // Replays the saved login and logout times into the static tables so getLastLoginTime and
        // getLastLogoutTime survive restarts.
        loadLoginProperties();
        loadLogoutProperties();
    }

    public void setAuthenticator(Authenticator authenticator)
    {
        this.authenticator = authenticator;
    }
    
    /**
     * Binding resets the cleanup timer to now and the shared counter to 0, so the first cleanup
     * comes at the earliest 30 minutes or about 50 counted logouts later.
     */
    public void bindingUserPreferenceManager(JRUserPreferenceManager userPreferenceManager){
    	this.userPreferenceManager = userPreferenceManager;
    	this.lastPrefClear = System.currentTimeMillis();
    	this.clearCounter = 0;
    }

    public void bindingUserDHTMLPreferenceManager(JRUserDHTMLPreferenceManager userDHTMLPreferenceManager){
    	this.userDHTMLPreferenceManager = userDHTMLPreferenceManager;
    	this.lastDHTMLClear = System.currentTimeMillis();
    	this.clearCounter = 0;
    }

    public Authenticator getAuthenticator()
    {
        return authenticator;
    }

    /**
     * The value is stored unchanged in the static JRUserSession.TIMEOUT, so it applies to every
     * session and every manager instance.
     */
    public void setDefaultMaxInactiveInterval(int seconds)
    {
        JRUserSession.TIMEOUT = seconds;
    }

    public int getDefaultMaxInactiveInterval()
    {
        return JRUserSession.TIMEOUT;
    }

    public UserSession login(String realm, String uid, String pwd, Object extObj)
        throws TooManyUsersException
    {
        return login(realm, uid, pwd, extObj, false, false);
    }

    public UserSession loginExternalAuthorized(String realm, String uid, Object extObj)
        throws TooManyUsersException
    {
        return login(realm, uid, null, extObj, true, false);
    }

    /**
     * Reports whether the ID belongs to a waiting session; a null ID yields false.
     */
    public boolean isWait(String strSessionID)
    {
        Object obj = null;
        if(strSessionID != null)
        	return (UserSession)htWaitSessions.get(strSessionID) != null;
        else
            return false;
    }

    /**
     * Hashtable.contains matches on values, so this promotes the session object only if it is
     * waiting and htSessions still has room below maxSessions.
     */
    public void putSessions(UserSession session)
    {
        if(htWaitSessions.contains(session) && htSessions.size() < maxSessions)
        {
            htWaitSessions.remove(session.getID());
            htSessions.put(session.getID(), session);
            Object extObj = getExtObj(session.getID());
            if(extObj != null)
            	extObjects.put(session.getID(), extObj);
        }
    }
    
    /**
     * Logs before and after, then removes the session from whichever table holds it, invalidates
     * it, drops the user's security keys, adjusts the license count, and may run the preference
     * cleanups before recording the logout time.
     */
    public void logout(UserSession session){
    	try{
        	ServiceLogger.logEvent(5630036, new Object[]{session, this.toString()}, 5);
    	}
    	catch(Throwable t){
    		t.printStackTrace();
    	}
        if(session != null){
        	// The caller object is removed first but kept locally, because the admin branch below
        	// still needs it to tell an extra session from a counted one.
        	Object extObj = extObjects.remove(session.getID());
        	HttpSession httpSsn = extObj instanceof HttpSession ? (HttpSession)extObj : null;
        	if(htWaitSessions.contains(session)){
                htWaitSessions.remove(session.getID());
                session.invalidate();
        	}
            else{
                htSessions.remove(session.getID());
                session.invalidate();
            }

        	String userID = session.getUserID();
            // Clears both security keys held for this user: the password key and the plain user-ID
            // key.
            SecurityServiceImpl.removeKey(userID + "$password");
            SecurityServiceImpl.removeKey(userID);
            
            String realm = session.getRealm();
            
            boolean isAdmin = false;
            try{
            	// If the admin lookup throws, isAdmin stays false and the session is uncounted
            	// like a normal user.
            	isAdmin = UserDataToolkit.securityAdapter.isAdminUser(realm, userID);
            }
            catch(RemoteException e){
            	ServiceLogger.logError(e, 3);
            }
            
            // an admin's extra session is not counted against the license limit
        	if(isAdmin){
        		if(isExtraSession(httpSsn))
                    httpSsn.removeValue(TAG_EXTRASESSION);
                else{
                	sessionCount--;
                }
        	}
        	else
        		sessionCount--;
        }
    	try{
        	ServiceLogger.logEvent(5630037, new Object[]{session, this.toString()}, 5);
    	}
    	catch(Throwable t){
    		t.printStackTrace();
    	}
    	// Runs when 30 minutes (1800000 ms) have passed since the last cleanup, or else when the
    	// post-incremented counter was already above 50; the counter only moves when the time test
    	// fails, and with both managers bound it moves twice per logout.
    	if(this.userPreferenceManager != null && (System.currentTimeMillis() - this.lastPrefClear > 1000 * 60 * 30 || this.clearCounter++ > 50)){
    		// Passes the distinct user IDs that still hold active sessions, computed after this
    		// session was removed.
    		this.userPreferenceManager.removePreferencesByValidUserNames(this.getUserIDs());
    		this.lastPrefClear = System.currentTimeMillis();
    		this.clearCounter = 0;
    	}
    	if(this.userDHTMLPreferenceManager != null && (System.currentTimeMillis() - this.lastDHTMLClear > 1000 * 60 * 30 || this.clearCounter++ > 50)){
    		this.userDHTMLPreferenceManager.removePreferencesByValidUserNames(this.getUserIDs());
    		this.lastDHTMLClear = System.currentTimeMillis();
    		this.clearCounter = 0;
    	}
    	// The logout time is recorded only for a real session; a null session just logs and may
    	// trigger the cleanups.
    	if(session != null){
    		this.recordLogout(session.getUserID(), System.currentTimeMillis());
    	}
    }

    /**
     * Collects each user ID once from the active sessions only; waiting sessions are not included.
     */
    private Enumeration getUserIDs(){
    	Vector result = new Vector();
    	Enumeration e = this.htSessions.elements();
    	while(e.hasMoreElements()){
    		String uid = ((JRUserSession)e.nextElement()).getUserID();
    		if(!result.contains(uid))
    			result.addElement(uid);
    	}
		return result.elements();
	}

	/**
	 * Looks in the active table first and falls back to the waiting table; a null ID returns null.
	 */
	public UserSession getUserSession(String strSessionID)
    {
        UserSession session = null;
        if(strSessionID != null){
        	session = (UserSession)htSessions.get(strSessionID);
        	if(session != null)
        		return session;
        }
        if(strSessionID != null)
            return (UserSession)htWaitSessions.get(strSessionID);
        else
            return session;
    }

    public Enumeration getAllUserSessions()
    {
        return htSessions.elements();
    }

    public Enumeration getAllWaitUserSessions()
    {
        return htWaitSessions.elements();
    }

    /**
     * Refreshes the session in both tables, so an ID present in either one gets its access time
     * updated.
     */
    public void refreshLastAccessTime(String strSessionID)
        throws InvalidUserSessionException
    {
        UserSession session = null;
        if(strSessionID != null){
        	session = (UserSession)htSessions.get(strSessionID);
        	if(session != null)
        		session.refreshLastAccessTime();
        }
        if(strSessionID != null){
        	session = (UserSession)htWaitSessions.get(strSessionID);
            if(session != null)
            	session.refreshLastAccessTime();
        }
    }

    public UserSession login(String realm, String uid, String pwd, Object extObj, boolean externalAuthorized)
        throws TooManyUsersException
    {
        return login(realm, uid, pwd, extObj, externalAuthorized, false);
    }

    public UserSession login(String realm, String userID, String password, Object userObj, boolean externalAuthorized, boolean a_wait)
    		throws TooManyUsersException
    {
    	return login(realm, userID, password, userObj, externalAuthorized, a_wait,false);
    }
    
    /**
     * All the shorter login overloads end here with default false flags; this method returns null
     * when the credentials fail and security is required, or when add stops for a kick-out page.
     */
    public UserSession login(String realm, String userID, String password, Object userObj, boolean externalAuthorized, boolean a_wait, boolean deny)
        throws TooManyUsersException
    {
    	try{
        	ServiceLogger.logEvent(5630038, new Object[]{realm, userID, userObj, String.valueOf(externalAuthorized), this.toString()}, 5);
    	}
    	catch(Throwable t){
    		t.printStackTrace();
    	}
        UserSession session = null;
        // An externally authorized login skips the password check entirely.
        if(externalAuthorized || authenticator.isValidUser(realm, userID, password))
        {
            session = add(realm, userID, password, userObj, externalAuthorized, a_wait, deny);
        } else
        if(!needSecurity())
            session = loginDirect(realm, "", "", null, false, false);
        // The login time is recorded for the requested user ID whether or not a session was
        // created.
        recordLogin(userID, System.currentTimeMillis());
        if(userPreferenceManager != null){
        	userPreferenceManager.loadPreference(userID);
        }
        if(userDHTMLPreferenceManager != null){
        	userDHTMLPreferenceManager.loadPreference(userID);
        }
        	
        try{
        	ServiceLogger.logEvent(5630039, new Object[]{realm, userID, userObj, String.valueOf(externalAuthorized), this.toString()}, 5);
    	}
    	catch(Throwable t){
    		t.printStackTrace();
    	}
        // Cancels any pending on-demand list clear for this user, because the user is active
        // again.
        this.ondemandlistclearer.removeClearTime(userID);
        return session;
    }

    private UserSession loginDirect(String realm, String uid, String pwd, Object extObj, boolean externalAuthorized, boolean wait)
        throws TooManyUsersException
    {
        return add(realm, uid, pwd, extObj, externalAuthorized, wait, false);
    }
    
    
    /**
     * Has two modes chosen by ServerEnv.isEnableMultipleLogin: counted sessions with the admin
     * extra-session escape hatch, or one session per user checked against htSessions.size().
     */
    private UserSession add(String realm, String uid, String pwd, Object obj, boolean externalAuthorized, boolean wait, boolean deny)
throws TooManyUsersException
	{
		UserSession session = null;
		if(ServerEnv.isEnableMultipleLogin()){
			
			// Example: maxSessions 5, sessionCount 5 and wait false reaches the limit branch; wait
			// true always goes to the else branch and parks the session in htWaitSessions.
			if (sessionCount >= maxSessions && !wait && maxSessions > 0)
			{
				// license limit reached: only an admin on an HTTP session may log on as the single extra session
				if(!deny && authenticator.isValidAdminUser(realm, uid, pwd) && obj instanceof HttpSession)
				{
					UserSession extraSsn = findExtraSession();
					if(extraSsn != null)
					{
						Object extraObj = getExtObj(extraSsn.getID());
						HttpSession extraSession = extraObj instanceof HttpSession ? (HttpSession)extraObj : null;
						logBuffer.setLength(0);
						logBuffer.append("Session force terminating (")
								 .append(" user:").append(extraSsn.getRealm()).append("/").append(extraSsn.getUserID()).append(",")
								 .append(" userSessionID:").append(extraSsn.getID()).append(",")
								 .append(" httpSessionID:").append(extraSession == null ? "" : extraSession.getId()).append(",")
								 .append(" isExtraSession:true )");
						ServiceLogger.logEvent(logBuffer.toString(), 6);
						// If an extra session already exists, it is replaced only after the user
						// answers Yes; any other outcome returns the still-null session to the
						// caller.
						if(handleKickOut((HttpSession)obj))
						{
							logout(extraSsn);
							// The old HTTP session is invalidated only when the server is
							// configured to do so at logout; logout itself has already removed the
							// user session.
							if(extraSession != null && ServerEnv.invalidateHttpSessionWhenLogout())
								extraSession.invalidate();
						} else
						{
							return session;
						}
					}
					// The new extra session goes into htSessions but sessionCount is not raised,
					// and it is flagged on its HttpSession so logout can tell it apart.
					session = new JRUserSession(realm, uid, externalAuthorized);
					htSessions.put(session.getID(), session);
					((HttpSession)obj).putValue(TAG_EXTRASESSION, "true");
					extObjects.put(session.getID(), obj);					
					notifyExtraSession((HttpSession)obj);
					logBuffer.setLength(0);
					logBuffer.append("Created extra Session (")
							 .append(" user:").append(session.getRealm()).append("/").append(session.getUserID()).append(",")
							 .append(" userSessionID:").append(session.getID()).append(",")
							 .append(" httpSessionID:").append(((HttpSession)obj).getId()).append(",")
							 .append(" isExtraSession:true )");
					ServiceLogger.logEvent(logBuffer.toString(), 6);
				} else
				{
					// Any other caller at the limit gets a logged error, a console notice and
					// TooManyUsersException.
					ServiceLogger.logError(3630040, 3); 
					System.out.println("You have reach the maximum users limit of your license. Please contact our sales to purchase license for more users.");
					throw new TooManyUsersException(630087);
				}
			} else
			{ 
				session = new JRUserSession(realm, uid, externalAuthorized);
				// Waiting sessions are stored but not counted; the limit message is still printed
				// because wait is normally used when the limit is reached.
				if(wait){
					htWaitSessions.put(session.getID(), session);
					ServiceLogger.logError(3630040, 3); 
					System.out.println("You have reach the maximum users limit of your license. Please contact our sales to purchase license for more users.");
				}
				else if(uid != null) {
					htSessions.put(session.getID(), session);
					sessionCount++;
				}
				if(obj != null)
					extObjects.put(session.getID(), obj);
			}
		} else 
		{
			// Single-login mode: a user's existing active session is marked invalid on its
			// HttpSession and logged out before the new one is created.
			UserSession oldSession = findSessionByUser(uid);
			if(oldSession != null)
			{
				Object prevExtObj = getExtObj(oldSession.getID());
				HttpSession oldSsnObj = prevExtObj instanceof HttpSession ? (HttpSession)prevExtObj : null;
				if(oldSsnObj != null)
					oldSsnObj.putValue("isUserSessionValid", "false");
				logBuffer.delete(0, logBuffer.length());
				logBuffer.append("Session force terminating (")
						 .append(" user:").append(oldSession.getRealm()).append("/").append(oldSession.getUserID()).append(",")
						 .append(" userSessionID:").append(oldSession.getID()).append(",")
						 .append(" httpSessionID:").append(oldSsnObj == null ? "" : oldSsnObj.getId()).append(" )");
				ServiceLogger.logEvent(logBuffer.substring(0));
				logout(oldSession);
			}
			// The limit here is measured by htSessions.size() after the old session is gone, so a
			// user replacing their own session is not refused.
			if(htSessions.size() >= maxSessions && maxSessions > 0){
				ServiceLogger.logError(3630040, 3); 
				System.out.println("You have reach the maximum users limit of your license. Please contact our sales to purchase license for more users.");
				throw new TooManyUsersException(630087);
			}
			session = new JRUserSession(realm, uid, externalAuthorized);
			htSessions.put(session.getID(), session);
			if(obj != null)
				extObjects.put(session.getID(), obj);
		}
		return session;
	}

    /**
     * True only for a non-null HttpSession whose flag is exactly the string "true"; an already
     * invalidated session throws IllegalStateException, which is logged and treated as not extra.
     */
    protected boolean isExtraSession(HttpSession session)
    {
        if (session != null)
            try{
            	String flag = (String)session.getValue(TAG_EXTRASESSION);
            	if(flag != null && flag.equals("true"))
            		return true;
            }catch(IllegalStateException e){
            	ServiceLogger.logError(e, 3);
            }
        return false;
    }

    /**
     * Returns true only when the request carries the kick-out parameter with the value Yes;
     * otherwise it writes either the question page or a refusal page into the response and returns
     * false.
     */
    private boolean handleKickOut(HttpSession session)
        throws TooManyUsersException
    {
        if(session != null){
        	// Without both a request and a response stored on the session, no page can be shown,
        	// so the method falls through to TooManyUsersException.
        	HttpServletRequest request = (HttpServletRequest)session.getValue(TAG_REQ);
        	HttpServletResponse response = (HttpServletResponse)session.getValue(TAG_RES);
        	if(request != null && response != null)
        	{
                String yesorno = request.getParameter(TAG_KICKOUT);
                if(yesorno == null)
                {
                    StringBuffer url = HttpUtils.getRequestURL(request);
                    String paras = request.getQueryString();
                    // Builds a form action that ends in '?' or '&' so the button script can append
                    // the answer; e.g. a URL ending "/jrserver" with query "a=1" becomes
                    // "/jrserver?a=1&", and Yes adds "jrs.kickOutOldSsn=Yes".
                    if(url.indexOf("?") == -1)
                    {
                        url.append("?");
                        if(paras != null)
                        {
                            url.append(paras);
                            if(!paras.endsWith("&"))
                                url.append("&");
                        }
                    } else
                    if(!url.toString().endsWith("&"))
                        url.append("&");
                    // the URL carries the client's query string, so escape it for the HTML attribute
                    String safeUrl = url.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
                    // The page asks whether to kick out the old extra session; its two buttons
                    // resubmit by POST to the same URL with the answer appended.
                    String htmlcontent = (new StringBuffer()).append("<html><head>").append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\">").append("<title>Extra User Session</title>").append("<style type=\"text/css\"><!--").append(".style1 {font-size: 13px; color:#000000; font-family:Verdana, Arial, Helvetica, sans-serif;}").append(".button {font-size:11px; width:75px; font-family:Tahoma, Verdana, Arial, sans-serif; height:23px; padding-bottom:1px;}").append(".style4 {color: #CC0000}").append("--></style></head>").append("<body style=\"overflow:hidden; margin:0px; border-left: 1px solid #767676;\">").append("<div id=\"logout\" style=\"position: absolute; width:100%; height:100%;\"> ").append("<table width=\"100%\" height=\"50%\" border=\"0\" align=\"left\" cellpadding=\"0\" cellspacing=\"0\">").append("  <tr>").append("    <td align=\"center\" valign=\"middle\">").append("<p align=\"center\" class=\"style1\">").append("\t     The maximum user/session limit has been reached, and an extra user/session has already logged on with a special channel.<br>").append("      <span class=\"style4\">Do you want to kick it out and re-logon with this admin user?</span><p>").append((new StringBuffer()).append("<form method=\"POST\" action=\"").append(safeUrl).append("\">").toString()).append("            <input type=\"button\" name=\"jrs.kickOutOldSsn\" class=\"button\" value=\"Yes\" onclick=\"form.action=form.action + 'jrs.kickOutOldSsn=Yes';submit();\">").append("            <input type=\"button\" name=\"jrs.kickOutOldSsn\" class=\"button\" value=\"No\" onclick=\"form.action=form.action + 'jrs.kickOutOldSsn=No';submit();\">").append("    </form></td>").append("  </tr>").append("</table>").append("</div></body></html>").toString();
                    try
                    {
                        response.setStatus(HttpServletResponse.SC_OK);
                        response.setContentType("text/html");
                        response.getWriter().write(htmlcontent);
                        response.getWriter().flush();
                    }
                    catch(IOException e)
                    {
                        ServiceLogger.logError(3630041, 3);
                        ServiceLogger.logError(e);
                    }
                }
        		else if(yesorno.equals("Yes")){
        			return true;
        		}
        		else{
        			String htmlcontent = (new StringBuffer()).append("<html><head>").append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\">").append("<title>Max limited users</title>").append("<style type=\"text/css\"><!--").append(".style1 {font-size: 13px; color:#CC0000; font-family:Verdana, Arial, Helvetica, sans-serif;}").append(".button {font-size:11px; width:75px; font-family:Tahoma, Verdana, Arial, sans-serif; height:23px; padding-bottom:1px;}").append("--></style></head>").append("<body  style=\"overflow:hidden; margin:0px; border-left: 1px solid #767676;\">").append("<div id=\"logout\" style=\"position: absolute; width:100%; height:100%;\"> ").append("<table width=\"100%\" height=\"50%\" border=\"0\" align=\"left\" cellpadding=\"0\" cellspacing=\"0\">").append("  <tr>").append("    <td align=\"center\" valign=\"middle\"><p align=\"center\" class=\"style1\">").append("\t   The maximum user/session limit has been reached, and an extra user/session has already logged on with a special channel.<br>If you want to re-logon with new admin user, you must select to kick out the old extra user/session at first.").append("    </p></td>").append("  </tr>").append("</table></div>").append("</body></html>").toString();
        			try{
                        response.setStatus(HttpServletResponse.SC_OK);
                        response.setContentType("text/html");
                        response.getWriter().write(htmlcontent);
                        response.getWriter().flush();
        			}
        			catch(IOException e){
        				ServiceLogger.logError(3630042, 3);
        				ServiceLogger.logError(e);
        			}
        		}
        		// Marks the HTTP session once a page has been written.
        		session.putValue(TAG_KICKOUT, "Yes");
        	}else{
        		ServiceLogger.logError(3630040, 3); 
                System.out.println("You have reach the maximum users limit of your license. Please contact our sales to purchase license for more users.");
                throw new TooManyUsersException(630087);
        	}
        }
        // A null session also returns false, so add returns no session.
        return false;
    }


    /**
     * Writes a script alert into the pending response telling the user that an extra session may
     * not run reports or submit schedules; nothing happens if no response is stored.
     */
    private void notifyExtraSession(HttpSession session)
    {
        if(session != null){
            HttpServletResponse response = (HttpServletResponse)session.getValue(TAG_RES);
            if(response != null){
                String notity = "<script>alert('This is an extra user/session logged on with a special channel.\\nIt doesn\\'t have the right to run reports or submit a schedule.');</script>";
                try{
                    response.getWriter().write(notity);
                    response.getWriter().flush();
                }catch(IOException e){
                	ServiceLogger.logError(3630043, 3);
                	ServiceLogger.logError(e);
                }
            }
        }
    }

    /**
     * Returns the first active session whose stored caller object is an HttpSession carrying the
     * extra-session flag, or null; at most one is expected, because add replaces the existing one.
     */
    private UserSession findExtraSession()
    {
        Object obj = null;
	    Enumeration enumeration = htSessions.elements();
	    do {
	        if(!enumeration.hasMoreElements())
	            break;
	        UserSession session = (UserSession)enumeration.nextElement();
	        Object extObj = getExtObj(session.getID());
	        HttpSession httpSsn = extObj instanceof HttpSession ? (HttpSession)extObj : null;
	        if(isExtraSession(httpSsn))
	            return session;
	    } while(true); 
	    return null;
	}

    /**
     * Looks up the caller object stored at login; a null or unknown ID yields null.
     */
    public Object getExtObj(String strSessionID)
    {
        Object obj = null;
        if(strSessionID != null)
        	obj = extObjects.get(strSessionID);
        return obj;
    }

    public String toString()
    {
        return (new StringBuffer()).append(super.toString()).append("[maxSessions=").append(maxSessions).append(", authenticator=").append(authenticator).append(", Sessions=").append(htSessions.toString()).append("]").toString();
    }

    /**
     * Returns the first active session whose user ID equals the given one; each stored session
     * must have a non-null user ID, or equals throws.
     */
    private UserSession findSessionByUser(String userID)
    {
        UserSession s = null;
        Enumeration enumeration = htSessions.elements();
        do {
            if(!enumeration.hasMoreElements())
                break;
            UserSession session = (UserSession)enumeration.nextElement();
            if(session.getUserID().equals(userID))
                return session;
        } while(true);
        return null;
    }

    public boolean needSecurity()
    {
        return ServerEnv.needSecurity();
    }
    
    /**
     * Returns every active session of the user as a new Vector; compareTo of 0 means an exact
     * string match, and a null ID gives an empty Vector.
     */
    public Vector getUserSessions(String userID)
    {
        if(userID == null) return new Vector();
        Vector ret = new Vector();
        Enumeration enumeration = htSessions.elements();
        String curUserID = "";
        while(enumeration.hasMoreElements()){
            UserSession session = (UserSession)enumeration.nextElement();
            curUserID = session.getUserID();
            if(curUserID != null && curUserID.compareTo(userID) == 0)
            	ret.add(session);
        }
        return ret;
    }
    
    protected void startOndemandListClearer()
    {
        ondemandlistclearer = new OndemandListClearer();
        (new Thread(ondemandlistclearer)).start();
    }

    /**
     * Schedules the on-demand list clear only when the user has at most one active session; e.g. a
     * lag of 60 seconds sets the time to now plus 60000 ms.
     */
    protected void setUserOndemandClearTime(String userID)
    {
        if(userID == null)
            return;
        int count = getUserSessions(userID).size();
        if(count <= 1)
        {
            long time = System.currentTimeMillis() + 1000L * ServerEnv.getOndemandLaggingTime();
            ondemandlistclearer.setClearTime(userID, time);
        }
    }
    
    /**
     * Stops the clearer thread first, then persists the login and logout tables; login calls after
     * this would find no clearer.
     */
    public void quit() {
    	ondemandlistclearer.stop();
    	ondemandlistclearer = null;
    	saveLoginProperties();
    	saveLogoutProperties();
    }
    
    /**
     * Static tables are shared by every manager in the JVM: user ID to LoginQueue, and user ID to
     * the last logout time as a decimal string.
     */
    private static Hashtable loginQueues = new Hashtable(); // one login queue for each user
    private static Properties logoutTimes = new Properties();
    
    /**
     * Creates the user's queue on first sight; later logins append to it.
     */
    private void recordLogin(String userID, long t){
    	if(!loginQueues.containsKey(userID)){
    		LoginQueue lq = new LoginQueue();
    		lq.addItem(t);
    		loginQueues.put(userID, lq);
    	}
    	else
    		((LoginQueue)loginQueues.get(userID)).addItem(t);
    }
    
    private void recordLogout(String userID, long t){
    	logoutTimes.put(userID, Long.toString(t));
    }
    
    /**
     * Returns 0 for a user never seen; otherwise the queue's last item.
     */
    public long getLastLoginTime(String userID){
    	if(!loginQueues.containsKey(userID)) return 0;
    	return ((LoginQueue)loginQueues.get(userID)).getLastItem();
    }
    
    /**
     * The stored value is a string written by recordLogout or loaded from file, so it must parse
     * as a long.
     */
    public long getLastLogoutTime(String userID){
    	if(!logoutTimes.containsKey(userID)) return 0;
    	return Long.parseLong((String)logoutTimes.get(userID));

    }
    
    /**
     * Both files sit in the server home's bin directory and are read at construction and written
     * by quit.
     */
    String loginPath = ServerEnv.homePath + "bin" + File.separator + "login.properties";
    String logoutPath = ServerEnv.homePath + "bin" + File.separator + "logout.properties";
    /**
     * Writes one property per user holding the queue's current item, overwriting the whole file.
     */
    private void saveLoginProperties(){
    	Properties p = new Properties();
    	Enumeration e = loginQueues.keys();
    	while(e.hasMoreElements()){
    		String userID = (String)e.nextElement();
    		p.setProperty(userID, Long.toString(((LoginQueue)loginQueues.get(userID)).getCurItem()));
    	}
    	FileOutputStream fs = null;
		try {
			File f = new File(loginPath);
			if(f.exists())
				f.createNewFile();
			// FileOutputStream truncates or creates the file itself, so the existing content is
			// fully replaced.
			fs = new FileOutputStream(loginPath);
			p.store(fs, null);
			fs.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
    }
    
    /**
     * Stores the whole logoutTimes table, which includes the entries loaded at startup.
     */
    private void saveLogoutProperties(){
    	try {
			File f = new File(loginPath);
			if(f.exists())
				f.createNewFile();
    		FileOutputStream fs = new FileOutputStream(logoutPath);
        	logoutTimes.store(fs, null);
			fs.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}    	
    }
    
    /**
     * Each property is replayed through recordLogin, so a loaded time becomes the first item of a
     * new queue; each value must parse as a long.
     */
    private void loadLoginProperties(){
		File f = new File(loginPath);
    	if(f.exists()){
    		try {
				FileInputStream fs = new FileInputStream(f);
				Properties p = new Properties();
				p.load(fs);
				Enumeration e = p.propertyNames();
				while(e.hasMoreElements()){
					String nextName = (String)e.nextElement();
					recordLogin(nextName, Long.parseLong(p.getProperty(nextName)));
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    }
    
    /**
     * Loads the saved entries straight into the static logoutTimes, keeping any entries already
     * present.
     */
    private void loadLogoutProperties(){
    	File f = new File(logoutPath);
    	if(f.exists()){
    		try {
    			FileInputStream fs = new FileInputStream(logoutPath);
    			logoutTimes.load(fs);
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}
    }
    
}
