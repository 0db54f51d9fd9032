package jet.cs;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files of a folder whose names start with the given prefix.
 */
public class PrefixFilenameFilter implements FilenameFilter
{
	private String prefix;

	public PrefixFilenameFilter(String prefix)
	{
		this.prefix = prefix;
	}

	public boolean accept(File dir, String name)
	{
		// Case counts: the prefix "rpt" does not accept "RPT1.log".
		return name.startsWith(prefix);
	}
}
