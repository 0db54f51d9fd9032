package jet.server.jrserver.cfg.logger;

import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.api.admin.cfg.logger.ConfigRollingFileAppender;
import jet.server.log.JRLoggerConfigService;

import org.apache.log4j.helpers.OptionConverter;

/**
 * Description: Implementation of ConfigRollingFileAppender API.
 */
public class JRConfigRollingFileAppender extends JRConfigFileAppender implements ConfigRollingFileAppender{
    
    /** Creates a new instance of JRConfigRollingFileAppender */
    public JRConfigRollingFileAppender() {
    }
    
    public JRConfigRollingFileAppender(ConfigLogger logger, String name) {
        super(logger, name);
    }
    
    /**
     * Get the maximum allowed size before rolling log files. Default value is 10MB.
     *
     * @return The maximum size indicated in number of bytes.
     */
    public long getMaxFileSize() {
        // OptionConverter.toFileSize accepts suffixes such as "KB", "MB" and "GB"; a missing or
        // unparsable value yields the 10 MB default (10 * 1024 * 1024 = 10485760 bytes).
        String key = getAppenderKey(".MaxFileSize");
        String keyValue = JRLoggerConfigService.instance().getConfigFile().getValue(key);
        return OptionConverter.toFileSize(keyValue, 10485760L);
    }
    
    /**
     * Set the maximum allowed size before rolling log files. 
     *
     * @param size The maximum size indicated in number of bytes.
     */
    public void setMaxFileSize(long size) {
        // Stored as a plain byte count without a suffix, e.g. 5242880 for 5 MB, which toFileSize
        // reads back unchanged.
        String key = getAppenderKey(".MaxFileSize");
        JRLoggerConfigService.instance().getConfigFile().setValue(key, String.valueOf(size));
    }
    
    /**
     * Get the maximum number of backup files to keep. Disable backups
     * by setting this property to <code>0</code>
     *
     * @return The maximum number of backup files to keep, <code>0</code> if it is not set.
     */
    public int getMaxBackupIndex() {
        // A missing key reads as 0; a non-numeric value throws NumberFormatException, since it is
        // not trimmed before parsing.
        String key = getAppenderKey(".MaxBackupIndex");
        String keyValue = JRLoggerConfigService.instance().getConfigFile().getValue(key);
        if (keyValue == null) {
            return 0;
        }
        return Integer.parseInt(keyValue);
    }
    
    /**
     * Set the maximum number of backup files to keep. Disable backups
     * by setting this property to <code>0</code>
     *
     * @param index The maximum number of backup files to keep.
     */
    public void setMaxBackupIndex(int index) {
        String key = getAppenderKey(".MaxBackupIndex");
        JRLoggerConfigService.instance().getConfigFile().setValue(key, String.valueOf(index));
    }
}
