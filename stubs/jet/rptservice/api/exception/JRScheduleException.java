/* Stand-in for the maker's report service exception (not in this tree): carries a message number with its arguments. */
package jet.rptservice.api.exception;

import jet.JSvrResource;

public class JRScheduleException extends Exception
{
	private static final long serialVersionUID = 1L;

	/** The message number, or -1 when the exception was made from a cause or a plain text. */
	private int msgNumber = -1;
	private Object[] params = null;

	public JRScheduleException()
	{
		super();
	}

	public JRScheduleException(String message)
	{
		super(message);
	}

	public JRScheduleException(Throwable cause)
	{
		super(cause);
	}

	public JRScheduleException(int msgNumber, Object[] params, Throwable cause)
	{
		super(cause);
		this.msgNumber = msgNumber;
		this.params = params;
	}

	/** The message number, or -1 when the exception was made from a cause or a plain text. */
	public int getErrorKey()
	{
		return msgNumber;
	}

	public String getMessage()
	{
		if (msgNumber != -1)
			return JSvrResource.getMessage(msgNumber, params);
		return super.getMessage();
	}
}
