package jet.server.jrc.engine;

/**
 * A task that runs a report, told by the engine context of its run (through a RemoteTaskListener
 * when the report runs on another node) how the run goes.
 */
public interface RemoteEngineMsgListener {
	/**
	 * Called when the run begins; finished follows when it ends.
	 */
	public void started();

	public void finished();

	/** A message of the engine about the run. */
	public void engineMassage(String msg);

	/** A thread of the run failed. */
	public void ThreadException(String reason, Throwable throwable);

	/** An error the engine met in a module, the run going on. */
	public void noteError(String module, Throwable throwable);
}
