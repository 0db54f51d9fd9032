/* Stand-in for the maker's exception for a parameter value in the wrong format (not in this tree): a checked exception with a message. */
package toolkit.db;

public class ParameterFormatInvalid extends Exception
{
    private static final long serialVersionUID = 1L;

    public ParameterFormatInvalid()
    {
        super();
    }

    public ParameterFormatInvalid(String message)
    {
        super(message);
    }
}
