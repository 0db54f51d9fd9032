package jet.server.jrserver.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigRollingFileAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigRollingFileAppender;

/**
 * Exposes a ConfigRollingFileAppender over RMI: its file size limit and number of backups are passed straight through to it.
 */
public class JRRemoteConfigRollingFileAppender extends JRRemoteConfigFileAppender implements RemoteConfigRollingFileAppender {

	/**
	 * This is the same object handed to the parent constructor, kept with its rolling-file type so
	 * its own settings need no cast.
	 */
	private ConfigRollingFileAppender appender;

	/**
	 * Java requires super(appender) to come first. It passes the same object up the chain.
	 */
	public JRRemoteConfigRollingFileAppender(ConfigRollingFileAppender appender) throws RemoteException {
		super(appender);
		this.appender = appender;
	}

	public int getMaxBackupIndex() throws RemoteException {
		return appender.getMaxBackupIndex();
	}

	public long getMaxFileSize() throws RemoteException {
		return appender.getMaxFileSize();
	}

	public void setMaxBackupIndex(int maxBackupIndex) throws RemoteException {
		appender.setMaxBackupIndex(maxBackupIndex);
	}

	/**
	 * The size is a long and is passed unchecked.
	 */
	public void setMaxFileSize(long maxFileSize) throws RemoteException {
		appender.setMaxFileSize(maxFileSize);
	}
}
