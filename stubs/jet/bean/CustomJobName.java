/* Stand-in for the maker's print attribute (not in this tree): the name of a print job, as a javax.print attribute. */
package jet.bean;

import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.TextSyntax;
import javax.print.attribute.standard.JobName;

public class CustomJobName extends TextSyntax implements PrintRequestAttribute
{
	private static final long serialVersionUID = 1L;

	public CustomJobName(String jobName)
	{
		super(jobName, null);
	}

	public final Class getCategory()
	{
		return JobName.class;
	}

	public final String getName()
	{
		return "job-name";
	}
}
