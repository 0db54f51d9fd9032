/* Stand-in for the maker's user error (not in this tree): a checked exception with a message. */
package jet.exception;

public class UserException extends Exception
{
    private static final long serialVersionUID = 1L;

    public UserException()
    {
        super();
    }

    public UserException(String message)
    {
        super(message);
    }
}
