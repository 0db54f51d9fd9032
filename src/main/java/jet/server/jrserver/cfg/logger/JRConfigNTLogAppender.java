package jet.server.jrserver.cfg.logger;

import jet.server.api.admin.cfg.logger.ConfigAppender;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.api.admin.cfg.logger.ConfigNTLogAppender;
import jet.server.log.JRLoggerConfigService;

/**
 * Description: Implementation of ConfigNTLogAppender API.
 */
public class JRConfigNTLogAppender extends JRConfigAppender implements ConfigNTLogAppender { 
    /** Creates a new instance of JRConfigNTLogAppender */
    public JRConfigNTLogAppender() {
    }
    
    public JRConfigNTLogAppender(ConfigLogger whichLogger, String appenderName) {
        super(whichLogger, appenderName);
    }
    
    /**
     * Get the layout of this appender. 
     *
     * @return The layout of this appender, one of {@link #LAYOUTS}. <code>null</code> if the 
     * layout is not set.
     */
    public String getLayout() {
        // The file stores the fully qualified layout class; it is mapped back to its short name
        // through the same position in LAYOUTS.
        String key = getAppenderKey(".layout");
        String keyValue = JRLoggerConfigService.instance().getConfigFile().getValue(key);
        if (keyValue == null) {
            return null;
        }
        // Surrounding whitespace in the stored class name is trimmed before lookup.
        return ConfigAppender.LAYOUTS[getLayoutPos(keyValue.trim(), qualifiedLayoutClass)];
    }

    /**
     * Set the layout of this appender. 
     *
     * @param layout The layout of this appender, one of {@link #LAYOUTS}.
     */
    public void setLayout(String layout) {
        String key = getAppenderKey(".layout");
        // Converts the short layout name into the qualified class name at the matching position,
        // which is what the file stores.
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
        // Read regardless of the current layout, so a stale pattern may be returned after the
        // layout changes.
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
        // Ignored unless the layout is already Pattern, so set the layout before the pattern.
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
     * Get the Source of this appender: the machine where the log messages are logged. 
     *
     * @return The Source of this appender.
     */
    public String getSource() {
        // Null when the Source key is absent.
        String key = getAppenderKey(".Source");
        return JRLoggerConfigService.instance().getConfigFile().getValue(key);
    }

    
    /**
     * Set the Source of this appender. 
     *
     * @param source The Source of this appender.
     */
    public void setSource(String source) {
        String key = getAppenderKey(".Source");
        JRLoggerConfigService.instance().getConfigFile().setValue(key, source);
    }
}
