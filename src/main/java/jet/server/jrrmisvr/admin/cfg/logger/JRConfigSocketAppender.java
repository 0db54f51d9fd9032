/*
 * Wraps a remote socket appender configuration, adding host, port, reconnection delay and
 * location-info settings to the base properties from JRConfigAppender. It keeps its own narrowly
 * typed reference to the stub that the parent also holds. Each method is one remote call whose
 * RemoteException is logged and absorbed.
 */
package jet.server.jrrmisvr.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigSocketAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigSocketAppender;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigSocketAppender extends JRConfigAppender implements
		ConfigSocketAppender 
{
	/**
	 * Same object as the parent's stub, typed so the socket-only calls compile.
	 */
	private RemoteConfigSocketAppender remote;
	
	public JRConfigSocketAppender(RemoteConfigSocketAppender remote) throws Exception
	{
		super(remote);
		this.remote = remote;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigSocketAppender#getHost()
	 */
	public String getHost() 
	{
		try {
			return remote.getHost();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigSocketAppender#getPort()
	 */
	public int getPort() 
	{
		try {
			return remote.getPort();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// 0 is the failure fallback; a caller cannot tell it from a port the remote side
			// reports as 0.
			return 0;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigSocketAppender#getReconnectionDelay()
	 */
	public int getReconnectionDelay() 
	{
		try {
			return remote.getReconnectionDelay();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// Same 0 fallback as getPort; the value is passed through without conversion.
			return 0;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigSocketAppender#isPrintLocationInfo()
	 */
	public boolean isPrintLocationInfo() 
	{
		try {
			return remote.isPrintLocationInfo();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// A failure reads as location info switched off.
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigSocketAppender#setHost(java.lang.String)
	 */
	public void setHost(String sValue) 
	{
		try {
			remote.setHost(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}

	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigSocketAppender#setPort(int)
	 */
	public void setPort(int iPort) 
	{
		try {
			// The port is forwarded unchecked, so out-of-range values such as -1 or 70000 reach
			// the remote side as given.
			remote.setPort(iPort);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}

	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigSocketAppender#setPrintLocationInfo(boolean)
	 */
	public void setPrintLocationInfo(boolean bValue) 
	{
		try {
			remote.setPrintLocationInfo(bValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}

	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigSocketAppender#setReconnectionDelay(int)
	 */
	public void setReconnectionDelay(int iDelay) 
	{
		try {
			remote.setReconnectionDelay(iDelay);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
}
