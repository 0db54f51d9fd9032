package jet.cs;

import java.util.Properties;

/**
 * A task whose settings are kept as properties: it is set up from them and writes them back.
 */
public interface Customizable
{
	/**
	 * Sets the task up from its properties. An exception means the task could not be set up.
	 */
	public void init(Properties props) throws Exception;

	public Properties toProperties(Properties props);
}
