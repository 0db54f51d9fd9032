/* Stand-in for the maker's user data source error (not in this tree): a checked exception with a message. */
package jet.datasource;

public class JRUserDataSourceException extends Exception
{
    private static final long serialVersionUID = 1L;

    public JRUserDataSourceException()
    {
        super();
    }

    public JRUserDataSourceException(String message)
    {
        super(message);
    }
}
