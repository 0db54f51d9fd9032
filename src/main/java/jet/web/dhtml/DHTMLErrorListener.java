package jet.web.dhtml;

import java.util.List;
import java.util.Vector;

import jet.util.EngineErrorListener;

/**
 * Collects the errors the engine meets while it runs a DHTML report set: each error with its type,
 * in the order they came, until cleared.
 */
public class DHTMLErrorListener implements EngineErrorListener {
	/**
	 * The two lists run in step: the type of errors[i] is errorTypes[i], and both change only
	 * under the lock.
	 */
	private Vector errors = new Vector();
	private Vector errorTypes = new Vector();

	public synchronized void noteError(Thread thread, Throwable error, int type, String message) {
		errors.addElement(error);
		errorTypes.addElement(Integer.valueOf(type));
	}

	/**
	 * An exception that ended an engine thread counts as an error of type 1.
	 */
	public void ThreadException(Thread thread, Throwable error) {
		noteError(thread, error, 1, error == null ? null : error.getMessage());
	}

	public synchronized void notifyReceiver(EngineErrorListener receiver) {
		for (int i = 0; i < errors.size(); i++)
			receiver.noteError(null, (Throwable) errors.elementAt(i), ((Integer) errorTypes.elementAt(i)).intValue(), null);
	}

	public synchronized List getAllErrors() {
		// A copy, so callers cannot change the collected errors.
		return new Vector(errors);
	}

	/**
	 * The types (Integer) of getAllErrors, index by index.
	 */
	public synchronized List getAllErrorTypes() {
		return new Vector(errorTypes);
	}

	public synchronized void clearErrors() {
		errors.removeAllElements();
		errorTypes.removeAllElements();
	}
}
