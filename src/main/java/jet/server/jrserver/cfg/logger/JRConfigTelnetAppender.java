package jet.server.jrserver.cfg.logger;

import jet.server.api.admin.cfg.logger.ConfigAppender;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.api.admin.cfg.logger.ConfigTelnetAppender;
import jet.server.log.JRLoggerConfigService;

/**
 * Description: Implementation of ConfigTelnetAppender API.
 */
public class JRConfigTelnetAppender extends JRConfigAppender implements ConfigTelnetAppender{
    
    /** Creates a new instance of JRConfigTelnetAppender */
    public JRConfigTelnetAppender() {
    }
    
    public JRConfigTelnetAppender(ConfigLogger logger, String appenderName) {
        super(logger, appenderName);
    }
    
    /**
     * Get the layout of this appender. 
     *
     * @return The layout of this appender, one of {@link #LAYOUTS}. <code>null</code> if the 
     * layout is not set.
     */
    public String getLayout() {
        // The file holds the qualified class name, translated back to its short name in LAYOUTS by
        // matching position.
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
        // Short name to qualified class, by the shared index into LAYOUTS and
        // qualifiedLayoutClass.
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
        // Read regardless of the current layout.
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
        // Silently ignored unless the layout is Pattern, so set the layout first.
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
     * Get the port number for this appender. 
     *
     * @return The port number for this appender, <code>0</code> if it is not set.
     */
    public int getPort() {
        // A missing key reads as 0; an untrimmed or non-numeric value throws
        // NumberFormatException.
        String key = getAppenderKey(".Port");
        String keyValue = JRLoggerConfigService.instance().getConfigFile().getValue(key);
        if (keyValue == null) {
            return 0;
        }
        return Integer.parseInt(keyValue);
    }
    
    /**
     * Set the port number for this appender. 
     *
     * @param port The port number for this appender.
     */
    public void setPort(int port) {
        String key = getAppenderKey(".Port");
        JRLoggerConfigService.instance().getConfigFile().setValue(key, String.valueOf(port));
    }
}
