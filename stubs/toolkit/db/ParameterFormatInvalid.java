/* Stand-in for the maker's parameter error (not in this tree): TODO. */
package toolkit.db;

public class ParameterFormatInvalid extends Exception
{
}
