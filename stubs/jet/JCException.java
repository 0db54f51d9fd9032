/* Stand-in for the maker's checked client exception (not in this tree): carries a message number or text with its arguments. */
package jet;

public class JCException extends Exception
{
	private static final long serialVersionUID = 1L;

	/** The message number, or -1 when the exception was made from a text. */
	private int msgNumber = -1;
	private Object[] params = null;

	public JCException(String message)
	{
		super(message);
	}

	public JCException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public JCException(int msgNumber)
	{
		this(msgNumber, null, null);
	}

	public JCException(int msgNumber, Throwable cause)
	{
		this(msgNumber, null, cause);
	}

	public JCException(int msgNumber, Object[] params, Throwable cause)
	{
		super(cause);
		this.msgNumber = msgNumber;
		this.params = params;
	}

	public String getMessage()
	{
		if (msgNumber != -1)
			return JSvrResource.getMessage(msgNumber, params);
		return super.getMessage();
	}
}
