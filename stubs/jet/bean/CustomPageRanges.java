/* Stand-in for the maker's print attribute (not in this tree): the page ranges of a print job (begin[i]..end[i]), as a javax.print attribute. */
package jet.bean;

import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.SetOfIntegerSyntax;
import javax.print.attribute.standard.PageRanges;

public class CustomPageRanges extends SetOfIntegerSyntax implements PrintRequestAttribute
{
	private static final long serialVersionUID = 1L;

	public CustomPageRanges(int[] begin, int[] end)
	{
		super(ranges(begin, end));
	}

	private static int[][] ranges(int[] begin, int[] end)
	{
		int[][] r = new int[begin.length][];
		for (int i = 0; i < begin.length; i++)
			r[i] = new int[] { begin[i], end[i] };
		return r;
	}

	public final Class getCategory()
	{
		return PageRanges.class;
	}

	public final String getName()
	{
		return "page-ranges";
	}
}
