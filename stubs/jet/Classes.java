/* Stand-in for the maker's pluggable class table (not in this tree): reads "class.<key>" entries of a properties file over defaults and makes instances of the classes named. */
package jet;

import java.io.File;
import java.io.IOException;

import jet.cs.ExProperties;

public class Classes
{
	private static ExProperties data = new ExProperties();

	private Classes()
	{
	}

	/**
	 * Replaces the table with the defaults and, when the file exists, its entries over them.
	 */
	public static synchronized void loadData(String fileName, ExProperties defaults) throws IOException
	{
		ExProperties props = new ExProperties();
		props.merge(defaults);
		File file = new File(fileName);
		if (file.exists())
			props.load(file);
		data = props;
	}

	/** @return the class named for the key ("class." + key), null if none */
	public static synchronized String getClass(String key)
	{
		return data.getProperty("class." + key);
	}

	public static synchronized String getProperty(String key)
	{
		return data.getProperty(key);
	}

	/** @return an instance of the class named for the key, null if none is named */
	public static Object newInstance(String key) throws Exception
	{
		String className = getClass(key);
		if (className == null || className.trim().length() == 0)
			return null;
		return Class.forName(className.trim()).getDeclaredConstructor().newInstance();
	}
}
