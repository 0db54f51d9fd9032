/* Stand-in for the maker's report engine start-up exception (not in this tree): wraps what went wrong while an engine was prepared. */
package jet.exception;

public class EngingPreinitException extends Exception
{
	private static final long serialVersionUID = 1L;

	public EngingPreinitException(Throwable exception)
	{
		super(exception);
	}

	/** The error the engine met while it was prepared (an OutOfMemoryError, for one). */
	public Throwable getException()
	{
		return getCause();
	}
}
