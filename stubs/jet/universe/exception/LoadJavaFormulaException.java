/* Stand-in for the maker's formula loading error (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe.exception;

public class LoadJavaFormulaException extends Exception
{
    public LoadJavaFormulaException()
    {
    }

    public LoadJavaFormulaException(String message)
    {
        super(message);
    }
}
