/* Stand-in for the maker's Base64 codec (not in this tree): hands on to java.util.Base64. */
package jet.util;

public class Base64
{
	private Base64()
	{
	}

	/**
	 * Decodes Base64 text, such as the credentials of an HTTP Basic "Authorization" header;
	 * characters outside the Base64 alphabet (line breaks, blanks) are skipped.
	 */
	public static byte[] decode(String text)
	{
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}
