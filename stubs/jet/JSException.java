/* Stand-in for the maker's checked server exception (not in this tree): carries a message number or key with its arguments. */
package jet;

public class JSException extends Exception
{
	private static final long serialVersionUID = 1L;

	/** The message number, or -1 when the exception was made from a key or a plain text. */
	private int msgNumber = -1;
	private String msgKey = null;
	private Object[] params = null;

	public JSException()
	{
		super();
	}

	public JSException(String message)
	{
		super(message);
	}

	public JSException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public JSException(Throwable cause)
	{
		super(cause);
	}

	public JSException(int msgNumber)
	{
		this(msgNumber, null, null);
	}

	public JSException(int msgNumber, Throwable cause)
	{
		this(msgNumber, null, cause);
	}

	public JSException(int msgNumber, Object[] params, Throwable cause)
	{
		super(cause);
		this.msgNumber = msgNumber;
		this.params = params;
	}

	public JSException(String msgKey, Object[] params, Throwable cause)
	{
		super(cause);
		this.msgKey = msgKey;
		this.params = params;
	}

	public String getMessage()
	{
		if (msgNumber != -1)
			return JSvrResource.getMessage(msgNumber, params);
		if (msgKey != null)
			return JSvrResource.getMessage(msgKey, params);
		return super.getMessage();
	}
}
