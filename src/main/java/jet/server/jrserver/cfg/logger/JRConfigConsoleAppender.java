package jet.server.jrserver.cfg.logger;

import jet.server.api.admin.cfg.logger.ConfigAppender;
import jet.server.api.admin.cfg.logger.ConfigConsoleAppender;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.log.JRLoggerConfigService;

/**
 * Implementation of the Configuration Console Appender service.
 */
public class JRConfigConsoleAppender extends JRConfigAppender implements ConfigConsoleAppender 
{
	/**
     * Constructor for the JRConfigConsoleAppender object.
     */
	public JRConfigConsoleAppender(){}
	
    /**
     * Constructor for the JRConfigConsoleAppender object.
     *
     * @param logger The logger
     * @param name   The name of JRConfigConsoleAppender object
     */
	public JRConfigConsoleAppender(ConfigLogger logger, String name)
	{
		super(logger, name);
	}
	
    /**
     * Retrieves the layout name of the JRConfigConsoleAppender object.
     *
     * @return String The layout name of the JRConfigConsoleAppender object.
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
     * Sets the layout name of the JRConfigConsoleAppender object.
     *
     * @param val The layout name/value to be set.
     */
	public void setLayout(String val)
	{
		String key = getAppenderKey(".layout");
		// The display name is mapped back to the class name, and an unknown name selects the first
		// class.
		val = qualifiedLayoutClass[getLayoutPos(val, ConfigAppender.LAYOUTS)];
		JRLoggerConfigService.instance().getConfigFile().setValue(key, val);
	}
	
    /**
     * Gets the pattern conversion of the JRConfigConsoleAppender object.
     *
     * @return The pattern conversion of the JRConfigConsoleAppender object.
     */
	public String getPatternConversion()
	{
		String key = getAppenderKey(".layout.ConversionPattern");
		return JRLoggerConfigService.instance().getConfigFile().getValue(key);
	}
	
    /**
     * Sets the pattern conversion of the JRConfigConsoleAppender object.
     *
     * @param val The pattern conversion of the JRConfigConsoleAppender object to be set.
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
     * Methods to determine whether the layout is a pattern one.
     *
     * @return <code>true</code> if the layout is a pattern one, 
     *         <code>false</code> otherwise.
     */
	private boolean isPatternLayout()
	{
		// A missing layout makes getLayout return null, which counts as not a pattern layout.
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
     * Retrieves the target of the JRConfigConsoleAppender Object.
     *
     * @return The target of the JRConfigConsoleAppender Object.
     */
	public String getTarget()
	{
		String key = getAppenderKey(".target");
		return JRLoggerConfigService.instance().getConfigFile().getValue(key);
	}
	
    /**
     * Sets the target of the JRConfigConsoleAppender Object.
     *
     * @param target The target of the JRConfigConsoleAppender Object to be set.
     */
	public void setTarget(String target)
	{
		String key = getAppenderKey(".target");
		JRLoggerConfigService.instance().getConfigFile().setValue(key, target);
	}

}
