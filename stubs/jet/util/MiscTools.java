/* Stand-in for the maker's small text helpers (not in this tree): tells whether a text holds any of some characters. */
package jet.util;

public class MiscTools
{
	private MiscTools()
	{
	}

	/** @return true if the text holds any of the characters of chars; false for null text */
	public static boolean containChar(String text, String chars)
	{
		if (text == null || chars == null)
			return false;
		for (int i = 0; i < chars.length(); i++)
			if (text.indexOf(chars.charAt(i)) >= 0)
				return true;
		return false;
	}
}
