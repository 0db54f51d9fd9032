package jet.server.api;

/**
 * One version of a report.
 */
public interface ReportVersionRecord extends VersionRecord
{
	/**
	 * The report this version belongs to.
	 */
	public String getReport();
}
