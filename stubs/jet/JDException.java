/* Stand-in for the maker's viewer (DHTML) exception (not in this tree): carries a message number with its arguments. */
package jet;

public class JDException extends Exception
{
	private static final long serialVersionUID = 1L;

	/** The message number, or -1 when the exception was made from a cause or nothing. */
	private int msgNumber = -1;
	private Object[] params = null;

	public JDException()
	{
		super();
	}

	public JDException(Throwable cause)
	{
		super(cause);
	}

	public JDException(int msgNumber)
	{
		this(msgNumber, null, null);
	}

	public JDException(int msgNumber, Object[] params)
	{
		this(msgNumber, params, null);
	}

	public JDException(int msgNumber, Throwable cause)
	{
		this(msgNumber, null, cause);
	}

	public JDException(int msgNumber, Object[] params, Throwable cause)
	{
		super(cause);
		this.msgNumber = msgNumber;
		this.params = params;
	}

	public String getMessage()
	{
		if (msgNumber != -1)
			return JSvrResource.format(String.valueOf(msgNumber), params);
		return super.getMessage();
	}
}
