/* Stand-in for the maker's report error (not in this tree): TODO. */
package jet.report;

public class JRUnSupportedSpecialTypeException extends Exception
{
}
