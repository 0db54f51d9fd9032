package jet.server.schedule;

/**
 * Something whose pending changes a CommitRunner writes out in the background once notifications
 * have gone quiet.
 */
public interface Committer
{
	/**
	 * Any failure is thrown to the runner that called it.
	 */
	public void commit() throws Exception;
}
