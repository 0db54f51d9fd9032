/* Stand-in for the maker's exception for a special field type a report does not know (not in this tree): a checked exception with a message. */
package jet.report;

public class JRUnSupportedSpecialTypeException extends Exception
{
    private static final long serialVersionUID = 1L;

    public JRUnSupportedSpecialTypeException()
    {
        super();
    }

    public JRUnSupportedSpecialTypeException(String message)
    {
        super(message);
    }
}
