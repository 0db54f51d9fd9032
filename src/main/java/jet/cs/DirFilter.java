package jet.cs;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files of a folder that have the given extension ("sch" accepts "a.sch").
 */
public class DirFilter implements FilenameFilter
{
	private String ext;

	public DirFilter(String ext)
	{
		// The dot is part of the match, so "sch" accepts "a.sch" but not "fsch".
		this.ext = "." + ext;
	}

	public boolean accept(File dir, String name)
	{
		return name.endsWith(ext);
	}
}
