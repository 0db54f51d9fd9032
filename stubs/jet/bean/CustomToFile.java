/* Stand-in for the maker's print attribute (not in this tree): prints a job into a file instead of a printer, as a javax.print attribute. */
package jet.bean;

import java.io.File;

import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.URISyntax;
import javax.print.attribute.standard.Destination;

public class CustomToFile extends URISyntax implements PrintRequestAttribute
{
	private static final long serialVersionUID = 1L;

	public CustomToFile(File file)
	{
		super(file.toURI());
	}

	public final Class getCategory()
	{
		return Destination.class;
	}

	public final String getName()
	{
		return "spool-data-destination";
	}
}
