package jet.server.api;

import java.util.Properties;

/**
 * Something that writes itself into properties.
 */
public interface PropertiesCreator
{
	/** Puts this object's values into props and returns it. */
	public Properties toProperties(Properties props);
}
