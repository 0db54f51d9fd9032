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

	public String getPort() throws RemoteException;

	public String getServerIP() throws RemoteException;

	public int getServerPort() throws RemoteException;

	public String getSpecParameters() throws RemoteException;

	public int getTimeOut() throws RemoteException;

	public String getUserID() throws RemoteException;

	public String getUserName() throws RemoteException;

	public void setConnector(String p1) throws RemoteException;

	public void setDialing(int p1) throws RemoteException;

	public void setFlowCommand(int p1) throws RemoteException;

	public void setFlowControl(int p1) throws RemoteException;

	public void setInitString(String p1) throws RemoteException;

	public void setMaxRetries(int p1) throws RemoteException;

	public void setModemClass(int p1) throws RemoteException;

	public void setPassword(String p1) throws RemoteException;

	public void setPort(String p1) throws RemoteException;

	public void setServerIP(String p1) throws RemoteException;

	public void setServerPort(int p1) throws RemoteException;

	public void setSpecParameters(String p1) throws RemoteException;

	public void setTimeOut(int p1) throws RemoteException;

	public void setUserID(String p1) throws RemoteException;

	public void setUserName(String p1) throws RemoteException;

	public void setViaFaxServer(boolean p1) throws RemoteException;

	public boolean viaFaxServer() throws RemoteException;
}
