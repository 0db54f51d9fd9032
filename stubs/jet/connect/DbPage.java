/* Stand-in for the maker's buffer page (not in this tree): a numbered page of the rows of a DbBuffer. */
package jet.connect;

import java.io.IOException;

import jet.util.RAFile;

public class DbPage
{
	private DbBuffer buffer;

	private int pageNumber;

	public DbPage(DbBuffer buffer, int pageNumber)
	{
		this.buffer = buffer;
		this.pageNumber = pageNumber;
	}

	public int getPageNumber()
	{
		return pageNumber;
	}

	/** Reads the stored rows of the buffer's file; the buffer keeps every row in memory, so all of them are read. */
	public void readFromFile(RAFile file) throws IOException
	{
		buffer.readRows(file);
	}
}
