package jet.server.jrserver.cfg.logger;

import jet.server.api.admin.cfg.logger.ConfigAppender;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.log.JRLoggerConfigService;

/**
 * Implementation of the Configuration Appender service.
 */
public class JRConfigAppender implements ConfigAppender 
{
    /**
     * Stores the qualified names for the Layout classes
     */
    public static final String[] qualifiedLayoutClass = new String[] {
        "com.jinfonet.util.JRPatternLayout",
        "org.apache.log4j.HTMLLayout",
        "org.apache.log4j.xml.XMLLayout",
        "org.apache.log4j.TTCCLayout",
        "org.apache.log4j.SimpleLayout"
    };
    
    /**
     * The ConfigLogger instance of this appender
     */
	protected ConfigLogger logger;
    /** 
     * The name of the appender
     */
	protected String name;
    /**
     * The qualified name of the appender
     */
	private String qualifiedName;
	
    /**
     * Constructor for the JRConfigAppender object
     */
	public JRConfigAppender() {}
	
    /**
     * Constructor for the JRConfigAppender object
     */
	public JRConfigAppender(ConfigLogger logger, String name)
	{
        this.logger = logger;
        this.name = name;
        // qualifiedName starts as the logger name followed by the appender name. isSelected may
        // switch it to "JReport"+name, and every key built by getAppenderKey follows whichever
        // value qualifiedName currently holds.
        qualifiedName = logger.getName() + name;
	}
	
    /**
     * Gets the name of the JRConfigAppender object
     *
     * @return The name of the JRConfigAppender object
     */
	public String getName()
	{
        return name;
	}

    /**
     * Retrieves the threshold of the JRConfigAppender object
     *
     * @return The threshold of the JRConfigAppender object
     */
    public String getThreshold()
    {
        String key = getAppenderKey(".threshold");
        String val = JRLoggerConfigService.instance().getConfigFile().getValue(key);
        if(val == null)
        {
            return null;
        }
        else
        {
            return val.trim().toUpperCase();
        }
		
	}
	
    /**
     * Sets the threshold of the JRConfigAppender object
     *
     * @param threshold The threshold of the JRConfigAppender object
     */
    public void setThreshold(String threshold)
    {
        String key = getAppenderKey(".threshold");
        JRLoggerConfigService.instance().getConfigFile().setValue(key, threshold);
    }


    /**
     * Retrieves a boolean value indicating whether the JRConfigAppender object
     * is selected or not.
     *
     * @return A boolean value indicating whether the JRConfigAppender object is
     *         selected or not.
     */
	public boolean isSelected()
	{
        String key = ((JRConfigLogger)logger).loggerKey();
        String val = JRLoggerConfigService.instance().getConfigFile().getValue(key);
        if(val == null)
        {
            return false;
        }

        // The value is a comma-separated list. Only a match at offset greater than 0 counts as
        // selected, so an entry at offset 0 is not selected.
        val = val.trim();
        // The "JReport" prefixed form is checked before the logger-prefixed form. Whichever
        // matches becomes qualifiedName.
        if(entryIndex(val, "JReport" + name) > 0)
        {
            qualifiedName = "JReport" + name;
            return true;
        }
        else if(entryIndex(val, logger.getName() + name) > 0)
        {
            qualifiedName = logger.getName() + name;
            return true;
        }
        else
        {
            return false;
        }
		
	}

	/**
     * Sets a boolean value indicating whether the JRConfigAppender object
     * is to be selected or not.
     *
     * @param selected <code>true</code> to select the JRConfigAppender object, 
     * <code>false</code> to unselect it.
     */
	public void setSelected(boolean selected)
	{
        String key = ((JRConfigLogger)logger).loggerKey();
        String val = JRLoggerConfigService.instance().getConfigFile().getValue(key);
        if(val == null)
        {
            return;
        }

        val = val.trim();
        int index = entryIndex(val, qualifiedName);
        if(selected && index < 0)
        {
            // For example, "DEBUG,a" becomes "DEBUG,a,XY" when qualifiedName is "XY".
            val = val + "," + qualifiedName;
            JRLoggerConfigService.instance().getConfigFile().setValue(key, val);
        }
        else if(!selected && index > 0)
        {
            // This removes from the comma before the name through the end of the name. For
            // example, removing "a" from "DEBUG,a,b" (index 6, comma 5) gives "DEBUG" + ",b" =
            // "DEBUG,b".
            int commaIndex = val.lastIndexOf(",", index);
            val = val.substring(0, commaIndex) + val.substring(index + qualifiedName.length());
            JRLoggerConfigService.instance().getConfigFile().setValue(key, val);
        }
        
	}
	
    /**
     * Returns the offset of entry as a whole comma-separated item after the first item, or -1.
     */
    private static int entryIndex(String val, String entry)
    {
        int from = 0;
        while(true)
        {
            int i = val.indexOf(entry, from);
            if(i < 0) return -1;
            int b = i - 1;
            while(b >= 0 && Character.isWhitespace(val.charAt(b))) b--;
            int e = i + entry.length();
            while(e < val.length() && Character.isWhitespace(val.charAt(e))) e++;
            if(b >= 0 && val.charAt(b) == ',' && (e == val.length() || val.charAt(e) == ',')) return i;
            from = i + 1;
        }
    }

    /**
     * Gets the Appender Key
     *
     * @param kind The Appender Kind and the method returns that Key
     * @return The Appender Key.
     */
	protected String getAppenderKey(String kind)
	{
		// For example, qualifiedName "XY" with kind ".File" gives "log4j.appender.XY.File".
		return "log4j.appender."+qualifiedName+kind;
	}

    /**
     * Gets the Layout position of the given Layout string
     *
     * @return The Layout position
     */
	protected int getLayoutPos(String layout, String[] set)
	{
		// An unknown layout returns 0, the first entry. Callers rely on ConfigAppender.LAYOUTS and
		// qualifiedLayoutClass matching index for index.
		for(int i=0; i<set.length; i++)
            if(set[i].equals(layout)) return i;
		return 0;
	}
}
