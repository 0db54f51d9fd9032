package jet.server.api.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.logger.ConfigSocketAppender.
 */
public interface RemoteConfigSocketAppender extends RemoteConfigAppender
{
	public String getHost() throws RemoteException;

	public int getPort() throws RemoteException;

	/**
	 * The delay is a plain int, with no unit in its name or type.
	 */
	public int getReconnectionDelay() throws RemoteException;

	public boolean isPrintLocationInfo() throws RemoteException;

	public void setHost(String $param_0) throws RemoteException;

	public void setPort(int iPort) throws RemoteException;

	public void setPrintLocationInfo(boolean bValue) throws RemoteException;

	public void setReconnectionDelay(int iDelay) throws RemoteException;
}
