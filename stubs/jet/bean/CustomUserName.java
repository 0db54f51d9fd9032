/* Stand-in for the maker's print attribute (not in this tree): the user who asks for a print job, as a javax.print attribute. */
package jet.bean;

import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.TextSyntax;
import javax.print.attribute.standard.RequestingUserName;

public class CustomUserName extends TextSyntax implements PrintRequestAttribute
{
	private static final long serialVersionUID = 1L;

	public CustomUserName(String userName)
	{
		super(userName, null);
	}

	public final Class getCategory()
	{
		return RequestingUserName.class;
	}

	public final String getName()
	{
		return "requesting-user-name";
	}
}
