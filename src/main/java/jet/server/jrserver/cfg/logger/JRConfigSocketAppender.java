package jet.server.jrserver.cfg.logger;

import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.api.admin.cfg.logger.ConfigSocketAppender;
import jet.server.log.JRLoggerConfigService;

/**
 * Description: Implementation of ConfigSocketAppender API.
 */
public class JRConfigSocketAppender extends JRConfigAppender implements 
        ConfigSocketAppender{
    
    /** Creates a new instance of JRConfigSocketAppender */
    public JRConfigSocketAppender() {
    }
    
    public JRConfigSocketAppender(ConfigLogger whichLogger, String appenderName) {
        super(whichLogger, appenderName);
    }
    
    /**
     * Get the host name of this appender.
     *
     * @return The host name of this appender, <code>null</code> if it is not set.
     */
    public String getHost() {
        // Null when the RemoteHost key is absent.
        String key = getAppenderKey(".RemoteHost");
        return JRLoggerConfigService.instance().getConfigFile().getValue(key);
    }
    /**
     * Set the host name of this appender.
     *
     * @param host The host name of this appender.
     */
    public void setHost(String host) {
        String key = getAppenderKey(".RemoteHost");
        JRLoggerConfigService.instance().getConfigFile().setValue(key, host);
    }
    
    /**
     * Get the port number of this appender.
     *
     * @return the port number of this appender, <code>0</code> if it is not set.
     */
    public int getPort() {
        // A missing key reads as 0; a non-numeric or padded value throws NumberFormatException
        // because it is parsed without trimming.
        String key = getAppenderKey(".Port");
        String keyValue = JRLoggerConfigService.instance().getConfigFile().getValue(key);
        if (keyValue == null) {
            return 0;
        }
        return Integer.parseInt(keyValue);
    }
    
    /**
     * Set the port number of this appender.
     *
     * @param port the port number of this appender.
     */
    public void setPort(int port) {
        // The port is stored as given, without a range check.
        String key = getAppenderKey(".Port");
        JRLoggerConfigService.instance().getConfigFile().setValue(key, String.valueOf(port));
    }
    
    /**
     * Get the reconnection delay(in milliseconds) for remote logging.
     *
     * @return reconnection delay(in milliseconds) for remote logging.
     */
    public int getReconnectionDelay() {
        // Milliseconds; a missing key reads as 0, and a malformed value throws
        // NumberFormatException.
        String key = getAppenderKey(".ReconnectionDelay");
        String keyValue = JRLoggerConfigService.instance().getConfigFile().getValue(key);
        if (keyValue == null) {
            return 0;
        }
        return Integer.parseInt(keyValue);
    }
    
    /**
     * Set the reconnection delay(in milliseconds) for remote logging.
     *
     * @param delay the reconnection delay(in milliseconds) for remote logging.
     */
    public void setReconnectionDelay(int delay) {
        String key = getAppenderKey(".ReconnectionDelay");
        JRLoggerConfigService.instance().getConfigFile().setValue(key, String.valueOf(delay));
    }
    
    /** 
     * Get whether the socket appender include locationInfo(file name and line number) 
     * in the log event or not. The default value is false.
     *
     * @return <code>true</code> if the socket appender include locationInfo in the log event, 
     * <code>false</code> otherwise.
     */
    public boolean isPrintLocationInfo() {
        // Missing or any value other than "true" (trimmed, case ignored) reads as false, the
        // default.
        String key = getAppenderKey(".LocationInfo");
        String keyValue = JRLoggerConfigService.instance().getConfigFile().getValue(key);
        return (keyValue != null && keyValue.trim().equalsIgnoreCase("true"));
    }
    
    /** 
     * Set whether to include locationInfo (file name and line number) in the 
     * logging event. 
     *
     * @param printLocationInfo whether to include locationInfo in the logging event. 
     */
    public void setPrintLocationInfo(boolean printLocationInfo) {
        String key = getAppenderKey(".LocationInfo");
        JRLoggerConfigService.instance().getConfigFile().setValue(key, String.valueOf(printLocationInfo));
    }
}
