/* Stand-in for the maker's catalog error (not in this tree): TODO. */
package jet.universe.exception;

public class FormulaHasGrammarError extends Exception
{
}
