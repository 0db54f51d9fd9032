package jet.cs;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

/**
 * ExProperties whose files stay within ASCII whatever the encoding: every character beyond ASCII
 * is written as \\uXXXX and read back as the character. The security files (realm, user, group and
 * ACL properties) are kept this way.
 */
public class EncodeExProperties extends ExProperties
{
	public EncodeExProperties()
	{
		super();
	}

	public synchronized void load(InputStream in) throws IOException
	{
		// The lines are split plainly first and the escapes decoded afterwards, so a decoded
		// character never acts as '=' or as a continuation.
		ExProperties read = new ExProperties();
		read.load(in);
		for (Enumeration en = read.keys(); en.hasMoreElements();)
		{
			String key = (String) en.nextElement();
			put(decode(key), decode(read.getProperty(key)));
		}
	}

	protected void writeLine(PrintWriter writer, String line)
	{
		// Each whole line written is escaped, the header comment included.
		super.writeLine(writer, encode(line));
	}

	static String encode(String s)
	{
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c > 0x7e)
			{
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++)
					sb.append('0');
				sb.append(hex);
			}
			else
				sb.append(c);
		}
		return sb.toString();
	}

	static String decode(String s)
	{
		StringBuffer sb = new StringBuffer(s.length());
		int i = 0;
		while (i < s.length())
		{
			char c = s.charAt(i);
			// An escape needs all six characters. A shorter tail, or text that does not parse as
			// hex, is copied as it stands.
			if (c == '\\' && i + 6 <= s.length() && s.charAt(i + 1) == 'u')
			{
				try
				{
					sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				}
				catch (NumberFormatException e)
				{
					// not an escape: kept as it stands
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}
}
