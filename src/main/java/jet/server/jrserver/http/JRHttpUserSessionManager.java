/*
 * Manages report-server user sessions for HTTP clients, keeping each bound session's ID and a
 * pre-login RawUserSession as HttpSession attributes. sendUnauthorizedResponse sends a 401 and
 * records the realm and Digest challenge in the raw session. checkLogin or checkAdminLogin then
 * resolve credentials through authenticate, from an external authorizer, a Digest or Basic
 * Authorization header, or request properties, and bind the session on success. logout and
 * removeExpiredUserSessions tear sessions down. logoutRegs, keyed by HTTP session ID, lets
 * resolveAuthInfo ignore an Authorization header on the session created at logout while its entry
 * is pending.
 */
package jet.server.jrserver.http;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.server.ServerEnv;
import jet.server.api.Authenticator;
import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.http.HttpExternalAuthorized;
import jet.server.api.http.HttpUserSessionManager;
import jet.server.api.http.HttpUtil;
import jet.server.api.http.TooManyTimesException;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrserver.JRUserSession;
import jet.server.jrserver.JRUserSessionManager;
import jet.server.log.ServiceLogger;
import jet.server.util.ServerUtil;
import jet.util.Base64;

public class JRHttpUserSessionManager extends	JRUserSessionManager
	                    implements	HttpUserSessionManager
{
	/**
	 * HttpSession attribute holding the ID of the bound user session, not the session object;
	 * getUserSession resolves it through the base manager.
	 */
	public final static	String	TAG_JRSESSION  = "jrs.userssn";  // user session
	/**
	 * HttpSession attribute holding the RawUserSession used between the 401 challenge and a
	 * successful login, which removes it.
	 */
	public final static	String	TAG_RAWSESSION = "jrs.rawssn";   // raw session

	/**
	 * Once a raw session's retry count reaches this, both check methods throw
	 * TooManyTimesException before trying to authenticate.
	 */
	private	int maxRetry = 5;			// maximum number of retries
	/**
	 * Grows with each browser logout and shrinks only on a successful login or in trimLogoutRegs,
	 * which logout(request) calls first.
	 */
	private	Hashtable logoutRegs = new Hashtable();  // http session id -> LogoutReg
	/**
	 * Equals 86,400,000 ms; when the table is full, entries older than this are the first ones
	 * dropped.
	 */
	private	long	expireMillis = 24*60*60*1000L; // 24 hours
	private	int  maxLogoutRegs = 1024;
	private	HttpExternalAuthorized	externalAuthorizer = null;
	private	boolean	invalidateOnLogout = true;
	
	public JRHttpUserSessionManager( Authenticator authenticator )
	{
		super( authenticator );
		
		// Decides whether logout and a failed admin check also invalidate the HttpSession.
		invalidateOnLogout = ServerEnv.invalidateHttpSessionWhenLogout();
		
		// set external authorized 
		String	eaClassName = System.getProperty( "jrs.httpExternalAuthorized", null );
		// The class named by the system property is created through its no-arg constructor and
		// cast to HttpExternalAuthorized; any failure is logged and leaves the authorizer null, so
		// logins go ahead without it.
		if( eaClassName != null && eaClassName.trim().length() > 0 )
			try
			{
				externalAuthorizer = (HttpExternalAuthorized)Class.forName( eaClassName.trim() ).newInstance();
			}
			catch( Throwable t )
			{
				ServiceLogger.logError( 3630046, eaClassName, 3 );
				ServiceLogger.logError( t );
			}
	}

	/**
	 * 获取用户名
	 * 
	 * @param request	HttpServletRequest请求
	 * 
	 * @return 用户名
	 */
	public String getUser( HttpServletRequest request ) 
	{
		String user = null;
		UserSession userSession = getUserSession( request );
		if( userSession != null ) user = userSession.getUserID();
		// Callers get an empty string, never null, when no user session is bound.
		if( user == null ) user = "";
		return( user );
	}
	/**
	 * 获取用户会话
	 * 
	 * @param request	Request请求
	 * 
	 * @return 用户会话
	 */	
	public UserSession getUserSession( HttpServletRequest request )
	{
		UserSession  userSession = null;

		HttpSession httpSession = request.getSession( false );
		if( httpSession != null )
		{
			// setUserSessionInRequest sets this flag to true. A missing flag still allows the
			// lookup by stored ID, while any other value returns a new JRUserSession instead of
			// the stored one.
			String check = (String)httpSession.getValue("isUserSessionValid");
			if(check==null || "true".equals(check))
			try
			{
				userSession = getUserSession( (String)httpSession.getValue(TAG_JRSESSION) );
			}
			catch(Throwable t){ServiceLogger.logError(t);}
			else
			{
				userSession=new JRUserSession();
			}
		}
		return( userSession );
	}

	/**
		设置外部授权
		@param valid 外部授权
	*/
	public void setHttpExternalAuthorized( HttpExternalAuthorized	valid )
	{
		externalAuthorizer = valid;
	}

	/**
		获取外部授权
		@return	外部授权
	*/
	public HttpExternalAuthorized	getHttpExternalAuthorized()
	{
		return	externalAuthorizer;
	}

	/**
		删除已经过期的用户会话
	*/
	public void removeExpiredUserSessions( HttpServletRequest request )
	{
		try
		{
			UserSession	adminTakeOverSession = null;
			// A session counts as expired once its idle time exceeds its max inactive interval;
			// for example, a last access 40 minutes ago with a 30-minute interval. Active sessions
			// are scanned under the htSessions lock, and queued ones under the htWaitSessions
			// lock.
			synchronized( htSessions )
			{
				Enumeration enumeration = getAllUserSessions();
				while( enumeration.hasMoreElements() )
				{
					UserSession	userSession = (UserSession)enumeration.nextElement();
					if( System.currentTimeMillis() - userSession.getLastAccessTime() >
								userSession.getMaxInactiveInterval() )
					{
						if( externalAuthorizer != null )
						{
							// The authorizer is asked about every expired session, but its answer
							// only spares sessions marked as externally authorized; all others are
							// logged out either way.
							boolean	askInvalidate = externalAuthorizer.askInvalidate( userSession );
							if( userSession.isExternalAuthorized() && !askInvalidate )
								continue;
							logout( request, userSession );
						}
						else
						{
							logout( request, userSession );
						}
					}
				}
			}

			synchronized( htWaitSessions )
			{
				Enumeration enumeration = htWaitSessions.elements();
				while( enumeration.hasMoreElements() )
				{
					UserSession	userSession = (UserSession)enumeration.nextElement();
					if( System.currentTimeMillis() - userSession.getLastAccessTime() >
						userSession.getMaxInactiveInterval() )
					{
						if( externalAuthorizer != null )
						{
							boolean	askInvalidate = externalAuthorizer.askInvalidate( userSession );
							if( userSession.isExternalAuthorized() && !askInvalidate )
								continue;
							logout( request, userSession );
						}
						else
						{
							logout( request, userSession );
						}
					}
				}
			}

			// set or refresh the user session
			UserSession	userSession = getUserSession( request );
			// After the sweep, the caller's own session is put back through putSessions, so the
			// current request refreshes it.
			if( userSession != null )
			{
				putSessions( userSession );
			}
		}
		catch( Throwable t )
		{
			// Sweep failures are logged and swallowed, so the calling request proceeds.
			ServiceLogger.logError( t );
		}
	}

	/**
	 * 登录认证
	 * 
	 * @param realm	域
	 * @param userId	用户名
	 * @param digest	加密后nonce的值
	 * @param nonce	nonce的值
	 * @param uri	uri的信息
	 * @param method	方法的值
	 * @param extObj	附加消息
	 * @throws TooManyUsersException
	 * 
	 * @return	UserSession的用户会话
	 */
	public UserSession loginMD5( String realm, String userId, String digest, String nonce, String uri, String method, Object extObj )
			throws TooManyUsersException
	{
		return loginMD5( realm, userId, digest, nonce, uri, method, extObj, false);
	}

	/**
	 * 登录认证
	 * 
	 * @param realm	域
	 * @param userId	用户名
	 * @param digest	加密后nonce的值
	 * @param nonce	nonce的值
	 * @param uri	uri的信息
	 * @param method	方法的值
	 * @param extObj	附加消息
	 * @param    isWait     用户登录的会话类型，true=排队中
	 * @throws TooManyUsersException
	 * 
	 * @return	UserSession的用户会话
	 */
	public UserSession loginMD5( String realm, String userId, String digest, String nonce, String uri, String method, Object extObj, boolean isWait )
			throws TooManyUsersException
	{
		UserSession userSession   = null;
		String password = null;
		try
		{
			password = UserDataToolkit.securityAdapter.getPassword(realm, userId);
		}
		catch(RemoteException e)
		{
			ServiceLogger.logError(e,3);
		}
		// If the adapter returns no password or throws RemoteException, the password becomes
		// empty; the digest is still computed and simply fails to match.
		if(password == null)
		{
			password = "";
		}
		// make token
		String ha1 = CSUtil.getH(new StringBuffer().append(
					CSUtil.getH( new StringBuffer()
						.append(userId).append(":").append(realm).append(":").toString(),
								password ) )
			.append(":").append(nonce).append(":")
			.append( CSUtil.getH(
					new StringBuffer().append(method)
					.append(":").append(uri).toString(), null) ).toString(), null);

		// compare
		if( MessageDigest.isEqual( digest.getBytes(), ha1.getBytes() ) )
		{
			// Logs in only when the client's response equals H( H(userId:realm:, password) : nonce
			// : H(method:uri) ), the HA1:nonce:HA2 layout of HTTP Digest. For user bob, realm R,
			// GET and /x, the hashed inputs are bob:R: and GET:/x.
			userSession = login( realm, userId, password, extObj, false, isWait);
		}
		// Null means a digest mismatch or a login that returned nothing; TooManyUsersException
		// from login propagates.
		return userSession;
	}

	/**
	    登录
	    @param	req	HttpServletRequest 请求
	    @param	userName 用户名
	    @param	properties 配置文件
	    @return	check 是否成功
	    @throws	TooManyUsersException	超出最优的用户权限
	    @throws	TooManyTimesException	超出最多的时间
	    @throws	IOException
	 */
	public boolean checkLogin( HttpServletRequest req,
	                           String userName,
							   Properties properties) 
	        throws TooManyUsersException, TooManyTimesException, IOException
	{
		// Delegates with a null response, so authenticate does not place the request and response
		// in the session during login.
		return checkLogin(req,null,userName,properties);
	}

	/**
	    登录
	    @param	req	HttpServletRequest 请求
	    @param	response 响应
	    @param	userName 用户名
	    @param	properties 配置文件
	    @return	check 是否成功
	    @throws	TooManyUsersException	超出最优的用户权限
	    @throws	TooManyTimesException	超出最多的时间
	    @throws	IOException
	 */
	public boolean checkLogin(   HttpServletRequest req,
	                             HttpServletResponse response,
	                             String userName,
								 Properties properties )
	        throws TooManyUsersException, TooManyTimesException, IOException
	{
		boolean check = false;
		
		UserSession	userSession = getUserSession( req );
		if( userSession == null )
		{
			RawUserSession	rawUserSession = findRawSession( req );
			// A raw session exists only after a 401 challenge; once its retry count reaches
			// maxRetry (5), further attempts are refused.
			if( rawUserSession != null && rawUserSession.retry >= maxRetry )
				throw new	TooManyTimesException( 630085 );

			// Without security, any user name logs in with empty credentials. isWait is true only
			// for the exact string true, so TRUE or yes count as false.
			if( !needSecurity() )
			{
				String waitstr = (String)properties.get("isWait");
				boolean isWait = false;
				if(waitstr == null)
				{
					isWait = false;
				}
				else if(waitstr.equals("true"))
				{
					isWait = true;
				}
				else
				{
					isWait = false;
				}
			    userSession = login( userName, "", "", userSession, false, isWait);
			}
			else
				userSession = authenticate( req, response, userName, properties );
			
			if( userSession != null )
			{
				check = true;
				setUserSessionInRequest( req, userSession );
			}
		}
		else if( userSession.getID() == null )
			throw new TooManyUsersException( 630088 );
		else
			check = true;
		
		// The result is false when login yielded nothing. A bound session with no ID throws
		// TooManyUsersException (630088) instead, and any other bound session returns true.
		return( check );
	}

	/**
	    超级用户登录
	    @param	req	HttpServletRequest 请求
	    @param	adminName 用户名
	    @param	properties 配置文件
	    @return	check 是否成功
	    @throws	TooManyUsersException	超出最优的用户权限
	    @throws	TooManyTimesException	超出最多的时间
	    @throws	IOException
	 */
	public boolean checkAdminLogin( HttpServletRequest req,
									String adminName, 
									Properties properties )
			throws TooManyUsersException,
				   TooManyTimesException, IOException
	{
		return checkAdminLogin(req,null,adminName,properties);
	}

	/**
	    超级用户登录
	    @param	req	HttpServletRequest 请求
	    @param	response 响应
	    @param	adminName 用户名
	    @param	properties 配置文件
	    @return	check 是否成功
	    @throws	TooManyUsersException	超出最优的用户权限
	    @throws	TooManyTimesException	超出最多的时间
	    @throws	IOException
	 */
	public boolean checkAdminLogin(  HttpServletRequest req,
	                                 HttpServletResponse response,
	                                 String adminName,
									 Properties properties )
	        throws TooManyUsersException, TooManyTimesException, IOException
	{
		boolean check = false;

		// resolve the admin information
		UserSession	userSession = getUserSession( req );
		if( userSession == null )
		{
			RawUserSession	rawUserSession = findRawSession( req );
			if( rawUserSession != null && rawUserSession.retry >= maxRetry )
				throw new	TooManyTimesException( 630085 );

			// This changes the caller's own properties, so authenticate skips the login when the
			// admin credential check fails.
			properties.setProperty( "isAdmin", "true" );
			userSession = authenticate( req, response, adminName, properties );
			if( userSession != null )
			{
				AuthInfo	info = resolveAuthInfo( req, adminName, properties );
				// Authentication alone is not enough: the user must also be an admin for
				// adminName. Otherwise the session is not bound and any logout registration for
				// the HTTP session is notified.
				if( UserDataToolkit.securityAdapter.isAdminUser( adminName, userSession.getUserID() ) )
				{
					check = true;
					setUserSessionInRequest( req, userSession );
				}
				else
				{
					HttpSession	httpSession = req.getSession( true );
					if( httpSession != null )
						notifyLogoutReg( httpSession );
				}
			}
		}
		else if( userSession.getID() == null )
			throw new TooManyUsersException( 630088 );
		else if( UserDataToolkit.securityAdapter.isAdminUser( adminName, userSession.getUserID() ) )
			check = true;
		else
		{
			// An already-bound non-admin gets false and, when configured, loses the HTTP session.
			if( invalidateOnLogout )
				req.getSession().invalidate();
		}

		return( check );
	}

	/**
		发送回执未经授权
		@param	request  请求
		@param	response 响应
		@param	authType 授权类型
		@param	realm
		@throws	IOException
	*/
	public void sendUnauthorizedResponse( HttpServletRequest request,
								   HttpServletResponse response,
								   String authType,
								   String realm )
			throws IOException
	{
		// A kick-out request gets neither a status nor a body from here.
		if( isKickOutRequest( request ) )
		{
			// the JR client is tries to kick the old session, return directly
			return;
		}

		// The realm and, for Digest, an MD5Info built from this request are stored so that
		// authenticate can later check the returned nonce and opaque against them and take the uri
		// from them.
		ensureRawSession( request );
		RawUserSession	rawSession = findRawSession( request );
		rawSession.realm = realm;
		if( authType.equals( "Digest" ) )
			rawSession.md5 = new	MD5Info( request );
		
		// An external authorizer that returns false has answered the request itself, so the
		// default 401 is skipped.
		if( externalAuthorizer != null && !externalAuthorizer.handleUnAuthenticatedRequest( request, response, authType, realm ) )
			return;	// handled
		
		String extraPart = "";
		// For MSIE user agents with new realm names enabled, an underscore and four random digits,
		// such as _3071, are passed to makeAuthHeader.
		if( ServerEnv.isUseNewRealmName() )
		{
			String userAgent = request.getHeader("User-Agent");
			if( userAgent != null && userAgent.indexOf("MSIE") != -1 )
				extraPart = "_" + randomDigits();
		}

		// Status, header and content type are set before the writer is obtained, since headers
		// cannot change once the body is committed.
		response.setStatus( HttpServletResponse.SC_UNAUTHORIZED );
		String authHeader =	rawSession.makeAuthHeader( extraPart );
		response.setHeader( "WWW-Authenticate", authHeader );
		response.setContentType( "text/html" );

		PrintWriter writer = ServerUtil.getResponseWriter( response );
		writer.println( "<html>" );
		writer.println( "<head>" );
		writer.println( "<title>" + JCliResource.getMessage( "CS_MSG_110" ) + "</title>" );
		writer.println( "</head>" );
		writer.println( "<body>" );
		writer.println( "<H1>401 " + JCliResource.getMessage( "CS_MSG_110" ) + "</H1><h2>" );
		writer.println( "</body>" );
		writer.println( "</html>" );
	}
	

	//--------------------------------------------------------------------------
	// Private Methods
	//--------------------------------------------------------------------------
	/**
	    请求踢出去
	    @param	request	HttpServletRequest 请求
	    @return	是否为踢出旧会话的请求
	 */	
	private	boolean	isKickOutRequest( HttpServletRequest request )
	{
		// The flag can come from a request parameter or a session attribute. The attribute is
		// removed on read, so it takes effect only once.
		Object param = request.getParameter( "jrs.kickOutOldSsn" ); // for Java client kick out the old SSN
		String i = null;
		
		HttpSession httpSession = request.getSession(false);
		if( httpSession != null )
		{
			i = (String)httpSession.getValue("jrs.kickOutOldSsn");
			httpSession.removeValue("jrs.kickOutOldSsn");
		}
		
		if( param != null || i != null)
			return	true;
		else
			return	false;
	}	
	/**
	    用户额外的会话
	    @param	request	HttpServletRequest 请求
	    @return	boolean 是否额外的会话
	 */
	public boolean isExtraChannel(HttpServletRequest request)
	{
		boolean result = false;
		// getSession(false) may give null, which is passed to isExtraSession as is.
		HttpSession httpSession = request.getSession(false);
		
		if(isExtraSession(httpSession))
		{
			result = true;
		}
		return result;
		
	}
	
	/**
		return -- logout an http user session
	*/
	public void	logout( HttpServletRequest request )
	{
		// Trims the registry before possibly adding to it; only this path logs out with
		// saveLogoutReg set to true, and only when a session exists.
		trimLogoutRegs();
		// try to logout from request session
		if( request.getSession(false) != null )
			logout( request, getUserSession(request), true );
	}		
	/**
		清理用户会话的数据
		@param httpSession HttpSession会话
	*/
	private	void	removeLogoutReg( HttpSession httpSession )
	{
		try
		{
			if( httpSession != null )
			{
				String id = httpSession.getId();
				// Called after a successful login, so isLogoutPending no longer finds an entry for
				// this session.
				logoutRegs.remove( id );
			}
		}
		catch(Throwable t){}
	}
	private	void	notifyLogoutReg( HttpSession httpSession )
	{
		try
		{
			if( httpSession != null )
			{
				try
				{
					String id = httpSession.getId();
					LogoutReg	logoutReg = (LogoutReg)logoutRegs.get( id );
					// Calls C() on the registration for this session when one exists; errors are
					// logged and do not reach the caller.
					if( logoutReg != null )
						logoutReg.C();
				}
				catch(Throwable t){ServiceLogger.logError(t);}
			}
		}
		catch( Throwable t )
		{
		}
	}
	private	boolean	isLogoutPending( HttpServletRequest request )
	{
		boolean	pending = false;
		try
		{
			HttpSession	httpSession = request.getSession( false );
			if( httpSession != null )
			{
				try
				{
					String id = httpSession.getId();
					LogoutReg	logoutReg = (LogoutReg)logoutRegs.get( id );
					if( logoutReg != null )
					{
						// Pending means an entry exists and its Z() returns false; a missing
						// session or a missing entry means not pending.
						if( !logoutReg.Z() )
							pending = true;
					}
				}
				catch(Throwable t){ServiceLogger.logError(t);}
			}
		}
		catch( Throwable t )
		{
		}
		return	pending;
	}
	private	void	registerLogoutReg(HttpServletRequest request, String httpSessionId )
	{
		try
		{
			// JR clients are never registered, so only browser sessions are subject to the pending
			// check.
			if( httpSessionId != null && !HttpUtil.isJRClient( request, null ) )
			{
				logoutRegs.put( httpSessionId, new LogoutReg() );
			}
		}
		catch( Throwable t )
		{
		}
	}
	
	private	void	trimLogoutRegs()
	{
		try
		{
			synchronized(logoutRegs)
			{
				// With the defaults, nothing happens below 1024 entries. At 1024 or more, entries
				// whose I() lies more than 86,400,000 ms before now are removed first.
				if( logoutRegs.size() >= maxLogoutRegs )
				{
					// first, remove expired logout registry
					Enumeration enumeration = logoutRegs.keys();
					while( enumeration.hasMoreElements() )
					{
						String	keyString = (String)enumeration.nextElement();
						LogoutReg logoutReg = (LogoutReg)logoutRegs.get( keyString );
						long	currentTime = System.currentTimeMillis();
						long	regTime = logoutReg.I();
						if( currentTime - regTime > expireMillis )
							logoutRegs.remove( keyString );
					}
					
					if( logoutRegs.size() >= maxLogoutRegs )
					{
						// If expiry alone left 1024 or more entries, the first 512 keys in
						// Hashtable enumeration order are removed, whatever their age.
						int count = maxLogoutRegs / 2;
						Enumeration enumeration2 = logoutRegs.keys();
						int i=0;
						while( enumeration2.hasMoreElements() )
						{
							if( i >= count )
								break;
							String keyString = (String)enumeration2.nextElement();
							logoutRegs.remove( keyString );
							i++;
						}
					}
				}
			}
		}
		catch( Throwable t )
		{
			try
			{
				synchronized(logoutRegs)
				{
					// After any failure, the table is cleared only if it is strictly above the
					// limit.
					if( logoutRegs.size() > maxLogoutRegs )
						logoutRegs.clear();
				}
			}
			catch( Throwable e )
			{
				e.printStackTrace();
			}
		}
	}

	/**
		return -- logout an http user session
	*/
	public	void	logout( HttpServletRequest request,	UserSession userSession )
	{
		logout( request, userSession, false );
	}
	/**
		return -- logout an http user session
	*/
	private	void	logout( HttpServletRequest request,	UserSession userSession, boolean saveLogoutReg )
	{
		if( userSession != null )
		{
			// Runs before any check on the session's ID, so it applies to every non-null session.
			setUserOndemandClearTime(userSession.getUserID());
			
			HttpSession httpSession = null;
			// The extension object recorded at login is treated as the HttpSession to clean up,
			// but only when it is one.
			Object extObj = getExtObj( userSession.getID() );

			if( extObj instanceof HttpSession )
				httpSession = (HttpSession)extObj;

			// Only a session with an ID goes through the base logout; one without still has its
			// HTTP side cleared.
			if( userSession.getID() != null )
				super.logout( userSession );

			if( httpSession != null )
			{
				try
				{
					httpSession.removeValue(TAG_JRSESSION);
					if( invalidateOnLogout )
						httpSession.invalidate();
				}
				catch(Throwable t){ServiceLogger.logError(t);}

				HttpSession	newHttpSession = null;
				// getSession(true) after invalidation gives the request a fresh session, whose ID
				// is the key for the logout registration.
				newHttpSession = request.getSession( true );
				
				if( saveLogoutReg )
				{
					try
					{
						registerLogoutReg( request, newHttpSession.getId() );
					}
					catch( Throwable t )
					{
						ServiceLogger.logError( t );
					}
				}
			}

			// notify the external authorizer if the
			// user session is externally authorized
			if( userSession.isExternalAuthorized() && externalAuthorizer != null )
				externalAuthorizer.notifyLogout( userSession );
		}
	}

	private	void	setUserSessionInRequest( HttpServletRequest req, UserSession userSession )
	{
		HttpSession	httpSession = req.getSession( true );
		try
		{
			// Storing the ID and dropping the raw session means findRawSession returns null
			// afterwards, so the retry limit no longer applies.
			httpSession.putValue( TAG_JRSESSION, userSession.getID() );
			httpSession.removeValue( TAG_RAWSESSION );
			httpSession.putValue("isUserSessionValid", "true");
		}
		catch( Throwable t )
		{
			ServiceLogger.logError( t );
		}
	}

	private	void	ensureRawSession( HttpServletRequest request )
	{
		// Reuses an existing raw session, so its realm, MD5Info and retry count persist across
		// repeated challenges.
		if( findRawSession( request ) == null )
		{
			HttpSession	httpSession = request.getSession( true );
			// no raw session yet, create one
			try
			{
				httpSession.putValue( TAG_RAWSESSION, new	RawUserSession() );
			}
			catch( Throwable t )
			{
				ServiceLogger.logError( t );
			}
		}
	}

	private	RawUserSession	findRawSession( HttpServletRequest request )
	{
		RawUserSession	rawSession = null;
		HttpSession	httpSession = request.getSession( false );
		if( httpSession != null)
		try
		{
			rawSession = (RawUserSession)httpSession.getValue(TAG_RAWSESSION);
		}
		catch(Throwable t)
		{ServiceLogger.logError(t);}
		return	rawSession;
	}

	private AuthInfo	resolveAuthInfo( HttpServletRequest request, String adminName, Properties properties )
		throws IOException
	{
		AuthInfo	authInfo = null;
		String userAuth = request.getHeader("Authorization");
		if( userAuth != null && userAuth.length() > 0 )
		{
			// While a logout is pending for this session, the header is ignored, the registration
			// is notified and no credentials are returned.
			if( isLogoutPending( request ) )
			{
				HttpSession	httpSession = request.getSession( true );
				notifyLogoutReg( httpSession );
				return	null;
			}
			
			HttpSession	httpSession = request.getSession( false );
			// For a missing or brand-new session, the properties must supply credentials;
			// otherwise the new session's registration is notified and null is returned.
			// Credentials taken from properties stay in place unless the header parsing below
			// replaces them.
			if( httpSession == null || httpSession.isNew() )
			{
				authInfo = authInfoFromProperties( properties );
				if( authInfo == null )
				{
					httpSession = request.getSession( true );
					notifyLogoutReg( httpSession );
					return	null;
				}
			}
			
			String trim_UserAuth = userAuth.trim();
			int len_b = trim_UserAuth.indexOf(" ");
			// A header with no space after the scheme is not parsed.
			if( len_b > 0 )
			{
				// The decoded text splits at its first colon, so bob:p:w gives user bob and
				// password p:w; a colon at position 0 yields no AuthInfo.
				if(trim_UserAuth.startsWith("Basic"))
				{
					String tmpuser = trim_UserAuth.substring(len_b).trim();
					String utf8 = null;
					if( CSUtil.getUrlEncoding() != null )
						utf8 = new String(Base64.decode(tmpuser), CSUtil.getUrlEncoding());
					else
						utf8 = new String(Base64.decode(tmpuser), "ISO-8859-1");
					len_b = utf8.indexOf(":");
					if( len_b > 0 )
					{
						authInfo = new AuthInfo();
						authInfo.I = utf8.substring(0,len_b);
						authInfo.Z = utf8.substring(len_b+1);
					}
				}
				else if( trim_UserAuth.startsWith("Digest") )
				{
					String username = null;
					String realm = null;
					String nonce = null;
					String digest = null;
					String opaque = null;
					// Skips Digest and the following space. Parameters are split at commas and at
					// the first equals sign, keys are compared without regard to case, quotes are
					// removed, and unknown keys such as uri or qop are ignored.
					String allarg = trim_UserAuth.substring("Digest".length()+1);
					StringTokenizer stringTokenizer =
							new StringTokenizer( allarg, "," );
					while( stringTokenizer.hasMoreTokens() )
					{
						String nextToken =
								stringTokenizer.nextToken().trim();
						len_b = nextToken.indexOf("=");
						if( len_b > 0 )
						{
							String key = nextToken.substring
									(0, len_b).trim();
							String value = nextToken.substring
									(len_b+1).trim();
							if( key.equalsIgnoreCase("username") )
							{
								username = CSUtil.removeQuotes(value);
							}
							else if( key.equalsIgnoreCase("realm") )
							{
								realm = CSUtil.removeQuotes(value);
							}
							else if( key.equalsIgnoreCase("nonce") )
							{
								nonce = CSUtil.removeQuotes(value);
							}
							else if( key.equalsIgnoreCase("response") )
							{
								digest = CSUtil.removeQuotes(value);
							}
							else if( key.equalsIgnoreCase("opaque") )
							{
								opaque = CSUtil.removeQuotes(value);
							}
						}
					}
					MD5Info md5Info = new MD5Info();
					md5Info.nonce = nonce;
					md5Info.opaque = opaque;
					md5Info.response = digest;
					
					// A Digest AuthInfo carries only the user name and the MD5Info; no password is
					// set.
					authInfo = new AuthInfo();
					authInfo.I = username;
					authInfo.C = md5Info;
				}
			}
		}
		else
		{
			authInfo = authInfoFromProperties( properties );
		}
		
		return	authInfo;
	}

	private AuthInfo	authInfoFromProperties( Properties properties )
		throws IOException
	{
		AuthInfo	authInfo = null;
		String username = null;
		String password = null;
		String userAuth = (String)properties.get("jrs.authorization");
		// jrs.authorization, a Base64 user:password pair, takes precedence over jrs.auth_uid and
		// jrs.auth_pwd. A missing jrs.auth_pwd becomes an empty password, and no user name means
		// no AuthInfo.
		if( userAuth == null || userAuth.trim().length() <= 0 )
		{	
			username = (String)properties.get("jrs.auth_uid");
			password = (String)properties.get("jrs.auth_pwd");
			if(password == null) password = "";
		}
		else
		{
			String utf8 = null;
			if( CSUtil.getUrlEncoding() != null )
				utf8 = new String(Base64.decode(userAuth), CSUtil.getUrlEncoding());
			else
				utf8 = new String(Base64.decode(userAuth), "ISO-8859-1");
			int lenght = utf8.indexOf(":");
			if( lenght > 0 )
			{
				username = utf8.substring(0,lenght);
				password = utf8.substring(lenght+1);
			}
		}
		if( username != null )
		{
			authInfo = new AuthInfo();
			authInfo.I = username;
			authInfo.Z = password;
		}
		return	authInfo;
	}
	
	private UserSession authenticate(	HttpServletRequest request,
	                                    HttpServletResponse response,
	                                    String adminName,
										Properties properties )
			throws TooManyUsersException,
			       IOException
	{
		UserSession	userSession = null;
		// The external authorizer is tried first; credential parsing happens only when it names no
		// user or that login yields nothing.
		if( externalAuthorizer != null )
		{
			String	logonUserName = externalAuthorizer.getExternalAuthorizedUser( adminName, request );
			if( logonUserName != null )
				userSession = loginExternalAuthorized( adminName, logonUserName, request.getSession(true) );
		}

		if( userSession == null )
		{
			AuthInfo	authInfo = resolveAuthInfo( request, adminName, properties );

			String waitstr = (String)properties.get("isWait");
			boolean isWait = false;
			if(waitstr == null)
			{
				isWait = false;
			}
			else if(waitstr.equals("true"))
			{
				isWait = true;
			}
			else
			{
				isWait = false;
			}

			if( authInfo != null )
			{
				RawUserSession rawUserSession = findRawSession(request);
				// The Digest path needs the raw session's challenge data; the nonce must equal the
				// one issued, and an opaque, if sent, must match too. Anything else falls through
				// to the password path.
				if( rawUserSession != null && 
				    authInfo.C != null && 
					rawUserSession.md5 != null &&
					authInfo.I != null && 
					authInfo.C.response != null &&
					authInfo.C.nonce != null && 
					authInfo.C.nonce.equals(rawUserSession.md5.nonce) && 
					( authInfo.C.opaque == null || authInfo.C.opaque.equals(rawUserSession.md5.opaque)) )
				{
					// The realm and uri come from the stored challenge, not from the client's
					// header.
					userSession = loginMD5(	rawUserSession.realm,
											authInfo.I,
											authInfo.C.response,
											authInfo.C.nonce,
											rawUserSession.md5.uri,
											request.getMethod(), 
											request.getSession(true), 
											isWait);
				}
				else
				{
					HttpSession	httpSession = request.getSession( true );
					boolean isAdminUserValid = super.getAuthenticator().isValidAdminUser(adminName,authInfo.I,authInfo.Z);
					// When isAdmin is true and the admin credentials are invalid, no login is
					// attempted and userSession stays null.
					if( properties.getProperty("isAdmin","false").equals("true") && !isAdminUserValid )
					{
						// ask admin failed.
					}
					else 
					{
						// Request and response are visible to login as session attributes only for
						// the duration of the call; the finally block removes them even if login
						// throws.
						if( request != null && response != null ){
							httpSession.putValue("jrs.extraReq", request);
							httpSession.putValue("jrs.extraRes", response);
						}
						try
						{
							// adminName goes in the first position, the same slot loginMD5 fills
							// with the realm.
							userSession = login( adminName, authInfo.I, authInfo.Z, httpSession, false, isWait, HttpUtil.isJRClient( request, properties ) );
						}
						finally
						{
							httpSession.removeValue("jrs.extraReq");
							httpSession.removeValue("jrs.extraRes");
						}
					}
					// Success clears the session's logout registration; failure notifies it.
					if( userSession != null )
						removeLogoutReg( httpSession );
					else if( httpSession != null )
						notifyLogoutReg( httpSession );
				}
			}// end of if( authInfo != null )
		}
		
		return	userSession;
	}    

	private	String	randomDigits()
	{
		int count = 4;
		char[]	digits = new char[count];
		for( int i=0; i<count; i++ )
		{
			// Math.random() * 10 + 48 lies in [48, 58), so the cast gives '0' to '9'; for example,
			// 0.73 gives 55.3, which truncates to 55, which is '7'.
			digits[i] = (char)(int)(Math.random() * 10.0 + (int)'0');
		}
		return	new	String( digits );
	}
}
