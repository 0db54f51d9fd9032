package jet.server.jrserver.rmi.admin.cfg;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.admin.cfg.ConfigurationMail;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationMail;

/**
 * Exports the mail configuration over RMI: every call is forwarded to it.
 */
public class JRRemoteConfigurationMail extends UnicastRemoteObject implements RemoteConfigurationMail {

	/**
	 * The configuration every call is forwarded to. It is set once, in the constructor.
	 */
	private ConfigurationMail configuration;

	/**
	 * super() exports this object at once, on an anonymous port. A RemoteException here means the
	 * export failed.
	 */
	public JRRemoteConfigurationMail(ConfigurationMail configuration) throws RemoteException {
		super();
		this.configuration = configuration;
	}

	public boolean getAuthentication() throws RemoteException {
		return configuration.getAuthentication();
	}

	public int getDefaultMailFormat() throws RemoteException {
		return configuration.getDefaultMailFormat();
	}

	public boolean getEnableCompress() throws RemoteException {
		return configuration.getEnableCompress();
	}

	public String getMailBox() throws RemoteException {
		return configuration.getMailBox();
	}

	/**
	 * The Vector reaches the caller as a serialized copy, so changes made to it on the client
	 * never reach the configuration.
	 */
	public Vector getMailFormats() throws RemoteException {
		return configuration.getMailFormats();
	}

	public int getMailPort() throws RemoteException {
		return configuration.getMailPort();
	}

	public String getMailServer() throws RemoteException {
		return configuration.getMailServer();
	}

	public int getMaxMailSize() throws RemoteException {
		return configuration.getMaxMailSize();
	}

	/**
	 * None of the setters check their value here. Each value reaches the configuration as given,
	 * including out-of-range ports or sizes and null strings.
	 */
	public void setAuthentication(boolean value) throws RemoteException {
		configuration.setAuthentication(value);
	}

	public void setEnableCompress(boolean value) throws RemoteException {
		configuration.setEnableCompress(value);
	}

	public void setMailBox(String mbox) throws RemoteException {
		configuration.setMailBox(mbox);
	}

	public void setMailFormat(int format) throws RemoteException {
		configuration.setMailFormat(format);
	}

	/**
	 * The port is an int and is not range-checked here.
	 */
	public void setMailPort(int value) throws RemoteException {
		configuration.setMailPort(value);
	}

	public void setMailServer(String host) throws RemoteException {
		configuration.setMailServer(host);
	}

	public void setMaxMailSize(int value) throws RemoteException {
		configuration.setMaxMailSize(value);
	}

}
