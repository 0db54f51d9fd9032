/* Stand-in for the maker's fax error (not in this tree): a checked exception with a message. */
package jet.report.fax;

public class FaxException extends Exception
{
	private static final long serialVersionUID = 1L;

	public FaxException(String message)
	{
		super(message);
	}
}
