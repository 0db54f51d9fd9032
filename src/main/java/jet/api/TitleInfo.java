package jet.api;

import java.awt.Font;

/**
 * One title of a chart label: its position (0 to 6, see getType), text and font.
 */
public class TitleInfo
{
	static final String[] TYPES = {"Title", "SubTitle", "FootNote", "XTitle", "YTitle", "Y2Title", "ZTitle"};

	/** The position. */
	int I;
	/** The text. */
	String Z;
	/** The font. */
	Font C;

	public TitleInfo(int position, String text, Font font)
	{
		I = position;
		Z = text;
		C = font;
	}

	/** The name of the label at a position. */
	static String getType(int position)
	{
		// Positions outside 0 to 6 throw ArrayIndexOutOfBoundsException, in toString too; e.g. 3
		// gives XTitle.
		return TYPES[position];
	}

	public String toString()
	{
		return getType(I) + ':' + Z;
	}
}
