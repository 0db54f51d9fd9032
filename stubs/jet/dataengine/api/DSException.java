/* Stand-in for the maker's data engine error (not in this tree): a checked exception with a message and its cause. */
package jet.dataengine.api;

public class DSException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DSException(String message)
	{
		super(message);
	}

	public DSException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
