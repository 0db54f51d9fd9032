/* Stand-in for the maker's print attribute (not in this tree): the number of copies of a print job, as a javax.print attribute. */
package jet.bean;

import javax.print.attribute.IntegerSyntax;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.standard.Copies;

public class CustomMediaCopies extends IntegerSyntax implements PrintRequestAttribute
{
	private static final long serialVersionUID = 1L;

	public CustomMediaCopies(int copies)
	{
		super(copies, 1, Integer.MAX_VALUE);
	}

	public final Class getCategory()
	{
		return Copies.class;
	}

	public final String getName()
	{
		return "copies";
	}
}
