/* Stand-in for the maker's exception for a business view name used twice (not in this tree): a checked exception with a message. */
package jet.universe.businesslogic;

public class BLDupleNameException extends Exception
{
    private static final long serialVersionUID = 1L;

    public BLDupleNameException()
    {
        super();
    }

    public BLDupleNameException(String message)
    {
        super(message);
    }
}
