/*
 * Connects the report server to HTTP clients. init runs the base setup, then installs a new HTTP
 * session manager built on a JRAuthenticator; the manager is kept in a field and also registered
 * with the base class. shutdown logs out each open session, stops the manager, runs the base
 * shutdown and then clears the field, so it must follow init.
 */
package jet.server.jrserver.http;

import java.util.Enumeration;
import java.util.Properties;

import jet.server.api.UserSession;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUserSessionManager;
import jet.server.jrserver.JRAuthenticator;
import jet.server.jrserver.JRRptServer;

public	class	JRHttpRptServer extends	JRRptServer
							implements	HttpRptServer
{
	private	HttpUserSessionManager	httpSessionManager = null;
	
	public	synchronized void	init( Properties properties )
	{
		super.init( properties );
		
		setHttpUserSessionManager( new	JRHttpUserSessionManager(new JRAuthenticator()) );
	}
	
	/**
		获取用户会话管理器
		@return 用户会话管理器
	*/
	public HttpUserSessionManager	getHttpUserSessionManager()
	{
		return	(HttpUserSessionManager) super.getUserSessionManager();
	}

	/**
		设置用户会话管理器
		@param	manager	用户会话管理器
	*/
	public void setHttpUserSessionManager( HttpUserSessionManager manager )
	{
		httpSessionManager = manager;
		setUserSessionManager( manager );
	}
	/**
		关闭服务
	 */
	public	void	shutdown()
	{
		Enumeration enumeration = httpSessionManager.getAllUserSessions();
		while( enumeration.hasMoreElements() )
		{
			UserSession	userSession = (UserSession)enumeration.nextElement();
			httpSessionManager.logout( userSession );
		}
		((JRHttpUserSessionManager)httpSessionManager).quit();
		super.shutdown();
		httpSessionManager = null;
	}
}
