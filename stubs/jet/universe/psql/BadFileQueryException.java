/* Stand-in for the maker's exception for an SQL file that cannot be read as a query (not in this tree): a checked exception with a message. */
package jet.universe.psql;

public class BadFileQueryException extends Exception
{
    private static final long serialVersionUID = 1L;

    public BadFileQueryException()
    {
        super();
    }

    public BadFileQueryException(String message)
    {
        super(message);
    }
}
