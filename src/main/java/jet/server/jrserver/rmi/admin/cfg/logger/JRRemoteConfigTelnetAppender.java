package jet.server.jrserver.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigTelnetAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigTelnetAppender;

/**
 * Exposes a ConfigTelnetAppender over RMI: its layout, pattern and port are passed straight through to it.
 */
public class JRRemoteConfigTelnetAppender extends JRRemoteConfigAppender implements RemoteConfigTelnetAppender {

	/**
	 * This is the same object handed to the parent constructor, kept with its telnet type so its
	 * own settings need no cast.
	 */
	private ConfigTelnetAppender appender;

	/**
	 * Java requires super(appender) to come first. It sets the parent's field to this same object.
	 */
	public JRRemoteConfigTelnetAppender(ConfigTelnetAppender appender) throws RemoteException {
		super(appender);
		this.appender = appender;
	}

	public String getLayout() throws RemoteException {
		return appender.getLayout();
	}

	public String getPatternConversion() throws RemoteException {
		return appender.getPatternConversion();
	}

	public int getPort() throws RemoteException {
		return appender.getPort();
	}

	public void setLayout(String layout) throws RemoteException {
		appender.setLayout(layout);
	}

	public void setPatternConversion(String patternConversion) throws RemoteException {
		appender.setPatternConversion(patternConversion);
	}

	/**
	 * The port is passed unchecked. The telnet port is separate from any socket appender's port.
	 */
	public void setPort(int port) throws RemoteException {
		appender.setPort(port);
	}
}
