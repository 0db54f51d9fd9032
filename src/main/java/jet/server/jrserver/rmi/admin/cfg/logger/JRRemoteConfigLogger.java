/*
 * Exposes one logger configuration to remote admin clients over RMI by forwarding every call to
 * the wrapped ConfigLogger. The constructor exports the object, and getAppenders returns each
 * configured appender as its own remote object rather than a copy. Its setters change the wrapped
 * configuration in place.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.admin.cfg.logger.ConfigAppender;
import jet.server.api.admin.cfg.logger.ConfigConsoleAppender;
import jet.server.api.admin.cfg.logger.ConfigDailyRollingFileAppender;
import jet.server.api.admin.cfg.logger.ConfigFileAppender;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.api.admin.cfg.logger.ConfigNTLogAppender;
import jet.server.api.admin.cfg.logger.ConfigRollingFileAppender;
import jet.server.api.admin.cfg.logger.ConfigSocketAppender;
import jet.server.api.admin.cfg.logger.ConfigSysLogAppender;
import jet.server.api.admin.cfg.logger.ConfigTelnetAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger;

public class JRRemoteConfigLogger extends UnicastRemoteObject implements RemoteConfigLogger{

	private static final long serialVersionUID = 2514834970450078753L;
	/**
	 * Every method reads or writes through this object. It is set once in the constructor and
	 * never replaced.
	 */
	private ConfigLogger configLogger;
	
	public JRRemoteConfigLogger(ConfigLogger configLogger) throws RemoteException {
		// UnicastRemoteObject's no-argument constructor exports this object on an anonymous port,
		// which is why construction can throw RemoteException.
		super();
		this.configLogger = configLogger;
	}

	/**
	 * Wraps each configured appender in the remote wrapper matching its most specific type.
	 */
	public Vector getAppenders() throws RemoteException {
		ConfigAppender[] appenders = configLogger.getAppenders();
		// A null appender array gives null rather than an empty Vector, while an empty array gives
		// an empty Vector. Callers must handle both.
		if(appenders != null){
			Vector remoteAppenders = new Vector();
			ConfigAppender appender;
			for(int i = 0; i < appenders.length; i++){
				appender = appenders[i];
				// The first matching instanceof wins, so any type that extends another must be
				// tested before its parent. Otherwise the appender would get the more general
				// wrapper and its extra settings would not be reachable remotely.
				if(appender instanceof ConfigDailyRollingFileAppender){
					remoteAppenders.add(new JRRemoteConfigDailyRollingFileAppender((ConfigDailyRollingFileAppender) appenders[i]));
				}else if(appender instanceof ConfigRollingFileAppender){
					remoteAppenders.add(new JRRemoteConfigRollingFileAppender((ConfigRollingFileAppender) appenders[i]));
				}else if(appender instanceof ConfigConsoleAppender){
					remoteAppenders.add(new JRRemoteConfigConsoleAppender((ConfigConsoleAppender) appenders[i]));
				}else if(appender instanceof ConfigFileAppender){
					remoteAppenders.add(new JRRemoteConfigFileAppender((ConfigFileAppender) appenders[i]));
				}else if(appender instanceof ConfigNTLogAppender){
					remoteAppenders.add(new JRRemoteConfigNTLogAppender((ConfigNTLogAppender) appenders[i]));
				}else if(appender instanceof ConfigSocketAppender){
					remoteAppenders.add(new JRRemoteConfigSocketAppender((ConfigSocketAppender) appenders[i]));
				}else if(appender instanceof ConfigSysLogAppender){
					remoteAppenders.add(new JRRemoteConfigSysLogAppender((ConfigSysLogAppender) appenders[i]));
				}else if(appender instanceof ConfigTelnetAppender){
					remoteAppenders.add(new JRRemoteConfigTelnetAppender((ConfigTelnetAppender) appenders[i]));
				}else{
					// Appenders of none of the listed types still get a generic wrapper, so every
					// array element yields exactly one Vector entry.
					remoteAppenders.add(new JRRemoteConfigAppender(appenders[i]));
				}
			}
			return remoteAppenders;
		}
		return null;
	}

	public String getDescription() {
		return configLogger.getDescription();
	}

	public String getErrorLevel() {
		return configLogger.getErrorLevel();
	}
	
	public String getName() {
		return configLogger.getName();
	}

	public String getTraceLevel() {
		return configLogger.getTraceLevel();
	}

	public boolean isAdditivity() {
		return configLogger.isAdditivity();
	}

	/**
	 * The setters pass values straight through with no checks here, so any validation of level
	 * names is up to ConfigLogger.
	 */
	public void setAdditivity(boolean additivity) {
		configLogger.setAdditivity(additivity);		
	}

	public void setErrorLevel(String errorLevel) {
		configLogger.setErrorLevel(errorLevel);		
	}

	public void setLevel(String level) {
		configLogger.setLevel(level);		
	}

	public void setTraceLevel(String traceLevel) {
		configLogger.setTraceLevel(traceLevel);		
	}

	public String getLevel() {
		return configLogger.getLevel();
	}
	
	
}
