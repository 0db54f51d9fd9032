package jet.server.api.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.logger.ConfigDailyRollingFileAppender.
 */
public interface RemoteConfigDailyRollingFileAppender extends RemoteConfigFileAppender
{
	/**
	 * This interface inherits the file settings from RemoteConfigFileAppender and adds only the
	 * date pattern.
	 */
	public String getDatePattern() throws RemoteException;

	public void setDatePattern(String sDatePattern) throws RemoteException;
}
