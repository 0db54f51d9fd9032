/*
 * Wraps a remote syslog appender configuration, adding facility, host, layout, pattern conversion
 * and the print-facility flag to the base properties from JRConfigAppender. Getters return null or
 * false when a RemoteException occurs, after handing it to ServiceLogger.logError. Setters log the
 * same way and return nothing, so a failed update shows only in the log.
 */
package jet.server.jrrmisvr.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigSysLogAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigSysLogAppender;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigSysLogAppender extends JRConfigAppender implements
		ConfigSysLogAppender 
{
	/**
	 * Narrow-typed reference to the stub the parent also stores; the parent's copy serves getName,
	 * getThreshold and the selected flag, and this one serves the syslog calls.
	 */
	private RemoteConfigSysLogAppender remote;
	
	public JRConfigSysLogAppender(RemoteConfigSysLogAppender remote) throws Exception
	{
		super(remote);
		this.remote = remote;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigSysLogAppender#getFacility()
	 */
	public String getFacility() 
	{
		try {
			return remote.getFacility();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// Null covers both a logged failure and a remote facility that is null.
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigSysLogAppender#getHost()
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
	 * @see jet.server.api.admin.cfg.logger.ConfigSysLogAppender#getLayout()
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
	 * @see jet.server.api.admin.cfg.logger.ConfigSysLogAppender#getPatternConversion()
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
	 * @see jet.server.api.admin.cfg.logger.ConfigSysLogAppender#isPrintFacility()
	 */
	public boolean isPrintFacility() 
	{
		try {
			return remote.isPrintFacility();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// False after a failure reads the same as the flag being off.
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigSysLogAppender#setFacility(java.lang.String)
	 */
	public void setFacility(String sValue) 
	{
		try {
			// The facility string is sent as given; this class does not check it against any list
			// of facility names.
			remote.setFacility(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigSysLogAppender#setHost(java.lang.String)
	 */
	public void setHost(String sValue) 
	{
		try {
			// The host is forwarded unchanged, null included.
			remote.setHost(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigSysLogAppender#setLayout(java.lang.String)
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
	 * @see jet.server.api.admin.cfg.logger.ConfigSysLogAppender#setPatternConversion(java.lang.String)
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
	 * @see jet.server.api.admin.cfg.logger.ConfigSysLogAppender#setPrintFacility(boolean)
	 */
	public void setPrintFacility(boolean bValue) 
	{
		try {
			remote.setPrintFacility(bValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
}
