package jet.server.api.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.logger.ConfigSysLogAppender.
 */
public interface RemoteConfigSysLogAppender extends RemoteConfigAppender
{
	public String getFacility() throws RemoteException;

	public String getHost() throws RemoteException;

	public String getLayout() throws RemoteException;

	public String getPatternConversion() throws RemoteException;

	public boolean isPrintFacility() throws RemoteException;

	/**
	 * The facility crosses as a String, like the layout and threshold.
	 */
	public void setFacility(String sValue) throws RemoteException;

	public void setHost(String sValue) throws RemoteException;

	public void setLayout(String sValue) throws RemoteException;

	public void setPatternConversion(String sValue) throws RemoteException;

	public void setPrintFacility(boolean bValue) throws RemoteException;
}
