package jet.server.jrserver.cfg.logger;

import jet.server.api.admin.cfg.logger.ConfigAppender;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.api.admin.cfg.logger.ConfigSysLogAppender;
import jet.server.log.JRLoggerConfigService;

/**
 * Description: Implementation of ConfigSysLogAppender API.
 */
public class JRConfigSysLogAppender extends JRConfigAppender implements ConfigSysLogAppender {
    /** Creates a new instance of JRConfigSysLogAppender */
    public JRConfigSysLogAppender() {
    }
    
    public JRConfigSysLogAppender(ConfigLogger logger, String appenderName) {
        super(logger, appenderName);
    }
    
    /**
     * Get the layout of this appender.
     *
     * @return The layout of this appender, one of {@link #LAYOUTS}. <code>null</code> if it is not set.
     */
    public String getLayout() {
        // The stored qualified class name is trimmed and mapped back to its short name at the same
        // position in LAYOUTS.
        String key = getAppenderKey(".layout");
        String keyValue = JRLoggerConfigService.instance().getConfigFile().getValue(key);
        if (keyValue == null) {
            return null;
        }
        return ConfigAppender.LAYOUTS[getLayoutPos(keyValue.trim(), qualifiedLayoutClass)];
        
    }
    /**
     * Set the layout of this appender. 
     * 
     * @param layout The layout of this appender, one of {@link #LAYOUTS}.
     */
    public void setLayout(String layout) {
        String key = getAppenderKey(".layout");
        // Stores the qualified class name at the short name's position, so LAYOUTS and
        // qualifiedLayoutClass must stay aligned.
        String keyValue = qualifiedLayoutClass[getLayoutPos(layout, ConfigAppender.LAYOUTS)];
        JRLoggerConfigService.instance().getConfigFile().setValue(key, keyValue);
    }
    
    /**
     * Get the conversion pattern of this appender if the layout is <code>Pattern</code>. 
     * Each appender/layout pair may specify a different conversion pattern. The value of 
     * this setting is a string that obeys the syntax of the PatternLayout.
     *
     * @return The conversion pattern of this appender if the layout is 
     * <code>Pattern</code>, <code>null</code> if the pattern is not set.
     */
    public String getPatternConversion() {
        // Returned even when the layout is no longer Pattern.
        String key = getAppenderKey(".layout.ConversionPattern");
        return JRLoggerConfigService.instance().getConfigFile().getValue(key);
    }
    
    /**
     * Set the conversion pattern of this appender if the layout is <code>Pattern</code>.
     *
     * @param pattern The conversion pattern of this appender if the layout is 
     * <code>Pattern</code>.
     */
    public void setPatternConversion(String pattern) {
        // Ignored unless the current layout is Pattern; setLayout("Pattern") must come first.
        if (!isPatternLayout()) 
            return;
        String key = getAppenderKey(".layout.ConversionPattern");
        JRLoggerConfigService.instance().getConfigFile().setValue(key, pattern);
    }
    
    private boolean isPatternLayout() {
        String layout = getLayout();
        if ("Pattern".equals(layout))
            return true;
        return false;
    }
    
    /**
     * Get the syslog host of this appender.
     *
     * @return the syslog host of this appender, <code>null</code> if it is not set.
     */
    public String getHost() {
        // Null when the SyslogHost key is absent.
        String key = getAppenderKey(".SyslogHost");
        return JRLoggerConfigService.instance().getConfigFile().getValue(key);
    }
    
    /**
     * Set the syslog host of this appender.
     *
     * @param host The syslog host of this appender.
     */
    public void setHost(String host) {
        String key = getAppenderKey(".SyslogHost");
        JRLoggerConfigService.instance().getConfigFile().setValue(key, host);
    }
    
    /**
     * Get the syslog facility string.
     *
     * @return The syslog facility string, <code>null</code> if the syslog facility string
     * is not set.
     */
    public String getFacility() {
        // Returned and stored as raw text; no check against known facility names.
        String key = getAppenderKey(".Facility");
        return JRLoggerConfigService.instance().getConfigFile().getValue(key);
    }
    
    /**
     * Set the syslog facility string.
     *
     * @param facility The syslog facility string.
     */
    public void setFacility(String facility) {
        String key = getAppenderKey(".Facility");
        JRLoggerConfigService.instance().getConfigFile().setValue(key, facility);
    }

    /**
     * Get whether a header string is printed when opening a connection to the Syslog 
     * daemon or not. 
     *
     * @return <code>true</code> if a header string is printed when opening a connection to the Syslog 
     *  daemon , <code>false</code> otherwise.
     */
    public boolean isPrintFacility() { 
        // The key is FacilityPrinting; missing or any value other than "true" (trimmed, case
        // ignored) reads as false.
        String key = getAppenderKey(".FacilityPrinting");
        String keyValue = JRLoggerConfigService.instance().getConfigFile().getValue(key);
        return (keyValue != null && keyValue.trim().equalsIgnoreCase("true"));
        
    }
    
    /** 
     * Set whether to print a header string when opening a connection to the Syslog daemon. 
     *
     * @param printFacility whether to log a header string. The default is false.
     */
    public void setPrintFacility(boolean printFacility) {
        String key = getAppenderKey(".FacilityPrinting");
        JRLoggerConfigService.instance().getConfigFile().setValue(key, String.valueOf(printFacility));
    }
}
