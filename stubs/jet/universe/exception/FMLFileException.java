/* Stand-in for the maker's exception for a catalog formula file that cannot be read or written (not in this tree): a checked exception with a message. */
package jet.universe.exception;

public class FMLFileException extends Exception
{
	private static final long serialVersionUID = 1L;

	public FMLFileException()
	{
		super();
	}

	public FMLFileException(String message)
	{
		super(message);
	}
}
