package jet.server.jrserver.rmi.admin.cfg;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.admin.cfg.ConfigurationLog;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationLog;
import jet.server.jrserver.rmi.admin.cfg.logger.JRRemoteConfigLogger;

/**
 * Exports the log configuration over RMI: every call is forwarded to it, and its loggers are
 * exported too (JRRemoteConfigLogger).
 */
public class JRRemoteConfigurationLog extends UnicastRemoteObject implements RemoteConfigurationLog {

	/**
	 * The configuration every call is forwarded to. It is set once, in the constructor.
	 */
	private ConfigurationLog configuration;

	/**
	 * super() exports this object at once, on an anonymous port. A RemoteException here means the
	 * export failed.
	 */
	public JRRemoteConfigurationLog(ConfigurationLog configuration) throws RemoteException {
		super();
		this.configuration = configuration;
	}

	public Vector getLoggers() throws RemoteException {
		ConfigLogger[] loggers = configuration.getLoggers();
		// A null array from the configuration gives null to the caller, not an empty Vector. An
		// empty array gives an empty Vector.
		if (loggers == null)
			return null;
		Vector remotes = new Vector();
		// Every call builds new wrappers, one per logger, in the array's order.
		for (int i = 0; i < loggers.length; i++)
			remotes.addElement(new JRRemoteConfigLogger(loggers[i]));
		return remotes;
	}

	public void load() throws RemoteException {
		configuration.load();
	}

	public boolean update() throws RemoteException {
		return configuration.update();
	}

}
