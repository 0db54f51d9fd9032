package jet.server.api.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.logger.ConfigConsoleAppender.
 */
public interface RemoteConfigConsoleAppender extends RemoteConfigAppender
{
	/**
	 * Layout and pattern conversion are declared again in each appender kind rather than in
	 * RemoteConfigAppender, so a change to them must be made in every one.
	 */
	public String getLayout() throws RemoteException;

	public String getPatternConversion() throws RemoteException;

	public String getTarget() throws RemoteException;

	public void setLayout(String sValue) throws RemoteException;

	public void setPatternConversion(String sValue) throws RemoteException;

	public void setTarget(String sValue) throws RemoteException;
}
