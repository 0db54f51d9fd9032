/* Stand-in for the maker's exception for a report file that fails while it is read (not in this tree): a checked exception with a message. */
package jet.jetc;

public class JetRptReportIOException extends Exception
{
	private static final long serialVersionUID = 1L;

	public JetRptReportIOException(String message)
	{
		super(message);
	}
}
