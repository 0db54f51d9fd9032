package jet.server.api;

/**
 * Keeps the large reports that are running or done.
 */
public interface LargeReportManager
{
	/**
	 * Removes the record of a large report.
	 * @param docuId the key of the report
	 * @param isBreak true to stop the report if it still runs
	 */
	public void removeLargeReport(String docuId, boolean isBreak);
}
