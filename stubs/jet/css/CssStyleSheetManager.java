/* Stand-in for the maker's CSS style sheet manager (not in this tree): lists the style sheets (*.css) of the report home's style folder by name. */
package jet.css;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jet.Env;

public class CssStyleSheetManager
{
	private CssStyleSheetManager()
	{
	}

	private static File styleFolder()
	{
		return new File(Env.stylePath != null ? Env.stylePath : Env.homePath + File.separator + "style");
	}

	/** @return the names of the style sheets, without ".css", in order */
	public static List getSupportStyleNameList()
	{
		List names = new ArrayList();
		String[] files = styleFolder().list();
		if (files == null)
			return names;
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++)
			if (files[i].toLowerCase().endsWith(".css"))
				names.add(files[i].substring(0, files[i].length() - 4));
		return names;
	}

	/**
	 * @param name a style name; a trailing "<CSS>" or "*" is left out
	 * @return the path of its style sheet, null if there is none
	 */
	public static String getSuportStyleFullPath(String name)
	{
		if (name == null)
			return null;
		if (name.endsWith("<CSS>"))
			name = name.substring(0, name.length() - "<CSS>".length());
		else if (name.endsWith("*"))
			name = name.substring(0, name.length() - 1);
		File file = new File(styleFolder(), name + ".css");
		return file.exists() ? file.getPath() : null;
	}
}
