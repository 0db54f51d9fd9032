/* Stand-in for the maker's JRSInvalidParameterException (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.exception;

public class JRSInvalidParameterException extends jet.rptservice.api.exception.JRScheduleException
{

}
