/* Stand-in for the maker's business logic name error (not in this tree): TODO. */
package jet.universe.businesslogic;

public class BLIlegalNameException extends Exception
{
}
