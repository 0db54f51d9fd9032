/* Stand-in for the maker's catalog converter (not in this tree): copies a catalog file to the target path. */
package jet.universe;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ConvertCat
{
	private String source;
	private String target;

	public ConvertCat(String source, String target)
	{
		this.source = source;
		this.target = target;
	}

	/**
	 * Writes the catalog at the target, making its folder when missing.
	 */
	public void convert() throws IOException
	{
		File to = new File(target);
		if (to.getParentFile() != null)
			to.getParentFile().mkdirs();
		Files.copy(new File(source).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
