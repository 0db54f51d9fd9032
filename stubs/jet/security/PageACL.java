/* Stand-in for the maker's page access list (not in this tree): which principals may see which pages, written to and read from a stream as properties (page number to principal names). */
package jet.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PageACL implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private Properties entries = new Properties();

	/** Writes the list to the stream and closes it. */
	public void write(OutputStream out) throws IOException
	{
		try
		{
			entries.store(out, null);
		}
		finally
		{
			out.close();
		}
	}

	/** Reads a list written by write, from the stream, and closes it. */
	public void read(InputStream in) throws IOException
	{
		try
		{
			entries.load(in);
		}
		finally
		{
			in.close();
		}
	}
}
