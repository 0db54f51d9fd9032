/* Stand-in for the maker's server message bundle lookup (not in this tree): answers every lookup with the key and its arguments. */
package jet;

import java.awt.Image;
import java.util.Arrays;

public class JSvrResource
{
	private JSvrResource()
	{
	}

	/**
	 * The text for a key: no bundle is in this tree, so it is the key followed by its arguments,
	 * e.g. "4670072 [a, b]"; a key without arguments is returned alone.
	 */
	static String format(Object key, Object[] args)
	{
		String text = String.valueOf(key);
		if (args == null || args.length == 0)
			return text;
		return text + " " + Arrays.asList(args);
	}

	public static String getMessage(String key)
	{
		return format(key, null);
	}

	public static String getMessage(String key, Object arg)
	{
		return format(key, new Object[] {arg});
	}

	public static String getMessage(String key, Object[] args)
	{
		return format(key, args);
	}

	public static String getMessage(int key)
	{
		return format(String.valueOf(key), null);
	}

	public static String getMessage(int key, Object arg)
	{
		return format(String.valueOf(key), new Object[] {arg});
	}

	public static String getMessage(int key, Object[] args)
	{
		return format(String.valueOf(key), args);
	}

	public static String getDebug(int key)
	{
		return getMessage(key);
	}

	public static String getDebug(int key, Object arg)
	{
		return getMessage(key, arg);
	}

	public static String getDebug(int key, Object[] args)
	{
		return getMessage(key, args);
	}

	/** A dialog text is named by its dialog and its key, e.g. "AclManagePanel.deny". */
	public static String getDlgText(String dialog, String key)
	{
		return dialog + "." + key;
	}

	/** No images are in this tree: there is none for any name. */
	public static Image getImage(String name)
	{
		return null;
	}
}
