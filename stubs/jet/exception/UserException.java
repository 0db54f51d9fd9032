/* Stand-in for the maker's user error (not in this tree): minimal placeholder, completed by its owner part. */
package jet.exception;

public class UserException extends Exception
{
}
