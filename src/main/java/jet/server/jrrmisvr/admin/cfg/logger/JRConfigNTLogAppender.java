/*
 * Wraps a remote NTLog appender configuration, adding layout, pattern-conversion and source access
 * to the base properties forwarded by JRConfigAppender. Each method makes one remote call. A
 * RemoteException is logged, then turned into null for getters or ignored for setters.
 */
package jet.server.jrrmisvr.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigNTLogAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigNTLogAppender;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigNTLogAppender extends JRConfigAppender implements
		ConfigNTLogAppender 
{
	/**
	 * Held separately from the parent's private field so the NTLog-specific calls are reachable;
	 * both refer to the same stub.
	 */
	private RemoteConfigNTLogAppender remote;

	public JRConfigNTLogAppender(RemoteConfigNTLogAppender remote) throws Exception
	{
		super(remote);
		this.remote = remote;
	}
	
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigNTLogAppender#getLayout()
	 */
	public String getLayout() 
	{
		try {
			return remote.getLayout();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// Null is the failure fallback and cannot be told apart from a remote layout that is
			// itself null.
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigNTLogAppender#getPatternConversion()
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
	 * @see jet.server.api.admin.cfg.logger.ConfigNTLogAppender#getSource()
	 */
	public String getSource() 
	{
		try {
			return remote.getSource();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigNTLogAppender#setLayout(java.lang.String)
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
	 * @see jet.server.api.admin.cfg.logger.ConfigNTLogAppender#setPatternConversion(java.lang.String)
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
	 * @see jet.server.api.admin.cfg.logger.ConfigNTLogAppender#setSource(java.lang.String)
	 */
	public void setSource(String sValue) 
	{
		try {
			// No validation happens here; the source string, null included, is passed on as given.
			remote.setSource(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}

	}
}
