package jet.server.jrserver.rmi.admin.cfg.logger;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.cfg.logger.ConfigAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender;

/**
 * Exposes a ConfigAppender over RMI: the settings every appender has are passed straight through
 * to it. The wrappers of the appender kinds extend this class.
 */
public class JRRemoteConfigAppender extends UnicastRemoteObject implements RemoteConfigAppender {

	/**
	 * This field serves only the settings every appender has. Subclasses keep the same object
	 * again under its narrower type.
	 */
	private ConfigAppender appender;

	/**
	 * super() exports this object at once, on an anonymous port. A RemoteException here means the
	 * export failed.
	 */
	public JRRemoteConfigAppender(ConfigAppender appender) throws RemoteException {
		super();
		this.appender = appender;
	}

	public String getName() throws RemoteException {
		return appender.getName();
	}

	public String getThreshold() throws RemoteException {
		return appender.getThreshold();
	}

	public boolean isSelected() throws RemoteException {
		return appender.isSelected();
	}

	public void setSelected(boolean bValue) throws RemoteException {
		appender.setSelected(bValue);
	}

	/**
	 * The threshold is a free String. It is not checked here.
	 */
	public void setThreshold(String sValue) throws RemoteException {
		appender.setThreshold(sValue);
	}
}
