/* Stand-in for the maker's report engine error callback (not in this tree): what an engine tells its listener when something fails. */
package jet.util;

public interface EngineErrorListener
{
	/** An error of the given type, with its message, met by an engine thread. */
	public void noteError(Thread thread, Throwable error, int type, String message);

	/** An exception that ended an engine thread. */
	public void ThreadException(Thread thread, Throwable error);

	/** Hands the errors on to another listener. */
	public void notifyReceiver(EngineErrorListener receiver);
}
