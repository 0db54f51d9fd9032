/* Stand-in for the maker's exception for a formula with a grammar error (not in this tree): a checked exception with a message. */
package jet.universe.exception;

public class FormulaHasGrammarError extends Exception
{
    private static final long serialVersionUID = 1L;

    public FormulaHasGrammarError()
    {
        super();
    }

    public FormulaHasGrammarError(String message)
    {
        super(message);
    }
}
