/* Stand-in for the maker's file query error (not in this tree): TODO. */
package jet.universe.psql;

public class BadFileQueryException extends Exception
{
}
