/* Stand-in for the maker's formula code generation error (not in this tree): minimal placeholder, completed by its owner part. */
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
