/* Stand-in for the maker's print attribute (not in this tree): the four page margins of a print job in a unit, as a javax.print attribute. */
package jet.bean;

import javax.print.attribute.PrintRequestAttribute;

public class CustomMediaMargin implements PrintRequestAttribute
{
	private static final long serialVersionUID = 1L;

	private final float left, right, top, bottom;
	private final int unit;

	public CustomMediaMargin(float left, float right, float top, float bottom, int unit)
	{
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
		this.unit = unit;
	}

	public final Class getCategory()
	{
		return CustomMediaMargin.class;
	}

	public final String getName()
	{
		return "media-margin";
	}

	public String toString()
	{
		return left + "," + right + "," + top + "," + bottom + " (" + unit + ")";
	}
}
