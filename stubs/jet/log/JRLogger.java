/* Stand-in for the maker's jet.log.JRLogger (not in this tree): a named logger that hands on to log4j. */
package jet.log;

import org.apache.log4j.Logger;

public class JRLogger
{
    private final Logger logger;

    private JRLogger(Logger logger)
    {
        this.logger = logger;
    }

    public static JRLogger getLogger(String name)
    {
        return new JRLogger(Logger.getLogger(name));
    }

    public boolean isErrorEnabled()
    {
        return logger.isEnabledFor(org.apache.log4j.Level.ERROR);
    }

    public void error(String message, Throwable t)
    {
        logger.error(message, t);
    }
}
