package jet.server.jrc.resource;

import jet.server.intf.resource.ReportInfo;

public class ReportInfoImpl extends ResourceInfoImpl implements ReportInfo {
	private String reportFile = null;

	public ReportInfoImpl() {
		// Resource type 2 is a report.
		setResourceType(2);
	}

	public String getReportFile() {
		return reportFile;
	}

	public void setReportFile(String reportFile) {
		this.reportFile = reportFile;
	}

	/**
	 * A report version's real path is its report file, and is null until set.
	 */
	public String getRealPath() {
		return reportFile;
	}
}
