package jet.server.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import jet.server.api.exception.UnknownMIMEType;

import jet.cs.ExProperties;

/**
 * Maps file extensions to MIME types. The table is kept as a properties file of lines
 * ".ext=type/subtype" (content-type.properties); extensions are matched without regard to case.
 */
public class MIMETypeTable
{
	/**
	 * The type of files whose extension the table does not know.
	 */
	public static final String DEFAULT_MIME_TYPE = "application/octet-stream";

	/**
	 * Used only when no table file is read; a table read from a file has none of these unless the
	 * file lists them.
	 */
	private static final String[][] DEFAULT_TYPES = {
		{".cat", "application/x-jrcatalog"},
		{".cls", "application/x-jrreport"},
		{".htm", "text/html"},
		{".html", "text/html"},
		{".txt", "text/plain"},
		{".csv", "text/plain"},
		{".css", "text/css"},
		{".js", "text/js"},
		{".xml", "text/xml"},
		{".gif", "image/gif"},
		{".jpg", "image/jpeg"},
		{".jpeg", "image/jpeg"},
		{".png", "image/png"},
		{".bmp", "image/bmp"},
		{".svg", "image/svg+xml"},
		{".pdf", "application/pdf"},
		{".ps", "application/postscript"},
		{".rtf", "application/rtf"},
		{".xls", "application/vnd.ms-excel"},
		{".zip", "application/zip"},
		{".jar", "application/java-archive"},
		{".class", "application/java-vm"}};

	/**
	 * Keys are always lower case with a leading dot, as put() makes them, and every lookup depends
	 * on that.
	 */
	private ExProperties types = new ExProperties();

	private MIMETypeTable()
	{
	}

	/**
	 * Reads a table from the stream; the stream is left open.
	 */
	public MIMETypeTable(InputStream in) throws IOException
	{
		ExProperties read = new ExProperties();
		read.load(in);
		// Every entry goes through put(), so "HTML=text/html" in a file is stored as ".html".
		for (Enumeration en = read.keys(); en.hasMoreElements();)
		{
			String ext = (String) en.nextElement();
			put(ext, read.getProperty(ext));
		}
	}

	/**
	 * A new table with the types the server knows without a table file.
	 */
	public static MIMETypeTable getDefaultMIMETypeTable()
	{
		MIMETypeTable table = new MIMETypeTable();
		for (int i = 0; i < DEFAULT_TYPES.length; i++)
			table.put(DEFAULT_TYPES[i][0], DEFAULT_TYPES[i][1]);
		return table;
	}

	private void put(String ext, String mime)
	{
		// For example, " HTML " becomes ".html". The type only loses surrounding spaces and keeps
		// its case.
		String key = ext.trim().toLowerCase();
		if (!key.startsWith("."))
			key = "." + key;
		types.put(key, mime.trim());
	}

	/**
	 * Writes the table to the stream and closes it.
	 */
	public void save(OutputStream out) throws IOException
	{
		types.store(out, null);
	}

	/**
	 * The extension of a name, with its dot and in lower case: ".html" for ".html", "a.HTML" or
	 * "/d/a.html"; "" when there is none.
	 */
	private static String extOf(String name)
	{
		if (name == null)
			return "";
		int dot = name.lastIndexOf('.');
		// A dot before the last separator belongs to a folder, so "d.x/readme" has no extension.
		if (dot < 0 || dot < Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')))
			return "";
		return name.substring(dot).toLowerCase();
	}

	/**
	 * The type of an extension (".html") or of a file name; DEFAULT_MIME_TYPE when unknown.
	 */
	public String getMimeType(String extOrFileName)
	{
		String mime = types.getProperty(extOf(extOrFileName));
		return mime != null ? mime : DEFAULT_MIME_TYPE;
	}

	/**
	 * The extensions of a type, each with its dot, e.g. {".htm", ".html"} for "text/html"; an empty
	 * array when the type has none.
	 */
	public String[] getExts(String mime)
	{
		Vector v = new Vector();
		for (Enumeration en = types.keys(); en.hasMoreElements();)
		{
			String ext = (String) en.nextElement();
			// Case is ignored here, so "TEXT/HTML" finds the ".htm" and ".html" entries.
			if (types.getProperty(ext).equalsIgnoreCase(mime))
				v.addElement(ext);
		}
		String[] exts = new String[v.size()];
		v.copyInto(exts);
		return exts;
	}

	/**
	 * Whether the file, by its extension, is of the given type; a type the table knows no extension
	 * of is refused.
	 */
	public boolean mimeCheck(String mime, String fileName) throws UnknownMIMEType
	{
		// A type with no extensions throws rather than answering false, so callers can tell an
		// unknown type from a wrong file.
		if (getExts(mime).length == 0)
			throw new UnknownMIMEType(mime);
		String type = types.getProperty(extOf(fileName));
		// A file with an unknown extension is never of the type, though getMimeType would call it
		// DEFAULT_MIME_TYPE.
		return type != null && type.equalsIgnoreCase(mime);
	}
}
