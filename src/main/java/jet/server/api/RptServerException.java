package jet.server.api;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import jet.JCliResource;
import jet.JSException;

/**
 * <p>Title: jet.server.api</p>
 * <p>Description: general exception thrown by report server</p>
 */
public class RptServerException extends JSException {
	private static final long serialVersionUID = -4857903109050539303L;

	/**
	 * Stays null unless one of the two constructors that take a List sets it, so callers of
	 * getEngineErrors must handle null. The list reference is stored and returned as given.
	 */
	private List engineErrors = null;

	/**
	 * create an instance by an error number and associated parameters.
	 * If the param throwable is not null, it is the original exception
 	 * that caused this exception to occur.
     *
	 * @param errorNumber
	 * @param parameters
	 * @param throwable
	 */
	public RptServerException(
		int errorNumber,
		Object[] parameters,
		Throwable throwable)
	{
		super(errorNumber, parameters, throwable);
	}

	/**
	 * create an instance by an error number.
	 * If the param throwable is not null, it is the original exception
 	 * that caused this exception to occur.
     *
	 * @param errorNumber
	 * @param throwable
	 */
	public RptServerException(int errorNumber, Throwable throwable) {
		super(errorNumber, throwable);
	}

	/**
	 * create an instance by an error number.
 	 *
	 * @param errorNumber
	 */
	public RptServerException(int errorNumber) {
		super(errorNumber);
	}

	/**
	 * create an instance by an original exception.
	 * @param throwable
	 */
	public RptServerException(Throwable throwable) {
		super(throwable);
	}
	
	public RptServerException(Throwable throwable, List engineErrors) {
		super(throwable);
		this.engineErrors = engineErrors;
	}

	/**
	 * create an instance by a detail message
 	 *
	 * @param message
	 */
	public RptServerException(String message) {
		super(message);
	}

	/**
	 * create an instance by a detail message
	 * @param message
	 * @param throwable, The original exception that caused this exception to occur.
	 */
	public RptServerException(String message, Throwable throwable) {
		super(message, throwable);
	}
	
	public RptServerException(String message, Throwable throwable, List engineErrors) {
	    super(message, throwable);
	    this.engineErrors = engineErrors;
	}

	/**
	 * When a cause exists, its full stack trace is appended in brackets after a localized label,
	 * so the text can span many lines. Without a cause, the result equals the superclass text.
	 */
	public String toString() {
		StringWriter sw = new StringWriter();
		if (getCause() != null)
			getCause().printStackTrace(new PrintWriter(sw));
		return super.toString()
			+ ((getCause() != null)
				? "["
					+ JCliResource.getMessage("CS_MSG_111")
					+ ":"+sw.toString()+ "]"
				: "");
	}

    /**
     * Returns the same value as getCause().
     */
    public Throwable getOriginalThrowable() {
        return getCause();
    }
    
    public List getEngineErrors() {
        return engineErrors;
    }
}
