/* Stand-in for the maker's exception for a formula that does not parse (not in this tree): a checked exception with the message of what failed. */
package jet.exception;

public class ParseFormulaFailedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ParseFormulaFailedException()
    {
        super();
    }

    public ParseFormulaFailedException(String message)
    {
        super(message);
    }
}
