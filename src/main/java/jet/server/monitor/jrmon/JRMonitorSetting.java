/*
 * Exposes the monitor settings by forwarding each getter and setter to the matching static
 * MonitorEnv method, so it holds no state and every instance reads and writes the same values.
 */
package jet.server.monitor.jrmon;

import jet.server.monitor.api.MonitorSetting;

/**
 * JasperReport Server Monitor Service setting. 
 *
 */
public class JRMonitorSetting implements MonitorSetting{

	public JRMonitorSetting() {
	}

	public int getMonitorRefreshInterval(){
		return MonitorEnv.getDefaultRefreshInterval() ;
	}

	
	public int getMonitorMaxNumberSaveReport(){
		return MonitorEnv.getMaxNumberSaveReport() ;
	}

	public int getMonitorMaxMinuteSaveReport(){
		return MonitorEnv.getMaxTimeSaveReport() ;
	}

	public void setMonitorRefreshInterval(int interval){
		MonitorEnv.setDefaultRefreshInterval( interval ) ;
	}

	public void setMonitorMaxNumberSaveReport(int number){
		MonitorEnv.setMaxNumberSaveReport( number ) ;
	}

	/**
	 * The value is taken as minutes: JRMonitorService turns it into milliseconds only once, in a
	 * static initializer, so a later call here leaves that service's existing default duration
	 * unchanged.
	 */
	public void setMonitorMaxTimeSaveReport(int time){
		MonitorEnv.setMaxTimeSaveReport(time ) ;
	}

	public boolean isDisplayUserLastLoginTime(){
		return MonitorEnv.isDisplayUserLastLoginTime() ;		
	}
	public boolean isDisplayUserLastLogoutTime(){
		return MonitorEnv.isDisplayUserLastLogoutTime() ;
	}
	public void setDisplayUserLastLoginTime(boolean curIsDisplayUserLastLoginTime){
		MonitorEnv.setDisplayUserLastLoginTime(curIsDisplayUserLastLoginTime) ;
	}
	public void setDisplayUserLastLogoutTime(boolean curIsDisplayUserLastLogoutTime){
		MonitorEnv.setDisplayUserLastLogoutTime(curIsDisplayUserLastLogoutTime) ;
	}
}
