/* Stand-in for the maker's exception for a report or catalog file that cannot be written (not in this tree): a checked exception with a message. */
package jet.jetc;

public class WriteFailureException extends Exception
{
	private static final long serialVersionUID = 1L;

	public WriteFailureException()
	{
		super();
	}

	public WriteFailureException(String message)
	{
		super(message);
	}
}
