package jet.cs;

import java.util.Properties;

/**
 * A task that the scheduler creates by its class name: it is set up from the task properties and
 * writes its own settings back into properties.
 */
public interface CustomTaskIntf extends TaskIntf
{
	/**
	 * Sets the task up from a copy of the task properties.
	 */
	public void init(Properties props) throws Exception;

	/**
	 * Adds the task's settings to the given properties and returns them.
	 */
	public Properties toProperties(Properties props);
}
