package jet.server.api.custom;

import jet.JSException;

/**
 * Thrown by a customized provider (a security provider plugged in through customizedAPI.xml) when
 * it cannot do what it was asked: a message number with its arguments, or the exception it wraps.
 */
public class JRCustomerException extends JSException {

	/**
	 * Only a message number, for failures with no cause to wrap.
	 */
	public JRCustomerException(int errorNumber) {
		super(errorNumber);
	}

	/**
	 * parameters fill in the message of errorNumber; throwable is kept as the cause.
	 */
	public JRCustomerException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}

	/**
	 * For failures that have only a cause and no message number of their own.
	 */
	public JRCustomerException(Throwable throwable) {
		super(throwable);
	}
}
