/*
 * Serves monitor settings. Each getter reads an in-memory table and falls back to the server-wide
 * default from ServerEnv when the key is absent or blank. Each setter reloads the server
 * properties file, writes its one key, saves the file and records the string value in memory, so
 * later reads return it. Two setters also push the new limit into the monitor service's
 * finished-report table. Setter failures are logged and swallowed, so callers get no signal.
 */
package jet.server.jrserver.monitor;

import java.util.Properties;

import jet.cs.ExProperties;
import jet.cs.util.APIUtil;
import jet.server.ServerEnv;
import jet.server.api.monitor.MonitorSetting;
import jet.server.log.ServiceLogger;

public class JRMonitorSetting implements MonitorSetting{

	/**
	 * Scratch copy of the server properties file. Every setter reloads it before changing one key,
	 * so a save writes back what the file held at that moment plus the change.
	 */
	private ExProperties serverProps;
	/**
	 * Holds only values set through this object. It starts empty, so until a setter runs every
	 * getter returns the ServerEnv default.
	 */
	private Properties monitorProps;
	/**
	 * Must be non-null before setMonitorNumberSaveReport or setMonitorMaxMinuteSaveReport is
	 * called, since both reach its finished-report table.
	 */
	JRMonitorService monitorService=null;
	public JRMonitorSetting(JRMonitorService monitorService){
		serverProps=new ExProperties();
		monitorProps=new Properties();
		this.monitorService = monitorService;
	}
	
	public long getClusterMonitorRefreshInterval(){
		long interval;
		String value = (String)monitorProps.get("monitor.cluster.refresh.interval");
		// A key that is missing, empty or all spaces falls back to the default; every getter here
		// uses the same test.
		if (value != null && value.trim().length() >0) {
			interval=APIUtil.parseLong(value);
		}else{
			interval=ServerEnv.getClusterMonitorRefreshInterval();
		}
		return  interval;
	}
	
	public long getMonitorRefreshInterval(){
		long interval;
		String value = (String)monitorProps.get("monitor.refresh.interval");
		if (value != null && value.trim().length() >0) {
			interval=APIUtil.parseLong(value);
		}else{
			interval=ServerEnv.getMonitorRefreshInterval();
		}
		return  interval;
				
	}
	public long getMonitorOverTimeRunning(){
		long overtime;
		String value = (String)monitorProps.get("monitor.overtime.running");
		if (value != null && value.trim().length() >0) {
			overtime=APIUtil.parseLong(value);
		}else{
			overtime=ServerEnv.getMonitorOverTimeRunning();
		}
		return  overtime;
	}
	public int getMonitorMaxNumberSaveReport(){
		int maxnum;
		String value = (String)monitorProps.get("monitor.maxnumber.savereport");
		if (value != null && value.trim().length() >0) {
			// The setters store String.valueOf of an int, so values written through them parse
			// back here as the same number.
			maxnum=Integer.parseInt(value);
		}else{
			maxnum=ServerEnv.getMonitorMaxNumberSaveReport();
		}
		return  maxnum;
	}	
	public int getMonitorNumberSaveReport(){
		int number;
		String value = (String)monitorProps.get("monitor.number.savereport");
		if (value != null && value.trim().length() >0) {
			number=Integer.parseInt(value);
		}else{
			number=ServerEnv.getMonitorNumberSaveReport();
		}
		return  number;
	}
	public int getMonitorMaxMinuteSaveReport(){
		int minutes;
		String value = (String)monitorProps.get("monitor.maxminute.savereport");
		if (value != null && value.trim().length() >0) {
			minutes=Integer.parseInt(value);
		}else{
			minutes=ServerEnv.getMonitorMaxMinuteSaveReport();
		}
		return  minutes;
	}	
	
	public void setClusterMonitorRefreshInterval(long milliSeconds){
		try{
			serverProps.load(ServerEnv.getServPropName());
			serverProps.setProperty("monitor.cluster.refresh.interval",milliSeconds);
			// Here the memory copy is updated before saving, so it holds the new interval even if
			// the save throws. The other setters update memory only after a successful save.
			monitorProps.put("monitor.cluster.refresh.interval",String.valueOf(milliSeconds));
			serverProps.save(ServerEnv.getServPropName(), null);
			
		}catch(Exception ex){
			ServiceLogger.logError(ex);
		}
	}
	public void setMonitorRefreshInterval(long milliSeconds){
		try{
			serverProps.load(ServerEnv.getServPropName());
			serverProps.setProperty("monitor.refresh.interval",milliSeconds);
			serverProps.save(ServerEnv.getServPropName(),null);
			monitorProps.put("monitor.refresh.interval",String.valueOf(milliSeconds));
			
		}catch(Exception ex){
			ServiceLogger.logError(ex);
		}
	}
	public void setMonitorOverTimeRunning(long milliSeconds){
		try{
			serverProps.load(ServerEnv.getServPropName());
			serverProps.setProperty("monitor.overtime.running",milliSeconds);
			serverProps.save(ServerEnv.getServPropName(),null);
			monitorProps.put("monitor.overtime.running",String.valueOf(milliSeconds));
			
		}catch(Exception ex){
			ServiceLogger.logError(ex);
		}
	}
	public void setMonitorNumberSaveReport(int number){
		
		try{
			serverProps.load(ServerEnv.getServPropName());
			serverProps.setProperty("monitor.number.savereport",number);
			// The finished-report table takes the new count before the save, so it keeps that
			// limit even if saving the file fails.
			monitorService.getFinishedReportTable().setMaxSaveNumber(number);
			serverProps.save(ServerEnv.getServPropName(),null);
			monitorProps.put("monitor.number.savereport",String.valueOf(number));
			
		}catch(Exception ex){
			ServiceLogger.logError(ex);
		}
	}
	public void setMonitorMaxNumberSaveReport(int number){
		try{
			serverProps.load(ServerEnv.getServPropName());
			serverProps.setProperty("monitor.maxnumber.savereport",number);
			serverProps.save(ServerEnv.getServPropName(),null);
			monitorProps.put("monitor.maxnumber.savereport",String.valueOf(number));
			
		}catch(Exception ex){
			ServiceLogger.logError(ex);
		}				
	}
	public void setMonitorMaxMinuteSaveReport(int minutes){
		try{
			serverProps.load(ServerEnv.getServPropName());
			serverProps.setProperty("monitor.maxminute.savereport",Integer.toString(minutes));
			// Minutes are turned into milliseconds with long factors, so the product is computed
			// as a long. For example, 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms.
			monitorService.getFinishedReportTable().setMaxKeepTime(minutes * 60l *1000l);
			serverProps.save(ServerEnv.getServPropName(),null);
			monitorProps.put("monitor.maxminute.savereport",String.valueOf(minutes));
		}catch(Exception ex){
			ServiceLogger.logError(ex);
		}				
	}

}
