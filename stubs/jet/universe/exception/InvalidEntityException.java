/* Stand-in for the maker's exception for a catalog resource that cannot be used (not in this tree): a checked exception with a message. */
package jet.universe.exception;

public class InvalidEntityException extends Exception
{
    private static final long serialVersionUID = 1L;

    public InvalidEntityException()
    {
        super();
    }

    public InvalidEntityException(String message)
    {
        super(message);
    }
}
