/* Stand-in for the maker's printing error (not in this tree): minimal placeholder, completed by its owner part. */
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
