/* Stand-in for the maker's exception of an action the design service cannot run (not in this tree): a schedule exception with the cause. */
package jet.rptservice.api.exception;

public class JRInvalidActionException extends JRScheduleException
{
    public JRInvalidActionException(Throwable cause)
    {
        super(cause);
    }
}
