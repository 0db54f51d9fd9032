package jet.server.jrserver.rmi.admin.cfg;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.cfg.ConfigurationFax;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationFax;

/**
 * Exports the fax configuration over RMI: every call is forwarded to it.
 */
public class JRRemoteConfigurationFax extends UnicastRemoteObject implements RemoteConfigurationFax {

	/**
	 * The delegate for every call, assigned once in the constructor. Calls from several RMI
	 * clients can reach it at the same time, and this class adds no locking.
	 */
	private ConfigurationFax configuration;

	public JRRemoteConfigurationFax(ConfigurationFax configuration) throws RemoteException {
		super();
		this.configuration = configuration;
	}

	public String getConnector() throws RemoteException {
		return configuration.getConnector();
	}

	/**
	 * Dialing, flow command, flow control, modem class, retries and timeout are plain ints passed
	 * through with no range check in this class.
	 */
	public int getDialing() throws RemoteException {
		return configuration.getDialing();
	}

	public int getFlowCommand() throws RemoteException {
		return configuration.getFlowCommand();
	}

	public int getFlowControl() throws RemoteException {
		return configuration.getFlowControl();
	}

	public String getInitString() throws RemoteException {
		return configuration.getInitString();
	}

	public int getMaxRetries() throws RemoteException {
		return configuration.getMaxRetries();
	}

	public int getModemClass() throws RemoteException {
		return configuration.getModemClass();
	}

	public String getPassword() throws RemoteException {
		return configuration.getPassword();
	}

	/**
	 * getPort returns a String while getServerPort returns an int. They are separate settings, and
	 * neither is derived from the other here.
	 */
	public String getPort() throws RemoteException {
		return configuration.getPort();
	}

	public String getServerIP() throws RemoteException {
		return configuration.getServerIP();
	}

	public int getServerPort() throws RemoteException {
		return configuration.getServerPort();
	}

	public String getSpecParameters() throws RemoteException {
		return configuration.getSpecParameters();
	}

	public int getTimeOut() throws RemoteException {
		return configuration.getTimeOut();
	}

	public String getUserID() throws RemoteException {
		return configuration.getUserID();
	}

	public String getUserName() throws RemoteException {
		return configuration.getUserName();
	}

	/**
	 * Each setter is its own remote call. Changing several fields, such as server IP, port, user
	 * and password, is not atomic, so another client can read a mix of old and new values in
	 * between.
	 */
	public void setConnector(String connector) throws RemoteException {
		configuration.setConnector(connector);
	}

	public void setDialing(int dialing) throws RemoteException {
		configuration.setDialing(dialing);
	}

	public void setFlowCommand(int flowCommand) throws RemoteException {
		configuration.setFlowCommand(flowCommand);
	}

	public void setFlowControl(int flowControl) throws RemoteException {
		configuration.setFlowControl(flowControl);
	}

	public void setInitString(String initString) throws RemoteException {
		configuration.setInitString(initString);
	}

	public void setMaxRetries(int maxRetries) throws RemoteException {
		configuration.setMaxRetries(maxRetries);
	}

	public void setModemClass(int modemClass) throws RemoteException {
		configuration.setModemClass(modemClass);
	}

	public void setPassword(String password) throws RemoteException {
		configuration.setPassword(password);
	}

	public void setPort(String port) throws RemoteException {
		configuration.setPort(port);
	}

	public void setServerIP(String serverIP) throws RemoteException {
		configuration.setServerIP(serverIP);
	}

	public void setServerPort(int serverPort) throws RemoteException {
		configuration.setServerPort(serverPort);
	}

	public void setSpecParameters(String specParameters) throws RemoteException {
		configuration.setSpecParameters(specParameters);
	}

	public void setTimeOut(int timeOut) throws RemoteException {
		configuration.setTimeOut(timeOut);
	}

	public void setUserID(String userID) throws RemoteException {
		configuration.setUserID(userID);
	}

	public void setUserName(String userName) throws RemoteException {
		configuration.setUserName(userName);
	}

	public void setViaFaxServer(boolean viaFaxServer) throws RemoteException {
		configuration.setViaFaxServer(viaFaxServer);
	}

	public boolean viaFaxServer() throws RemoteException {
		return configuration.viaFaxServer();
	}

}
