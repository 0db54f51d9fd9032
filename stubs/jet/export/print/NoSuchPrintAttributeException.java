/* Stand-in for the maker's printing error (not in this tree): the type the code names, with only the members it calls. */
package jet.export.print;

public class NoSuchPrintAttributeException extends Exception
{
    public NoSuchPrintAttributeException()
    {
    }

    public NoSuchPrintAttributeException(String message)
    {
        super(message);
    }
}
