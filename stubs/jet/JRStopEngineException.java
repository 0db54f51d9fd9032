/* Stand-in for the maker's exception for a report engine that was stopped (not in this tree): a checked exception with a message. */
package jet;

public class JRStopEngineException extends Exception
{
	private static final long serialVersionUID = 1L;

	public JRStopEngineException()
	{
		super();
	}

	public JRStopEngineException(String message)
	{
		super(message);
	}
}
