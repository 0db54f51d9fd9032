/*
 * Adapts a remote logger configuration to the local ConfigLogger interface, forwarding name,
 * description, levels and additivity to the stored stub. Its main work is getAppenders, which
 * turns the remote Vector of appender stubs into an array of local wrappers. It picks the most
 * specific wrapper class for each stub by testing instanceof against the remote interfaces. Each
 * remote failure is logged through ServiceLogger.logError and replaced by null, false or a no-op.
 */
package jet.server.jrrmisvr.admin.cfg.logger;

import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.admin.cfg.logger.ConfigAppender;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigConsoleAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigDailyRollingFileAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigNTLogAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigRollingFileAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigSocketAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigSysLogAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigTelnetAppender;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigLogger implements ConfigLogger 
{

	/**
	 * Stub for the remote logger; appender wrappers are not cached, so each getAppenders call
	 * builds new wrapper objects.
	 */
	private RemoteConfigLogger remote;

	public JRConfigLogger(RemoteConfigLogger remote) throws Exception 
	{
		this.remote = remote;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigLogger#getAppenders()
	 */
	public ConfigAppender[] getAppenders() {
		// Returns null when the remote list is null or any step fails, and an empty array for an
		// empty list.
		try {
			// The Vector is untyped, so each element is cast below; an element that is not a
			// RemoteConfigAppender throws ClassCastException, which the Exception catch turns into
			// a null result for the whole call.
			Vector appenders = remote.getAppenders();
			if(appenders != null)
			{
				// The array length matches the Vector, so slot i wraps element i and order is
				// kept; for example, three stubs give a three-slot array.
				ConfigAppender[] result = new ConfigAppender[appenders.size()];
				
				for(int i=0;i<result.length;i++)
				{
					// The daily rolling and rolling wrappers pass their stubs to the
					// JRConfigFileAppender constructor, so those stub types are also
					// RemoteConfigFileAppender. If the file branch came first it would catch them,
					// and they would lose their extra methods. A stub that matches no branch gets
					// the plain JRConfigAppender with only the base properties.
					RemoteConfigAppender appender = (RemoteConfigAppender) appenders.get(i);
					
					// subtypes are tested before their parents
					if (appender instanceof RemoteConfigDailyRollingFileAppender)
						result[i] = new JRConfigDailyRollingFileAppender((RemoteConfigDailyRollingFileAppender)appender);
					else if (appender instanceof RemoteConfigRollingFileAppender)
						result[i] = new JRConfigRollingFileAppender((RemoteConfigRollingFileAppender)appender);
					else if (appender instanceof RemoteConfigConsoleAppender)
						result[i] = new JRConfigConsoleAppender((RemoteConfigConsoleAppender)appender);
					else if (appender instanceof RemoteConfigFileAppender)
						result[i] = new JRConfigFileAppender((RemoteConfigFileAppender)appender);
					else if (appender instanceof RemoteConfigNTLogAppender)
						result[i] = new JRConfigNTLogAppender((RemoteConfigNTLogAppender)appender);
					else if (appender instanceof RemoteConfigSocketAppender)
						result[i] = new JRConfigSocketAppender((RemoteConfigSocketAppender)appender);
					else if (appender instanceof RemoteConfigSysLogAppender)
						result[i] = new JRConfigSysLogAppender((RemoteConfigSysLogAppender)appender);
					else if (appender instanceof RemoteConfigTelnetAppender)
						result[i] = new JRConfigTelnetAppender((RemoteConfigTelnetAppender)appender);
					else
						result[i] = new JRConfigAppender(appender);
				}
				return result;
			}
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		} catch (Exception ex)
		{
			// Needed because each wrapper constructor declares throws Exception; it also catches
			// runtime failures such as a bad cast, and in every case the partly filled array is
			// dropped.
			ServiceLogger.logError(ex);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigLogger#getDescription()
	 */
	public String getDescription() 
	{
		try {
			return remote.getDescription();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigLogger#getErrorLevel()
	 */
	public String getErrorLevel() 
	{
		try {
			return remote.getErrorLevel();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigLogger#getName()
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
	 * @see jet.server.api.admin.cfg.logger.ConfigLogger#getTraceLevel()
	 */
	public String getTraceLevel() 
	{
		try {
			return remote.getTraceLevel();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigLogger#isAdditivity()
	 */
	public boolean isAdditivity() 
	{
		try {
			return remote.isAdditivity();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigLogger#setAdditivity(boolean)
	 */
	public void setAdditivity(boolean bValue) 
	{
		try {
			remote.setAdditivity(bValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigLogger#setErrorLevel(java.lang.String)
	 */
	public void setErrorLevel(String sValue) 
	{
		try {
			remote.setErrorLevel(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigLogger#setLevel(java.lang.String)
	 */
	public void setLevel(String sValue) 
	{
		try {
			remote.setLevel(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigLogger#setTraceLevel(java.lang.String)
	 */
	public void setTraceLevel(String sValue) 
	{
		try {
			remote.setTraceLevel(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Like the other getters, null here means either a logged RemoteException or a null remote
	 * level.
	 */
	public String getLevel() 
	{
		try {
			return remote.getLevel();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

}
