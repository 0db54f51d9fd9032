package jet.server.api.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.logger.ConfigRollingFileAppender.
 */
public interface RemoteConfigRollingFileAppender extends RemoteConfigFileAppender
{
	public int getMaxBackupIndex() throws RemoteException;

	/**
	 * The maximum file size is a long, while the backup index is an int.
	 */
	public long getMaxFileSize() throws RemoteException;

	public void setMaxBackupIndex(int iValue) throws RemoteException;

	public void setMaxFileSize(long iMaxFileSize) throws RemoteException;
}
