/*
 * Exposes a daily rolling file appender configuration through the remote interface. The
 * constructor hands the object to the file-appender superclass and also keeps its own typed
 * reference, so the date-pattern getter and setter delegate to it directly.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigDailyRollingFileAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigDailyRollingFileAppender;

public class JRRemoteConfigDailyRollingFileAppender extends JRRemoteConfigFileAppender implements RemoteConfigDailyRollingFileAppender{

	private ConfigDailyRollingFileAppender configAppender;
	
	public JRRemoteConfigDailyRollingFileAppender(
			ConfigDailyRollingFileAppender stub) throws RemoteException {
		super(stub);
		configAppender = stub;
	}

	public String getDatePattern() {
		return configAppender.getDatePattern();
	}

	public void setDatePattern(String datePattern) {
		configAppender.setDatePattern( datePattern);
	}

}
