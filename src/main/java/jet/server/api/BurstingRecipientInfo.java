package jet.server.api;

/**
 * Which kinds of recipients a bursting report sheet sends its results to.
 */
public interface BurstingRecipientInfo
{
	/**
	 * Each method tells about one kind of recipient. Several may be true at once.
	 */
	public boolean hasDiskRecipient();

	public boolean hasEmailRecipient();

	public boolean hasFTPRecipient();

	public boolean hasVersionRecipient();
}
