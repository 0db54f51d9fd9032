package jet.server.api.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.logger.ConfigTelnetAppender.
 */
public interface RemoteConfigTelnetAppender extends RemoteConfigAppender
{
	public String getLayout() throws RemoteException;

	public String getPatternConversion() throws RemoteException;

	/**
	 * The port is an int, as in RemoteConfigSocketAppender.
	 */
	public int getPort() throws RemoteException;

	public void setLayout(String sValue) throws RemoteException;

	public void setPatternConversion(String sValue) throws RemoteException;

	public void setPort(int iPort) throws RemoteException;
}
