/* Stand-in for the maker's exception for a user data source class that cannot be loaded (not in this tree): a checked exception with a message. */
package jet.datasource;

public class LoadUserDataSourceException extends Exception
{
    private static final long serialVersionUID = 1L;

    public LoadUserDataSourceException()
    {
        super();
    }

    public LoadUserDataSourceException(String message)
    {
        super(message);
    }
}
