package jet.api;

/**
 * Thrown by the designer API when a report or catalog operation fails; carries the error text the
 * designer recorded, or the exception that made the operation fail.
 */
public class DesignerErrorException extends Exception
{
	public DesignerErrorException(String message)
	{
		super(message);
	}

	/**
	 * Keeps the failing exception as the cause, so its stack trace stays available.
	 */
	public DesignerErrorException(Throwable cause)
	{
		super(cause);
	}
}
