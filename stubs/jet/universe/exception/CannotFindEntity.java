/* Stand-in for the maker's exception for a catalog resource that is not there (not in this tree): a checked exception with a message. */
package jet.universe.exception;

public class CannotFindEntity extends Exception
{
    private static final long serialVersionUID = 1L;

    public CannotFindEntity()
    {
        super();
    }

    public CannotFindEntity(String message)
    {
        super(message);
    }
}
