package jet.server.jrserver.rmi.admin.cfg;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.cfg.ConfigurationPrecisionMapping;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationPrecisionMapping;

/**
 * Exports the precision mapping configuration over RMI: every call is forwarded to it.
 */
public class JRRemoteConfigurationPrecisionMapping extends UnicastRemoteObject implements RemoteConfigurationPrecisionMapping {

	/**
	 * The configuration every call is forwarded to. It is set once, in the constructor.
	 */
	private ConfigurationPrecisionMapping configuration;

	/**
	 * super() exports this object at once, on an anonymous port. A RemoteException here means the
	 * export failed.
	 */
	public JRRemoteConfigurationPrecisionMapping(ConfigurationPrecisionMapping configuration) throws RemoteException {
		super();
		this.configuration = configuration;
	}

	public void enableCustomizedPrecision(boolean set) throws RemoteException {
		configuration.enableCustomizedPrecision(set);
	}

	/**
	 * percent is passed unchecked. Any int reaches the configuration as given.
	 */
	public void enableFormatCustomizedPrecision(int percent, boolean set) throws RemoteException {
		configuration.enableFormatCustomizedPrecision(percent, set);
	}

	public int getCustomizedPrecision(int percent) throws RemoteException {
		return configuration.getCustomizedPrecision(percent);
	}

	public int getPrecision(int percent) throws RemoteException {
		return configuration.getPrecision(percent);
	}

	public boolean isFormatPrecisionCustomized(int percent) throws RemoteException {
		return configuration.isFormatPrecisionCustomized(percent);
	}

	public boolean isPrecisionCustomized() throws RemoteException {
		return configuration.isPrecisionCustomized();
	}

	/**
	 * Neither percent nor digit is range-checked here.
	 */
	public void setPrecision(int percent, int digit) throws RemoteException {
		configuration.setPrecision(percent, digit);
	}

}
