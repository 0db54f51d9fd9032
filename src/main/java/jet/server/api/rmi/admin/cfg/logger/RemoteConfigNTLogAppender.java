package jet.server.api.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.logger.ConfigNTLogAppender.
 */
public interface RemoteConfigNTLogAppender extends RemoteConfigAppender
{
	public String getLayout() throws RemoteException;

	public String getPatternConversion() throws RemoteException;

	public String getSource() throws RemoteException;

	public void setLayout(String layout) throws RemoteException;

	public void setPatternConversion(String patternConversion) throws RemoteException;

	public void setSource(String source) throws RemoteException;
}
