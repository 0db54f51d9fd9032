/* Stand-in for the maker's print attribute (not in this tree): the paper tray of a print job by name, as a javax.print attribute. */
package jet.bean;

import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.TextSyntax;
import javax.print.attribute.standard.MediaTray;

public class CustomMediaTray extends TextSyntax implements PrintRequestAttribute
{
	private static final long serialVersionUID = 1L;

	public CustomMediaTray(String tray)
	{
		super(tray, null);
	}

	public final Class getCategory()
	{
		return MediaTray.class;
	}

	public final String getName()
	{
		return "media-tray";
	}
}
