/*
 * Wraps a remote rolling file appender configuration, adding maximum backup index and maximum file
 * size to the file settings inherited from JRConfigFileAppender. Getters log a RemoteException and
 * return 0; setters log it and do nothing else.
 */
package jet.server.jrrmisvr.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigRollingFileAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigRollingFileAppender;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigRollingFileAppender extends JRConfigFileAppender
		implements ConfigRollingFileAppender 
{
	private RemoteConfigRollingFileAppender remote;
	
	public JRConfigRollingFileAppender(RemoteConfigRollingFileAppender remote) throws Exception
	{
		super(remote);
		this.remote = remote;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigRollingFileAppender#getMaxBackupIndex()
	 */
	public int getMaxBackupIndex() 
	{
		try {
			return remote.getMaxBackupIndex();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigRollingFileAppender#getMaxFileSize()
	 */
	public long getMaxFileSize() 
	{
		try {
			return remote.getMaxFileSize();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// A size of 0 after a logged failure looks the same to the caller as a configured size
			// of 0.
			return 0;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigRollingFileAppender#setMaxBackupIndex(int)
	 */
	public void setMaxBackupIndex(int iValue) 
	{
		try {
			remote.setMaxBackupIndex(iValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}

	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigRollingFileAppender#setMaxFileSize(long)
	 */
	public void setMaxFileSize(long iMaxFileSize) 
	{
		try {
			// The long is forwarded unchanged; no unit conversion or range check is done here.
			remote.setMaxFileSize(iMaxFileSize);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
}
