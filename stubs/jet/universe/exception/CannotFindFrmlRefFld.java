/* Stand-in for the maker's exception for a formula that refers to a field that is not there (not in this tree): a checked exception with a message. */
package jet.universe.exception;

public class CannotFindFrmlRefFld extends Exception
{
    private static final long serialVersionUID = 1L;

    public CannotFindFrmlRefFld()
    {
        super();
    }

    public CannotFindFrmlRefFld(String message)
    {
        super(message);
    }
}
