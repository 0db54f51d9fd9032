package jet.server.jrserver.cfg.logger;

import jet.server.api.admin.cfg.logger.ConfigAppender;
import jet.server.api.admin.cfg.logger.ConfigFileAppender;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.log.JRLoggerConfigService;

/**
 * Implementation of the Configuration FileAppender service.
 */
public class JRConfigFileAppender extends JRConfigAppender implements ConfigFileAppender 
{

	/**
     * Constructor for the JRConfigFileAppender object.
     */
	public JRConfigFileAppender() {}
	
    /**
     * Constructor for the JRConfigFileAppender object.
     *
     * @param logger The ConfigLogger instance
     * @param name    The name of the Appender
     */
	public JRConfigFileAppender(ConfigLogger logger, String name)
	{
		super(logger,name);
	}
	
    /**
     * Retrieves the layout of the JRConfigFileAppender object.
     *
     * @return The layout of the JRConfigFileAppender object.
     */
	public String getLayout()
	{
		String key = getAppenderKey(".layout");
		String val = JRLoggerConfigService.instance().getConfigFile().getValue(key);
		if(val == null)
        {
			return null;
        }
		else
        { 
            // The stored class name is mapped to its display name by position, and an unrecognised
            // class maps to position 0.
            return ConfigAppender.LAYOUTS[getLayoutPos(val.trim(), qualifiedLayoutClass)];
        }
		
	}
	
    /**
     * Sets the layout of the JRConfigFileAppender object.
     *
     * @param val The value of the layout to be set.
     */
	public void setLayout(String val)
	{
		String key = getAppenderKey(".layout");
		// The display name is mapped back to the class name, and an unknown name writes the first
		// class.
		val = qualifiedLayoutClass[getLayoutPos(val, ConfigAppender.LAYOUTS)];
		JRLoggerConfigService.instance().getConfigFile().setValue(key, val);
	}
	
    /**
     * Gets the pattern conversion of the JRConfigFileAppender object.
     *
     * @return The pattern conversion of the JRConfigFileAppender object.
     */
	public String getPatternConversion()
	{
		String key = getAppenderKey(".layout.ConversionPattern");
		return JRLoggerConfigService.instance().getConfigFile().getValue(key);
	}
	
    /**
     * Sets the pattern conversion of the JRConfigFileAppender object.
     * Ignored if the layout is not a pattern layout.
     *
     * @param val The pattern conversion of the JRConfigFileAppender object to be set.
     */
	public void setPatternConversion(String val)
	{
		// The pattern is written only while the layout is "Pattern". Otherwise the call is
		// ignored, so set the layout first.
		if (isPatternLayout())
		{
			String key = getAppenderKey(".layout.ConversionPattern");
			JRLoggerConfigService.instance().getConfigFile().setValue(key, val);
		}
	}
	
	
    /**
     * Determines whether the layout is a  pattern one.
     *
     * @return <code>true</code> if the layout is a pattern one , 
     *         <code>false</code> otherwise.
     */
	private boolean isPatternLayout()
	{
		if("Pattern".equals(getLayout())) 
        {
            return true;
        }
        else
        {
            return false;
        }
	}

    /**
     * Gets the file name.
     * 
     * @return The file name
     */
	public String getFileName()
	{
		String key = getAppenderKey(".File");
		return JRLoggerConfigService.instance().getConfigFile().getValue(key);
	}
	
    /**
     * Sets the file name.
     * 
     * @param fileName The file name
     */
	public void setFileName(String fileName)
	{
		String key = getAppenderKey(".File");
		JRLoggerConfigService.instance().getConfigFile().setValue(key, fileName);
	}
	
    /**
     * Determines whether the Append value indicates Appendable or not.
     * If the value is not set, it is treated as false.
     *
     * @return <code>true</code> if the value indicates Appendable, 
     *         <code>false</code> otherwise.
     */
	public boolean isAppendable()
	{
		String key = getAppenderKey(".Append");
		String val = JRLoggerConfigService.instance().getConfigFile().getValue(key);
		// A missing key or any text other than "true" (ignoring case) gives false.
		return (val!=null && val.trim().equalsIgnoreCase("true"));
	}

    /**
     * Sets the config file based on the flag value.
     * 
     * @param flag The append flag that determines whether to append or not
     */
	public void setAppendable(boolean flag)
	{
		String key = getAppenderKey(".Append");
		JRLoggerConfigService.instance().getConfigFile().setValue(key, String.valueOf(flag));
	}
	
    /**
     * Determines whether the BufferedIO value indicates bufferedIO or not.
     * If the value is not set, it is treated as false.
     *
     * @return <code>true</code> if the value indicates bufferedIO, 
     *         <code>false</code> otherwise.
     */
	public boolean isBufferedIO()
	{
		String key = getAppenderKey(".BufferedIO");
		String val = JRLoggerConfigService.instance().getConfigFile().getValue(key);
		// A missing key or any text other than "true" (ignoring case) gives false.
		return (val!=null && val.trim().equalsIgnoreCase("true"));
	}
	
    /**
     * Sets the config file based on the flag value.
     *
     * @param flag The bufferedIO flag that determines whether to enable
     *             bufferedIO or not.
     */
	public void setBufferedIO(boolean flag)
	{
		String key = getAppenderKey(".BufferedIO");
		JRLoggerConfigService.instance().getConfigFile().setValue(key, String.valueOf(flag));
	}
	
    /**
     * Gets the buffer size.
     *
     * @return The buffer size, 0 if not set
     */
	public int getBufferSize()
	{
		String key = getAppenderKey(".BufferSize");
		String val = JRLoggerConfigService.instance().getConfigFile().getValue(key);
		// A missing key gives 0, while a present non-numeric or padded value throws
		// NumberFormatException.
		if(val==null) return 0;
		return Integer.parseInt(val);
	}
	
    /**
     * Sets the config file based on the buffer size value.
     *
     * @param size The size to be selected
     */
	public void setBufferSize(int size)
	{
		String key = getAppenderKey(".BufferSize");
		// There is no range check, so zero or negative sizes are written as given.
		JRLoggerConfigService.instance().getConfigFile().setValue(key, String.valueOf(size));
	}

}
