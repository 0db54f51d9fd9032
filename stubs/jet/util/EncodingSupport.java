/* Stand-in for the maker's table of supported encodings (not in this tree): the charsets of the JVM, each with its name and display name. */
package jet.util;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.SortedMap;

public class EncodingSupport
{
	/** {name, description} of each supported encoding. */
	public static final String[][] encodings;

	static
	{
		SortedMap charsets = Charset.availableCharsets();
		encodings = new String[charsets.size()][];
		int i = 0;
		for (Iterator it = charsets.values().iterator(); it.hasNext(); i++)
		{
			Charset cs = (Charset) it.next();
			encodings[i] = new String[] {cs.name(), cs.displayName()};
		}
	}

	private EncodingSupport()
	{
	}

	public static String[] getSupportedEncodingNames()
	{
		String[] names = new String[encodings.length];
		for (int i = 0; i < encodings.length; i++)
			names[i] = encodings[i][0];
		return names;
	}

	public static String[] getSupportedEncodingDescriptions()
	{
		String[] descriptions = new String[encodings.length];
		for (int i = 0; i < encodings.length; i++)
			descriptions[i] = encodings[i][1];
		return descriptions;
	}

	/** @return the name of the encoding of that description, null if none */
	public static String getEncodingNameByDescription(String description)
	{
		for (int i = 0; i < encodings.length; i++)
			if (encodings[i][1].equals(description))
				return encodings[i][0];
		return null;
	}

	/** @return the description of the encoding of that name (any case), null if none */
	public static String getEncodingDescriptionByName(String name)
	{
		for (int i = 0; i < encodings.length; i++)
			if (encodings[i][0].equalsIgnoreCase(name))
				return encodings[i][1];
		return null;
	}
}
