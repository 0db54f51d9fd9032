package jet.server.db.version;

/**
 * A read-only holder for one DRESULT row; every field is fixed in the constructor, with no
 * setters.
 */
public class DynamicResultDetailRecord
{

	/** The report set name */
	private String reportSet = null;

	/** The version number */
	private int versionId = -1;

	/** The report name */
	private String report = null;

	/** The report display name */
	private String reportDisplayname = null;

	/** The result file */
	private String result = null;

	/**
	 * parameterized constructor
	 */
	public DynamicResultDetailRecord(
		String reportSet,
		int versionId,
		String report,
		String reportDisplayname,
		String result)
	{
		// Fields are stored as given; nulls are kept.
		this.reportSet = reportSet;
		this.versionId = versionId;
		this.report = report;
		this.reportDisplayname = reportDisplayname;
		this.result = result;
	}

	public String getReportSet()
	{
		return reportSet;
	}

	public int getVersionId()
	{
		return versionId;
	}

	public String getReport()
	{
		return report;
	}

	public String getReportDisplayname()
	{
		return reportDisplayname;
	}

	public String getResult()
	{
		return result;
	}

}
