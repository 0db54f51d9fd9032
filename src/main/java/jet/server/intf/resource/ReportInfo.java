package jet.server.intf.resource;

/**
 * A report version: the report file it keeps.
 */
public interface ReportInfo extends ResourceInfo {
	/**
	 * The report file of this version; getResourceType is 2 for this kind.
	 */
	public String getReportFile();

	public void setReportFile(String reportFile);
}
