/* Stand-in for the maker's formula loading error (not in this tree): the type the code names, with only the members it calls. */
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
