package jet.api;

import java.awt.Color;

/**
 * A row or column header of a crosstab: the field it groups by, the text of its title, its sort
 * order, its background color, the instance name of its field and its position among the
 * headers (-1 appends it).
 */
public class CTRowColFieldInfo
{
	/** The field name. */
	String D;
	/** The title text. */
	String I;
	/** The sort order. */
	int C;
	/** The instance name of the header field; empty for a generated name. */
	String B;
	/** The background color; null keeps the default. */
	Color Z;
	/** The position among the headers; -1 appends. */
	int F = -1;
	/**
	 * Null unless setBlName is called.
	 */
	String blName;

	/**
	 * Neither the color nor the position is set here, so a new header keeps the default color (Z
	 * null) and is appended (F -1).
	 */
	public CTRowColFieldInfo(String fieldName, String title, int sortOrder, String instName)
	{
		D = fieldName;
		I = title;
		C = sortOrder;
		B = instName;
	}

	/** The business view element the header shows, when it comes from one. */
	public String getBlName()
	{
		return blName;
	}

	public void setBlName(String blName)
	{
		this.blName = blName;
	}

	public String toString()
	{
		return "CTRowColFieldInfo[" + D + ',' + I + ',' + C + ']';
	}
}
