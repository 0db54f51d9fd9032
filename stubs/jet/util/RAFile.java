/* Stand-in for the maker's random access file (not in this tree): a RandomAccessFile that tells its position. */
package jet.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RAFile extends RandomAccessFile
{
	public RAFile(File file, String mode) throws IOException
	{
		super(file, mode);
	}

	/** The offset of the next read or write. */
	public long getPosition() throws IOException
	{
		return getFilePointer();
	}
}
