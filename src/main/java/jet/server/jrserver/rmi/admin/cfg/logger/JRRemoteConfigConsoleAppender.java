package jet.server.jrserver.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigConsoleAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigConsoleAppender;

/**
 * Exposes a ConfigConsoleAppender over RMI: its layout, pattern and target (the console stream) are passed straight through to it.
 */
public class JRRemoteConfigConsoleAppender extends JRRemoteConfigAppender implements RemoteConfigConsoleAppender {

	/**
	 * This is the same object handed to the parent constructor, kept with its console type so its
	 * own settings need no cast.
	 */
	private ConfigConsoleAppender appender;

	/**
	 * Java requires super(appender) to come first. It sets the parent's field to this same object.
	 */
	public JRRemoteConfigConsoleAppender(ConfigConsoleAppender appender) throws RemoteException {
		super(appender);
		this.appender = appender;
	}

	public String getLayout() throws RemoteException {
		return appender.getLayout();
	}

	public String getPatternConversion() throws RemoteException {
		return appender.getPatternConversion();
	}

	public String getTarget() throws RemoteException {
		return appender.getTarget();
	}

	public void setLayout(String layout) throws RemoteException {
		appender.setLayout(layout);
	}

	public void setPatternConversion(String patternConversion) throws RemoteException {
		appender.setPatternConversion(patternConversion);
	}

	/**
	 * The target is passed as a free String and is not checked here.
	 */
	public void setTarget(String target) throws RemoteException {
		appender.setTarget(target);
	}
}
