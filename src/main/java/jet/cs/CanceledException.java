package jet.cs;

import jet.JCException;

public class CanceledException extends JCException
{
	/**
	 * Set only by the message-and-source constructor; every other constructor leaves it null.
	 */
	private Object source = null;
	
	/** Constructs a new exception with the specified detail message.
	 * The cause is not initialized, and may subsequently be initialized
	 * by a call to {@link #initCause}.
	 *
	 * @param   message   the detail message. The detail message is saved for
	 *          later retrieval by the {@link #getMessage()} method.
	 * @param source	Source that fires the exception.
	 */

	public CanceledException(String message, Object source)
	{
		super(message);
		
		this.source = source;
	}

	/**
	 * The message id forms below pass straight to JCException, which resolves the id and
	 * arguments.
	 */
	public CanceledException(int messageId, Object[] args, Throwable cause)
	{
		super(messageId, args, cause);
	}

	public CanceledException(int messageId, Throwable cause)
	{
		super(messageId, cause);
	}

	public CanceledException(int messageId)
	{
		super(messageId);
	}
	
	/** Constructs a new exception with the specified  detail message and
	 * cause.  <p>Note that the detail message associated with
	 * <code>cause</code> is <i>not</i> automatically incorporated into
	 * this exception's detail message.
	 *
	 * @param  message the detail message (which is saved for later retrieval
	 *         by the {@link #getMessage()} method).
	 * @param  cause the cause (which is saved for later retrieval by the
	 *         {@link #getCause()} method).  (A <tt>null</tt> value is
	 *         permitted, and indicates that the cause is nonexistent or
	 *         unknown.)
	 */

	public CanceledException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	/** Constructs a new exception with the specified detail message.
	 * The cause is not initialized, and may subsequently be initialized
	 * by a call to {@link #initCause}.
	 *
	 * @param   message   the detail message. The detail message is saved for
	 *          later retrieval by the {@link #getMessage()} method.
	 */

	public CanceledException(String message)
	{
		super(message);
	}
	
	public Object getSource()
	{
		return source;
	}
	
}
