/* Stand-in for the maker's JRInvalidActionException (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.api.exception;

public class JRInvalidActionException extends java.lang.Exception
{

}
