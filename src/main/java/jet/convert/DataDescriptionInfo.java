package jet.convert;

/**
 * The description of the data of one conversion.
 */
public interface DataDescriptionInfo
{
	/**
	 * Releases what the description holds.
	 */
	public void clearMem();
}
