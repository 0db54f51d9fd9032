/* Stand-in for the maker's exception for a business view name that is not allowed (not in this tree): a checked exception with a message. */
package jet.universe.businesslogic;

public class BLIlegalNameException extends Exception
{
    private static final long serialVersionUID = 1L;

    public BLIlegalNameException()
    {
        super();
    }

    public BLIlegalNameException(String message)
    {
        super(message);
    }
}
