/* Stand-in for the maker's unchecked server exception (not in this tree): carries a message number or key with its arguments. */
package jet;

public class JSRuntimeException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	/** The message number, or -1 when the exception was made from a key or a plain text. */
	private int msgNumber = -1;
	private String msgKey = null;
	private Object[] params = null;

	public JSRuntimeException()
	{
		super();
	}

	public JSRuntimeException(String message)
	{
		super(message);
	}

	public JSRuntimeException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public JSRuntimeException(Throwable cause)
	{
		super(cause);
	}

	public JSRuntimeException(int msgNumber)
	{
		this(msgNumber, null, null);
	}

	public JSRuntimeException(int msgNumber, Throwable cause)
	{
		this(msgNumber, null, cause);
	}

	public JSRuntimeException(int msgNumber, Object[] params, Throwable cause)
	{
		super(cause);
		this.msgNumber = msgNumber;
		this.params = params;
	}

	public JSRuntimeException(String msgKey, Object[] params, Throwable cause)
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
