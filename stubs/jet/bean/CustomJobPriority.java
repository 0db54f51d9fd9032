/* Stand-in for the maker's print attribute (not in this tree): the priority (1-100) of a print job, as a javax.print attribute. */
package jet.bean;

import javax.print.attribute.IntegerSyntax;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.standard.JobPriority;

public class CustomJobPriority extends IntegerSyntax implements PrintRequestAttribute
{
	private static final long serialVersionUID = 1L;

	public CustomJobPriority(int priority)
	{
		super(priority, 1, 100);
	}

	public final Class getCategory()
	{
		return JobPriority.class;
	}

	public final String getName()
	{
		return "job-priority";
	}
}
