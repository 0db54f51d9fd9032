package jet.convert;

/**
 * The description of the report of one conversion.
 */
public interface ReportDescriptionInfo
{
	/**
	 * @return the report node, or null
	 */
	public NodeInfo getReport();

	/**
	 * Releases what the description holds.
	 */
	public void clearMem();
}
