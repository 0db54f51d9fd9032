package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationFax.
 */
public interface RemoteConfigurationFax extends Remote
{
	public String getConnector() throws RemoteException;

	public int getDialing() throws RemoteException;

	public int getFlowCommand() throws RemoteException;

	public int getFlowControl() throws RemoteException;

	public String getInitString() throws RemoteException;

	public int getMaxRetries() throws RemoteException;

	public int getModemClass() throws RemoteException;

	public String getPassword() throws RemoteException;

	/**
	 * The modem port is a String, while the fax server port is an int.
	 */
	public String getPort() throws RemoteException;

	public String getServerIP() throws RemoteException;

	public int getServerPort() throws RemoteException;

	public String getSpecParameters() throws RemoteException;

	public int getTimeOut() throws RemoteException;

	public String getUserID() throws RemoteException;

	public String getUserName() throws RemoteException;

	public void setConnector(String connector) throws RemoteException;

	/**
	 * Dialing, flow command, flow control and modem class are int codes, and no constants for them
	 * are declared here.
	 */
	public void setDialing(int dialing) throws RemoteException;

	public void setFlowCommand(int flowCommand) throws RemoteException;

	public void setFlowControl(int flowControl) throws RemoteException;

	public void setInitString(String initString) throws RemoteException;

	public void setMaxRetries(int maxRetries) throws RemoteException;

	public void setModemClass(int modemClass) throws RemoteException;

	public void setPassword(String password) throws RemoteException;

	public void setPort(String port) throws RemoteException;

	public void setServerIP(String ip) throws RemoteException;

	public void setServerPort(int port) throws RemoteException;

	public void setSpecParameters(String parameter) throws RemoteException;

	public void setTimeOut(int timeOut) throws RemoteException;

	public void setUserID(String userID) throws RemoteException;

	public void setUserName(String userName) throws RemoteException;

	/**
	 * The getter for this setting is viaFaxServer, without a get or is prefix.
	 */
	public void setViaFaxServer(boolean viaFaxServer) throws RemoteException;

	public boolean viaFaxServer() throws RemoteException;
}
