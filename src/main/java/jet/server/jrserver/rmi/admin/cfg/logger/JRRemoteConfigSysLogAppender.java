/*
 * Server-side remote object for a syslog appender's configuration. Syslog-specific getters and
 * setters are forwarded to the wrapped appender. Shared appender settings are handled by the
 * superclass, which receives the same appender.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigSysLogAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigSysLogAppender;

public class JRRemoteConfigSysLogAppender 
	extends JRRemoteConfigAppender
	implements RemoteConfigSysLogAppender {

	/**
	 * A typed reference to the same object given to the superclass, needed for the syslog-only
	 * calls.
	 */
	private ConfigSysLogAppender appender;
	
	public JRRemoteConfigSysLogAppender(ConfigSysLogAppender appender) 
		throws RemoteException {
		// The superclass constructor can throw RemoteException, which this constructor declares
		// and passes on.
		super(appender);
		this.appender = appender;
	}
	
	public String getFacility() {
		return appender.getFacility();
	}

	public String getHost() {
		return appender.getHost();
	}

	public String getLayout() {
		return appender.getLayout();
	}

	public String getPatternConversion() {
		return appender.getPatternConversion();
	}

	public boolean isPrintFacility() {
		return appender.isPrintFacility();
	}

	public void setFacility(String facility) {
		appender.setFacility(facility);
	}

	public void setHost(String host) {
		appender.setHost(host);
	}

	public void setLayout(String layout) {
		appender.setLayout(layout);
	}

	public void setPatternConversion(String patternConversion) {
		appender.setPatternConversion(patternConversion);
	}

	public void setPrintFacility(boolean printFacility) {
		appender.setPrintFacility(printFacility);
	}

}
