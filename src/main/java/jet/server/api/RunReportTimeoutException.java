package jet.server.api;

import jet.JSException;

/**
 * <p>Title: jet.server.api</p>
 * <p>Description: general exception thrown by a running or scheduled task</p>
 */
public class RunReportTimeoutException extends JSException {
	private static final long serialVersionUID = -4857903109050539323L;

	/**
	 * Set only by the single-String constructor. That constructor stores its argument as the
	 * result name and passes nothing to the superclass.
	 */
	private String resultName = null;

	/**
	 * create an instance by an error key and associated parameters.
	 * If the param throwable is not null, it is the original exception
	 * that caused this exception to occur.
	 *
	 * @param errorKey
	 * @param parameters
	 * @param throwable
	 */
	public RunReportTimeoutException(
		String errorKey,
		Object[] parameters,
		Throwable throwable)
	{
		super(errorKey, parameters, throwable);
	}
	
	/**
	 * Leaves resultName null, as do all constructors except the single-String one.
	 */
	public RunReportTimeoutException() {
	}
	
	public RunReportTimeoutException(String resultName) {
	    this.resultName = resultName;
	}
	
	public String getResultName() {
	    return resultName;
	}

	/**
	 * create an instance by a detail message
	 * @param message
	 * @param throwable, The original exception that caused this exception to occur.
	 */
	public RunReportTimeoutException(String message, Throwable throwable) {
		super(message, throwable);
	}

	/**
	 * create an instance by an original exception.
	 * @param throwable
	 */
	public RunReportTimeoutException(Throwable throwable) {
		super(throwable);
	}
}
