/* Stand-in for the maker's exception for a report or catalog file that cannot be read (not in this tree): a checked exception with a message. */
package jet.jetc;

public class ReadFailureException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ReadFailureException()
	{
		super();
	}

	public ReadFailureException(String message)
	{
		super(message);
	}
}
