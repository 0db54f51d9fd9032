/* Stand-in for the maker's exception for a bad parameter value (not in this tree): a checked exception with a message. */
package jet.exception;

public class InvalidParameterException extends Exception
{
	private static final long serialVersionUID = 1L;

	public InvalidParameterException()
	{
		super();
	}

	public InvalidParameterException(String message)
	{
		super(message);
	}
}
