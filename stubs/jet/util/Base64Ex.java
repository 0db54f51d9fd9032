/* Stand-in for the maker's Base64 codec (not in this tree): encodes and decodes bytes and ISO-8859-1 text with java.util.Base64. */
package jet.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Base64Ex
{
	public static byte[] encode(byte[] data)
	{
		return java.util.Base64.getEncoder().encode(data);
	}

	/** The Base64 form of the text's ISO-8859-1 bytes. */
	public static byte[] encode(String text)
	{
		return encode(text.getBytes(StandardCharsets.ISO_8859_1));
	}

	public static byte[] decode(byte[] data) throws IOException
	{
		try
		{
			return java.util.Base64.getMimeDecoder().decode(data);
		}
		catch (IllegalArgumentException e)
		{
			throw new IOException("not Base64: " + e.getMessage());
		}
	}

	public static byte[] decode(String text) throws IOException
	{
		return decode(text.getBytes(StandardCharsets.ISO_8859_1));
	}
}
