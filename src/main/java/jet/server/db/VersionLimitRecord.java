package jet.server.db;

/**
 * How many result versions a report of a catalog keeps.
 */
public interface VersionLimitRecord {

	public int getRecordId();

	/**
	 * 0 means no limit, as in VersionLimitTable.getMaxAmount.
	 */
	public int getMaxAmount();

	public String getCatalogFile();

	public String getReportFile();

	public String getSubmitter();
}
