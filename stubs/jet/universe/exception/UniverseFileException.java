/* Stand-in for the maker's exception for a catalog file that cannot be read or created (not in this tree): a checked exception with a message. */
package jet.universe.exception;

public class UniverseFileException extends Exception
{
	private static final long serialVersionUID = 1L;

	public UniverseFileException()
	{
		super();
	}

	public UniverseFileException(String message)
	{
		super(message);
	}
}
