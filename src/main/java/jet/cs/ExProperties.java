package jet.cs;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Properties kept in files of the form "key=value", one entry a line, read and written in the URL
 * encoding (ISO-8859-1 when none is set). Unlike java.util.Properties the text is taken as it
 * stands, so backslashes in Windows paths survive:
 * <ul>
 * <li>lines starting with '#' or '!' and blank lines are comments;</li>
 * <li>a line ending with a backslash goes on in the next line (the backslash is dropped);</li>
 * <li>the key ends at the first '='; key and value are trimmed. A line without '=' is a key with an
 * empty value.</li>
 * </ul>
 * When saved, a value ending with a backslash gets a blank appended, which reading trims away.
 * The typed getters and setters keep values as their text.
 */
public class ExProperties extends Properties
{
	public ExProperties()
	{
		super();
	}

	public ExProperties(Properties defaults)
	{
		super(defaults);
	}

	// ----------------------------------------------------------------- typed values

	public int getProperty(String key, int defaultValue)
	{
		return CSUtil.parseInt(getProperty(key), defaultValue);
	}

	public long getProperty(String key, long defaultValue)
	{
		return CSUtil.parseLong(getProperty(key), defaultValue);
	}

	public boolean getProperty(String key, boolean defaultValue)
	{
		return CSUtil.getBoolean(getProperty(key), defaultValue);
	}

	/**
	 * Typed values are stored as text because saveTo writes only String keys and values. The plain
	 * getProperty also sees them, so 5 reads back as "5".
	 */
	public Object setProperty(String key, int value)
	{
		return setProperty(key, String.valueOf(value));
	}

	public Object setProperty(String key, long value)
	{
		return setProperty(key, String.valueOf(value));
	}

	public Object setProperty(String key, boolean value)
	{
		return setProperty(key, String.valueOf(value));
	}

	/**
	 * Copies every entry of props into these properties, replacing entries of the same key.
	 */
	public void merge(Properties props)
	{
		// A null props changes nothing.
		if (props == null)
			return;
		// propertyNames includes the defaults of props, so those defaults become entries of their
		// own here.
		for (Enumeration en = props.propertyNames(); en.hasMoreElements();)
		{
			String key = (String) en.nextElement();
			String value = props.getProperty(key);
			if (value != null)
				put(key, value);
		}
	}

	// ----------------------------------------------------------------- reading

	private static String charset()
	{
		// The same encoding is chosen for reading and writing, so a saved file loads back as it
		// was.
		return CSUtil.getUrlEncoding() != null ? CSUtil.getUrlEncoding() : "ISO-8859-1";
	}

	public void load(String fileName) throws IOException
	{
		load(new File(fileName));
	}

	public void load(File file) throws IOException
	{
		InputStream in = new FileInputStream(file);
		try
		{
			load(in);
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * Adds the entries read from the stream; the stream is left open.
	 */
	public synchronized void load(InputStream in) throws IOException
	{
		BufferedReader reader;
		try
		{
			reader = new BufferedReader(new InputStreamReader(in, charset()));
		}
		catch (UnsupportedEncodingException e)
		{
			// An encoding name the JVM does not know falls back to ISO-8859-1 rather than failing
			// the load.
			reader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
		}
		String line;
		while ((line = reader.readLine()) != null)
		{
			// Trailing blanks are kept until the continuation is checked: "a=b\ " ends with no
			// backslash.
			String s = line.stripLeading();
			if (s.length() == 0 || s.charAt(0) == '#' || s.charAt(0) == '!')
				continue;
			// Each continuation drops the backslash and joins the next line without its leading
			// blanks, so "a=b\" followed by "  c" gives "a=bc". A backslash on the last line of
			// the file is simply dropped.
			while (s.endsWith("\\"))
			{
				String next = reader.readLine();
				s = s.substring(0, s.length() - 1);
				if (next == null)
					break;
				s = s + next.stripLeading();
			}
			// Only the first '=' splits, so "url=a=b" has the value "a=b". Unlike
			// java.util.Properties, ':' and blanks do not separate key from value.
			int pos = s.indexOf('=');
			String key = (pos < 0 ? s : s.substring(0, pos)).trim();
			String value = pos < 0 ? "" : s.substring(pos + 1).trim();
			// A line with an empty key, such as "=x", is dropped.
			if (key.length() > 0)
				put(key, value);
		}
	}

	// ----------------------------------------------------------------- writing

	/**
	 * Saves to the file; the file there before is kept as fileName + ".bak".
	 */
	public void save(String fileName, String header) throws IOException
	{
		backUpAndSave(fileName, header);
	}

	/**
	 * Writes the entries to the stream and closes it.
	 */
	public void save(OutputStream out, String header)
	{
		// A write error comes out as UncheckedIOException here, unlike store.
		saveTo(out, header);
	}

	/**
	 * Replaces the format of Properties.store with this class's format, and turns a write error
	 * back into the IOException it wraps.
	 */
	public void store(OutputStream out, String header) throws IOException
	{
		try
		{
			saveTo(out, header);
		}
		catch (UncheckedIOException e)
		{
			throw e.getCause();
		}
	}

	protected void backUpAndSave(String fileName, String header) throws IOException
	{
		File file = new File(fileName);
		File bak = new File(fileName + ".bak");
		// Any older backup is deleted first, since renameTo can fail when the target exists.
		if (file.exists())
		{
			bak.delete();
			file.renameTo(bak);
		}
		try
		{
			// The file is opened only after the rename, so a failed write leaves the former
			// contents in the .bak file.
			saveTo(new BufferedOutputStream(new FileOutputStream(fileName)), header);
		}
		catch (UncheckedIOException e)
		{
			throw e.getCause();
		}
	}

	/**
	 * Writes the header as a comment, the entries one a line and an empty line, then closes the
	 * stream.
	 */
	protected void saveTo(OutputStream out, String header)
	{
		PrintWriter writer;
		try
		{
			writer = new PrintWriter(new OutputStreamWriter(out, charset()));
		}
		catch (UnsupportedEncodingException e)
		{
			writer = new PrintWriter(new OutputStreamWriter(out));
		}
		// The header becomes a '#' line, which load skips.
		if (header != null && header.length() != 0)
			writeLine(writer, "# " + header);
		for (Enumeration en = keys(); en.hasMoreElements();)
		{
			Object key = en.nextElement();
			Object value = get(key);
			// Entries whose key or value is not a String are left out of the file.
			if (!(key instanceof String) || !(value instanceof String))
				continue;
			String v = (String) value;
			// A trailing backslash would read back as a continuation. The blank added here is
			// trimmed by load, so "C:\dir\" round-trips.
			if (v.endsWith("\\"))
				v += " ";
			writeLine(writer, key + "=" + v);
		}
		writeLine(writer, "");
		// PrintWriter hides IOExceptions. checkError after close tells whether any write, flush or
		// close failed. Closing the writer also closes out.
		writer.close();
		if (writer.checkError())
			throw new UncheckedIOException(new IOException("Error writing properties"));
	}

	protected void writeLine(PrintWriter writer, String line)
	{
		writer.print(line);
		// Lines end with CSUtil.LINE rather than the platform separator that println would use.
		writer.print(CSUtil.LINE);
	}
}
