/* Stand-in for the maker's exception for a catalog query that is not there (not in this tree): a checked exception with a message. */
package jet.universe.exception;

public class CannotFindQuery extends Exception
{
    private static final long serialVersionUID = 1L;

    public CannotFindQuery()
    {
        super();
    }

    public CannotFindQuery(String message)
    {
        super(message);
    }
}
