/* Stand-in for the maker's formula error (not in this tree): TODO. */
package jet.exception;

public class ParseFormulaFailedException extends Exception
{
}
