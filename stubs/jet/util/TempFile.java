/* Stand-in for the maker's temporary file namer (not in this tree): makes files and folders with unique names under a folder. */
package jet.util;

import java.io.File;
import java.io.IOException;

public class TempFile
{
	private String dir;
	private String prefix;
	private String ext;
	private boolean create;

	/**
	 * @param dir the folder the names are made in
	 * @param prefix what each name begins with
	 * @param ext the extension of the files (without the dot); null for none
	 * @param create whether the files and folders are made on disk, or only their names found
	 */
	public TempFile(String dir, String prefix, String ext, boolean create)
	{
		this.dir = dir;
		this.prefix = prefix == null ? "" : prefix;
		this.ext = ext;
		this.create = create;
	}

	/**
	 * A file of a name not yet taken in the folder, with the given extension (the one of this
	 * namer when null).
	 */
	public synchronized File createTempFileWithExt(String suffix) throws IOException
	{
		String e = suffix != null ? suffix : ext;
		String tail = e == null || e.length() == 0 ? "" : (e.startsWith(".") ? e : "." + e);
		for (long n = System.currentTimeMillis() % 100000;; n++) {
			File f = new File(dir, prefix + n + tail);
			if (f.exists())
				continue;
			if (!create)
				return f;
			File parent = f.getParentFile();
			if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists())
				throw new IOException("cannot make " + parent);
			if (f.createNewFile())
				return f;
		}
	}

	/**
	 * A folder of a name not yet taken in the folder.
	 */
	public synchronized File createTempFolder() throws IOException
	{
		for (long n = System.currentTimeMillis() % 100000;; n++) {
			File f = new File(dir, prefix + n);
			if (f.exists())
				continue;
			if (!create)
				return f;
			if (f.mkdirs())
				return f;
			if (!f.exists())
				throw new IOException("cannot make " + f);
		}
	}
}
