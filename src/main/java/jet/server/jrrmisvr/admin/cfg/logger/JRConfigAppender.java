/*
 * Adapts a remote appender configuration object to the local ConfigAppender interface by
 * forwarding each getter and setter to the stored stub. Each call catches RemoteException and
 * hands it to ServiceLogger.logError, so callers never see the remote failure. Getters then return
 * null or false instead. The subclasses reuse this class for the shared name, threshold and
 * selected properties.
 */
package jet.server.jrrmisvr.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigAppender implements ConfigAppender 
{

	/**
	 * Stub that every call forwards to; it is set once by the constructor and never null-checked,
	 * so a null argument surfaces as an uncaught NullPointerException on first use.
	 */
	private RemoteConfigAppender remote;

	public JRConfigAppender(RemoteConfigAppender remote) throws Exception 
	{
		this.remote = remote;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigAppender#getName()
	 */
	public String getName() 
	{
		try {
			return remote.getName();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigAppender#getThreshold()
	 */
	public String getThreshold() 
	{
		try {
			return remote.getThreshold();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigAppender#isSelected()
	 */
	public boolean isSelected() 
	{
		try {
			return remote.isSelected();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigAppender#setSelected(boolean)
	 */
	public void setSelected(boolean bValue) {
		try {
			remote.setSelected(bValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigAppender#setThreshold(java.lang.String)
	 */
	public void setThreshold(String sValue) {
		try {
			remote.setThreshold(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
}
