package jet.server.jrserver.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigSocketAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigSocketAppender;

/**
 * Exposes a ConfigSocketAppender over RMI: the host and port it sends to, its reconnection delay and location flag are passed straight through to it.
 */
public class JRRemoteConfigSocketAppender extends JRRemoteConfigAppender implements RemoteConfigSocketAppender {

	/**
	 * This is the same object handed to the parent constructor, kept with its socket type so its
	 * own settings need no cast.
	 */
	private ConfigSocketAppender appender;

	/**
	 * Java requires super(appender) to come first. It sets the parent's field to this same object.
	 */
	public JRRemoteConfigSocketAppender(ConfigSocketAppender appender) throws RemoteException {
		super(appender);
		this.appender = appender;
	}

	public String getHost() throws RemoteException {
		return appender.getHost();
	}

	public int getPort() throws RemoteException {
		return appender.getPort();
	}

	public int getReconnectionDelay() throws RemoteException {
		return appender.getReconnectionDelay();
	}

	public boolean isPrintLocationInfo() throws RemoteException {
		return appender.isPrintLocationInfo();
	}

	public void setHost(String host) throws RemoteException {
		appender.setHost(host);
	}

	/**
	 * Neither the port nor the host is checked here. Both reach the appender as given.
	 */
	public void setPort(int port) throws RemoteException {
		appender.setPort(port);
	}

	public void setPrintLocationInfo(boolean printLocationInfo) throws RemoteException {
		appender.setPrintLocationInfo(printLocationInfo);
	}

	/**
	 * The delay is passed unchecked. A zero or negative value reaches the appender as is.
	 */
	public void setReconnectionDelay(int reconnectionDelay) throws RemoteException {
		appender.setReconnectionDelay(reconnectionDelay);
	}
}
