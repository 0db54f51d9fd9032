package jet.server.trigger;

/**
 * Counts the references held on it, so it is not deleted while in use.
 */
public interface Referencable
{
	public void incRef();

	public void decRef();

	/**
	 * The number of incRef calls not yet matched by a decRef call.
	 */
	public int getReferenced();
}
