/*
 * Wraps a remote daily rolling file appender configuration, adding date-pattern access to the file
 * settings inherited from JRConfigFileAppender. The constructor passes the stub up, so the
 * inherited file and base getters and setters reach the same remote object.
 */
package jet.server.jrrmisvr.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigDailyRollingFileAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigDailyRollingFileAppender;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigDailyRollingFileAppender extends JRConfigFileAppender
		implements ConfigDailyRollingFileAppender 
{

	private RemoteConfigDailyRollingFileAppender remote;
	
	public JRConfigDailyRollingFileAppender(RemoteConfigDailyRollingFileAppender remote) throws Exception
	{
		super(remote);
		this.remote = remote;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigDailyRollingFileAppender#getDatePattern()
	 */
	public String getDatePattern() 
	{
		try {
			return remote.getDatePattern();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		// Null here means either that a RemoteException was logged or that the remote side
		// returned null; callers cannot tell which.
		return null;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigDailyRollingFileAppender#setDatePattern(java.lang.String)
	 */
	public void setDatePattern(String sDatePattern) 
	{
		try {
			remote.setDatePattern(sDatePattern);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
}
