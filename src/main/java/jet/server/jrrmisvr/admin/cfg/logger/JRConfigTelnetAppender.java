/*
 * Wraps a remote telnet appender configuration, adding layout, pattern conversion and port to the
 * base properties from JRConfigAppender. Each method forwards one call to the stub. A
 * RemoteException is passed to ServiceLogger.logError, then replaced by null or 0 for getters, or
 * dropped for setters.
 */
package jet.server.jrrmisvr.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigTelnetAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigTelnetAppender;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigTelnetAppender extends JRConfigAppender implements
		ConfigTelnetAppender {

	/**
	 * Same object handed to the parent constructor, kept under the telnet type for the calls
	 * below.
	 */
	private RemoteConfigTelnetAppender remote;
	
	public JRConfigTelnetAppender(RemoteConfigTelnetAppender remote) throws Exception
	{
		super(remote);
		this.remote = remote;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigTelnetAppender#getLayout()
	 */
	public String getLayout() 
	{
		try {
			return remote.getLayout();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigTelnetAppender#getPatternConversion()
	 */
	public String getPatternConversion() 
	{
		try {
			return remote.getPatternConversion();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigTelnetAppender#getPort()
	 */
	public int getPort() 
	{
		try {
			return remote.getPort();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// 0 is only the failure fallback and looks like a real port of 0 to callers.
			return 0;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigTelnetAppender#setLayout(java.lang.String)
	 */
	public void setLayout(String sValue) 
	{
		try {
			remote.setLayout(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigTelnetAppender#setPatternConversion(java.lang.String)
	 */
	public void setPatternConversion(String sValue) 
	{
		try {
			remote.setPatternConversion(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigTelnetAppender#setPort(int)
	 */
	public void setPort(int iPort) 
	{
		try {
			// No range check is made; the int reaches the remote side as given.
			remote.setPort(iPort);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

}
