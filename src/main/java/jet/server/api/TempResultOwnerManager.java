package jet.server.api;

/**
 * Records which owner (user session) may read which temporary result.
 */
public interface TempResultOwnerManager
{
	/**
	 * The age limit removeOwnersIfTimeout uses: owners registered longer ago than this are
	 * dropped.
	 */
	public void setTimeout(long timeout);

	public void registerOwner(String owner, String resourceId);

	public boolean isOwner(String owner, String resourceId);

	public void removeOwner(String owner, String resourceId);

	/** Removes the owners registered longer ago than the timeout. */
	public void removeOwnersIfTimeout();
}
