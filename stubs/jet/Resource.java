/* Stand-in for the maker's resource lookup (not in this tree): finds a message bundle on the class path by its path name; none ships in this tree. */
package jet;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Resource
{
	/** The bundle of the path name ("resource/JSDebug"), or null when the class path has none. */
	public static ResourceBundle getResourceBundle(String name)
	{
		try
		{
			return ResourceBundle.getBundle(name.replace('/', '.'));
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}
}
