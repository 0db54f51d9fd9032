package jet.server.jrserver.cfg;

import com.jinfonet.util.JRLogger;

import jet.JSvrResource;
import jet.server.api.admin.cfg.ConfigurationLog;
import jet.server.api.admin.cfg.logger.ConfigAppender;
import jet.server.api.admin.cfg.logger.ConfigFileAppender;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.api.admin.cfg.logger.ConfigRollingFileAppender;
import jet.server.api.admin.cfg.logger.ConfigSocketAppender;
import jet.server.log.JRLoggerConfigService;
import jet.server.log.LogConfigFactory;
import jet.server.log.ServiceLogger;

/**
 * This class provides access and manipulation for server log configuration.
 */
public class JRConfigurationLog implements ConfigurationLog {
	/**
	 * Filled only by loadProperties(); every per-type accessor indexes this array, so it must be
	 * called before any of them or getLogger throws a NullPointerException.
	 */
	private ConfigLogger [] loggers;
	private boolean loaded;
	LogConfigFactory factory;
	
	/**
	 * This method returns all the loggers' configurations of the system.
	 *
	 * @return loggers  the loggers'configurations of the system
	 */
	public ConfigLogger[] getLoggers() {
		load();
		return factory.getLoggers();
	}
	
	public void load(){
		// A new factory is built on first use and whenever the config file reports a reload, so
		// getLoggers() reflects file changes made outside this object.
		if(JRLoggerConfigService.instance().getConfigFile().load() || !loaded){
			factory=new LogConfigFactory();
		}
		loaded=true;
		
	}
	
   public boolean update() {
	   int i =0;
	   // Save runs before the service update so the running loggers are rebuilt from what was just
	   // written; the returned status is that of the save alone.
	   boolean status=JRLoggerConfigService.instance().getConfigFile().save();
       JRLoggerConfigService.instance().update();
       return status;
   }
	/**
	 * This method returns a logger's description 
	 *
	 * @param type : it is the type of a logger
	 *
	 * @return description	The description information of the logger 
	 */
	public String getDescription(int type){
		ConfigLogger logger=getLogger(type);
		if(logger!=null)
			return logger.getDescription();
		else{
			if (ServiceLogger.isLoggable(2, 3))
            	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00012", (Object) (type+"")), 3);
			return "";
		}
	}

	
	/**
	 * This method sets the logging level of a logger 
	 *
	 * @param type : it is the type of a logger
	 * @param logLevel : it is the level value for logging, as mapped by JRLogger
	 */
	public void setLogLevel(int type, int logLevel){
		ConfigLogger logger=getLogger(type);
		if(logger!=null)
		{
			// toLevelName returns null for an unmapped level, which falls through to the error log
			// without saving.
			String level=toLevelName(logLevel);
			if(level!=null){
				logger.setLevel(level);
				update();
				return;
			}
		}
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00013",
			 new String[]{"setLogLevel", type+"", "logLevel", logLevel+""}), 3);
	}
	
	
	
	/**
	 * This method returns the logging level of a logger 
	 *
	 * @param type : it is the type of a logger
	 *
	 * @return loglevel	The level value of a logger, as mapped by JRLogger,
	 *					 -1 if the type is invalid
	 */
	
	public int getLogLevel(int type){
		ConfigLogger logger=getLogger(type);
		if(logger!=null)
		{
			return JRLogger.getLevelValue(logger.getLevel());
		}
		else{
			if (ServiceLogger.isLoggable(2, 3))
            	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00012", (Object) (type+"")), 3);
			return -1;
		}
	}

	/**
	 * This method sets destination of a logger 
	 *
	 * @param type : it is the type of a logger
	 * @param appType : it is the destination for logger output, 
	 *				 0 : file
	 *				 1 : rolling file
	 *				 2 : socket
	 *               3, 4 : the appender at index 8
	 *				 other values select the appender at that index
	 */
	public void setLogToType(int type, int appType) {
		ConfigLogger logger=getLogger(type);
		if(logger!=null)
		{
			ConfigAppender[] appenders= logger.getAppenders();
			// Selection is exclusive: every appender is cleared first, so exactly one stays
			// selected on success.
			for(int i=0;i<appenders.length;i++)
				appenders[i].setSelected(false);
			boolean found=false;
			switch(appType){
				case 0:
					appenders[0].setSelected(true);
					found=true;
					break;
				case 1:
					appenders[1].setSelected(true);
					found=true;
					break;
				case 2:
					// Code 2 (socket) maps to appender index 3, not 2; the same index is used by
					// the host and port accessors.
					appenders[3].setSelected(true);
					found=true;
					break;
				case 3:
				case 4:
					// Codes 3 and 4 both select index 8, so the logger must have at least nine
					// appenders or this throws ArrayIndexOutOfBoundsException.
					appenders[8].setSelected(true);
					found=true;
					break;
				default:
					// Only codes 5 and up reach here; for example code 6 selects appender 6 when
					// the logger has at least seven appenders.
					if(appType>=0 && appType<appenders.length){
						appenders[appType].setSelected(true);
						found=true;
					}
					break;
			}
			// An out-of-range code leaves every appender deselected and unsaved, then logs the
			// error below.
			if(found){
				update();
				return;
			}
		}
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00013",
			 new String[]{"setLogToType", type+"", "logToType", appType+""}), 3);
	}
	
	/**
	 * This method returns destination of a logger 
	 *
	 * @param type : it is the type of a logger
	 *
	 * @return appType	The index of the first selected appender of a logger,
	 *					 -1 if none is selected or the type is invalid
	 */
	
	public int getLogToType(int type) {
		ConfigLogger logger=getLogger(type);
		if(logger!=null)
		{
			ConfigAppender[] appenders= logger.getAppenders();
			// Returns an appender index, not the code passed to setLogToType; after
			// setLogToType(t, 2) this returns 3.
			for(int i=0;i<appenders.length;i++)
				if(appenders[i].isSelected())
					return i;
		}
		// Reached both for an invalid type and for a valid logger with nothing selected.
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00012", (Object) (type+"")), 3);
		return -1;
	}

	
	/**
	 * This method sets the output file path of a logger 
	 *
	 * @param type : it is the type of a logger
	 * @param filename : it is the output file name that a logger logs to
	 */
 	public void setLogToFilename(int type, String filename) {
		ConfigLogger logger=getLogger(type);
		if(logger!=null)
		{
			ConfigAppender[] appenders= logger.getAppenders();
			// Appenders 0 to 2 must all be ConfigFileAppender instances; the file name and buffer
			// size are kept the same across all three.
			for(int i=0;i<3;i++)
				((ConfigFileAppender) appenders[i]).setFileName(filename);
			update();
			return;
		}
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00013",
			 new String[]{"setLogToFilename", type+"", "logToFilename", filename}), 3);
	}
	
	/**
	 * This method returns the output file path of a logger 
	 *
	 * @param type : it is the type of a logger
	 *
	 * @return filename	The output file name that a logger logs to
	 */
	public String getLogToFilename(int type) {
		ConfigLogger logger=getLogger(type);
		if(logger!=null)
		{
			ConfigAppender[] appenders=logger.getAppenders();
			// 0 : file appender
			return ((ConfigFileAppender)appenders[0]).getFileName();
		}
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00012", (Object) (type+"")), 3);
		return "";
	}
	
	/**
	 * This method sets the rollover size of a logger 
	 *
	 * @param type : it is the type of a logger
	 * @param rolloverSize : max file size of the rolling file appender
	 */
	public void setRolloverSize(int type, int rolloverSize){
		ConfigLogger logger=getLogger(type);
		if(logger!=null)
		{
			ConfigAppender[] appenders= logger.getAppenders();
			((ConfigRollingFileAppender)appenders[1]).setMaxFileSize(rolloverSize);
			update();
			return;
		}
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00013",
			 new String[]{"setRolloverSize", type+"", "rolloverSize", rolloverSize+""}), 3);
	}
	
	
	/**
	 * This method returns the rollover size of a logger 
	 *
	 * @param type : it is the type of a logger
	 *
	 * @return rolloverSize		max file size of the rolling file appender;
								-1 : if the type is invalid
	 */
	public int getRolloverSize(int type) {
		ConfigLogger logger=getLogger(type);
		
		if(logger!=null)
		{
			ConfigAppender[] appenders= logger.getAppenders();
			// The maximum file size is narrowed to int, so values above Integer.MAX_VALUE wrap
			// around.
			return (int)((ConfigRollingFileAppender)appenders[1]).getMaxFileSize();
		}
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00012", (Object) (type+"")), 3);
		return -1;
	}

	/**
	 * Setting the flush time is not supported, this method only logs an error
	 *
	 * @param type : it is the type of a logger
	 * @param flushTime : flush time for flushing log
	 */
	public void setFlushTime(int type, int flushTime) {
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00013",
				 new String[]{"setFlushTime", type+"", "flushTime", flushTime+""}), 3);
	}
	/**
	 * Getting the flush time is not supported, this method only logs an error
	 *
	 * @param type : it is the type of a logger
	 *
	 * @return flushTime	always -1
	 */
	public int getFlushTime(int type){
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00013",
				 new String[]{"getFlushTime", type+"", "", ""}), 3);
		return -1;
	}

	/**
	 * This method sets the HOST of the socket appender of a logger
	 *
	 * @param type : it is the type of a logger
	 * @param host : it is the host of the remote logger server
	 */
	public void  setHost(int type, String host) {
			ConfigLogger logger=getLogger(type);
		if(logger!=null)
		{
			ConfigAppender[] appenders= logger.getAppenders();
			((ConfigSocketAppender)appenders[3]).setHost(host);		
			update();
			return;
		}
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00013",
			 new String[]{"setHost", type+"", "host", host}), 3);
	}
	
	
	/**
	 * This method returns the host of the socket appender of a logger
	 *
	 * @param type : it is the type of a logger
	 * @param logTo : the logging destination, only null or "socket" is supported
	 * @return host	The host of the remote logger server
	 */
	public String getHost(int type, String logTo){
		ConfigLogger logger=getLogger(type);
		if(logger!=null)
		{
			ConfigAppender[] appenders= logger.getAppenders();
			// Any logTo other than null or "socket" falls through to the error log and returns an
			// empty string.
			if(logTo==null || logTo.equals("socket"))
				return ((ConfigSocketAppender)appenders[3]).getHost();		
		}
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00013",
			 new String[]{"getHost", type+"", "logTo", logTo}), 3);
		return "";
	}
	

	/**
	 * This method sets the port of the socket appender of a logger
	 *
	 * @param type : it is the type of a logger
	 * @param port : it is port of the remote logger server
	 */
	public void setPort(int type, int port){
		ConfigLogger logger=getLogger(type);
		if(logger!=null)
		{
			ConfigAppender[] appenders= logger.getAppenders();
			((ConfigSocketAppender)appenders[3]).setPort(port);		
			update();
			return;
		}
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00013",
			 new String[]{"setPort", type+"", "port", port+""}), 3);
	}

	/**
	 * This method returns the port of the socket appender of a logger
	 *
	 * @param type : it is the type of a logger
	 * @param logTo : the logging destination, only null or "socket" is supported
	 *
	 * @return port	The port of the remote logger server
	 */
 	public int getPort(int type, String logTo) {
		ConfigLogger logger=getLogger(type);
		if(logger!=null)
		{
			ConfigAppender[] appenders= logger.getAppenders();
			// Any logTo other than null or "socket" falls through to the error log and returns -1.
			if(logTo==null || logTo.equals("socket"))
				return ((ConfigSocketAppender)appenders[3]).getPort();		
		}
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00013",
			 new String[]{"getPort", type+"", "logTo", logTo}), 3);
		return -1;
	}
	


	/**
	 * This method returns the buffer size of a logger, buffer size equals the max value of buffered 
	 * content in memory before write to the logging destination
	 *
	 * @param type : it is the type of a logger
	 *
	 * @return bufferSize	The buffer size used by the logger
	 */
	public int getBufferSize(int type){
		ConfigLogger logger=getLogger(type);
		if(logger!=null)
		{
			ConfigAppender[] appenders= logger.getAppenders();
			// Reads appender 0 only; setBufferSize writes the same value to appenders 0 to 2.
			return ((ConfigFileAppender)appenders[0]).getBufferSize();		
		}
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00012", (Object) (type+"")), 3);
		return -1;
	}
	
	
	/**
	 * This method sets the value of buffersize for a logger
	 *
	 * @param type : it is the type of a logger
	 * @param bufferSize : size of memory buffering
	 */
	public void setBufferSize(int type, int bufferSize){
		ConfigLogger logger=getLogger(type);
		if(logger!=null)
		{
			ConfigAppender[] appenders= logger.getAppenders();
			for(int i=0;i<3;i++)
				((ConfigFileAppender)appenders[i]).setBufferSize(bufferSize);		
			update();
			return;
		}
		if (ServiceLogger.isLoggable(2, 3))
        	ServiceLogger.logError(JSvrResource.getMessage("LOGGING_M_00013",
			 new String[]{"setBufferSize", type+"", "size", bufferSize+""}), 3);
	}


	/**
	 * This method returns the type list of loggers
	 */
	public String[] getTypeList(){
		return LogConfigFactory.LOG_NAMES;
	}
	/**
	 * This method returns the prompts of the logger types
	 */
	public String[] getTypePromptList(){
		return LogConfigFactory.logPrompts;	
	}
	/**
	 * This method returns the list of logging destination names
	 */
	public String[] getOutTypeList(){
		return LogConfigFactory.DST_NAMES;
	}
	/**
	 * This method returns the log levels which can be set to a logger 
	 */
	public String[] getLogLevelList(){
		return ConfigLogger.LEVELS;
	}
	/**
	 * This method loads the loggers' properties
	 */
	public void loadProperties(){
		this.loggers=getLoggers();
	}
	
	// logger types 0..5 map to the loggers starting at index 2
	private ConfigLogger getLogger(int type){
		// Only types 0 to 5 are accepted and they skip the first two loggers, so type 0 reads
		// loggers[2] and type 5 reads loggers[7].
		if(type>=0 && type<=5)
			return loggers[type+2];
		else
			return null;
	}
	
	private String toLevelName(int logLevel){
		String result=null;
		try{
			result=JRLogger.getMappedLevel(logLevel).toString();
		}catch(Exception e){
			// Any failure, including a null mapped level, is logged and reported as a null name.
			ServiceLogger.logError(e,3);
		}
		return result;
	}
	
}
