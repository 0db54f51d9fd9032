package jet.server.jrc.resource;

import java.util.Date;

import jet.server.api.ReportVersionRecord;

/**
 * A version of a report as the remote API hands it out.
 */
public class ReportVersionRecordImpl implements ReportVersionRecord {
	private static final long serialVersionUID = 1L;

	private String versionId;
	private String report;
	private int versionNumber;
	private String versionName;
	/**
	 * The date is held as given, without a copy.
	 */
	private Date createdTime;
	private String creator;
	private String realPath;

	public ReportVersionRecordImpl(String versionId, String report, int versionNumber, String versionName,
			Date createdTime, String creator, String realPath) {
		this.versionId = versionId;
		this.report = report;
		this.versionNumber = versionNumber;
		this.versionName = versionName;
		this.createdTime = createdTime;
		this.creator = creator;
		this.realPath = realPath;
	}

	public String getReport() {
		return report;
	}

	public String getVersionID() {
		return versionId;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionNumber() {
		return versionNumber;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public String getCreator() {
		return creator;
	}

	/**
	 * The same value getReport gives.
	 */
	public String getResourcePath() {
		return report;
	}

	public String getRealPath() {
		return realPath;
	}
}
