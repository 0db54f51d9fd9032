/* Stand-in for the maker's formula code generation error (not in this tree): the type the code names, with only the members it calls. */
package jet.universe.exception;

public class GenerateFormulasCodeException extends Exception
{
    public GenerateFormulasCodeException()
    {
    }

    public GenerateFormulasCodeException(String message)
    {
        super(message);
    }
}
