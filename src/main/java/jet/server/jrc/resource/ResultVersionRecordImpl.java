package jet.server.jrc.resource;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import jet.cs.CSUtil;
import jet.server.api.ResultFiles;
import jet.server.api.ResultVersionRecord;
import jet.server.schedule.JRResultFiles;

/**
 * A result version as the remote API hands it out: the result files of a run with the catalog
 * and report it ran from.
 */
public class ResultVersionRecordImpl implements ResultVersionRecord {
	private static final long serialVersionUID = 1L;

	private String versionID;
	private String versionName;
	private int versionNumber;
	private String catalogFile;
	private String reportFile;
	private String paramFile;
	private String resultFile;
	private String taskID;
	private String submitter;
	private long resultFormats;
	private Date createdTime;
	private Date expirationTime;
	private int launchType;
	private String realPath;
	private int expirationMethod;
	private int reportAmount;
	private Hashtable reportSheets;
	private Hashtable reportSheetResults;

	public ResultVersionRecordImpl(String versionID, String versionName, int versionNumber, String catalogFile,
			String reportFile, String paramFile, String resultFile, String taskID, String submitter,
			long resultFormats, Date createdTime, Date expirationTime, int launchType, String realPath,
			int expirationMethod, int reportAmount, Hashtable reportSheets, Hashtable reportSheetResults) {
		this.versionID = versionID;
		this.versionName = versionName;
		this.versionNumber = versionNumber;
		this.catalogFile = catalogFile;
		this.reportFile = reportFile;
		this.paramFile = paramFile;
		this.resultFile = resultFile;
		this.taskID = taskID;
		this.submitter = submitter;
		this.resultFormats = resultFormats;
		this.createdTime = createdTime;
		this.expirationTime = expirationTime;
		this.launchType = launchType;
		this.realPath = realPath;
		this.expirationMethod = expirationMethod;
		this.reportAmount = reportAmount;
		this.reportSheets = reportSheets;
		this.reportSheetResults = reportSheetResults;
	}

	public String getVersionID() {
		return versionID;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionNumber() {
		return versionNumber;
	}

	public String getCatalogFile() {
		return catalogFile;
	}

	public String getReportFile() {
		return reportFile;
	}

	/**
	 * The resource path of a result version is its report file, so this gives the same value as
	 * getReportFile.
	 */
	public String getResourcePath() {
		return reportFile;
	}

	public String getParamFile() {
		return paramFile;
	}

	public String getResultFile() {
		return resultFile;
	}

	public String getRealPath() {
		return realPath;
	}

	/**
	 * The creator and the submitter are the same person here; both getters return the submitter.
	 */
	public String getCreator() {
		return submitter;
	}

	public String getSubmitter() {
		return submitter;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public Date getExpirationTime() {
		return expirationTime;
	}

	public int getExpirationMethod() {
		return expirationMethod;
	}

	/** @return the files of the result: by the formats of the run, else by the result file's extension */
	public ResultFiles getAllResultFiles() {
		return files(resultFile);
	}

	/** @return the result files of each report sheet by sheet name */
	public Hashtable getAllReportResultFiles() {
		Hashtable files = new Hashtable();
		// With no sheet results the table comes back empty, not null.
		if (reportSheetResults != null) {
			Enumeration sheets = reportSheetResults.keys();
			while (sheets.hasMoreElements()) {
				Object sheet = sheets.nextElement();
				// Each sheet value must be a String file name. A sheet's files follow the same
				// rule as the whole result, using the run's formats when they are set.
				files.put(sheet, files((String) reportSheetResults.get(sheet)));
			}
		}
		return files;
	}

	/**
	 * When resultFormats is nonzero, the files come from the run's formats and report amount, and
	 * the file's own extension is ignored. When it is 0, the single format comes from the file's
	 * extension. Both use the name without its extension.
	 */
	private ResultFiles files(String file) {
		if (resultFormats != 0)
			return new JRResultFiles(CSUtil.getNameWithoutExt(file), resultFormats, reportAmount);
		return new JRResultFiles(CSUtil.getNameWithoutExt(file), CSUtil.getExtName(file));
	}

	/**
	 * Writes into props when one is given, so keys not listed here stay as they were. Times are
	 * written as milliseconds from Date.getTime. The name, number, task and formats are not
	 * written.
	 */
	public Properties toProperties(Properties props) {
		Properties p = props == null ? new Properties() : props;
		put(p, "jrs.version_id", versionID);
		put(p, "jrs.catalog", catalogFile);
		put(p, "jrs.report", reportFile);
		put(p, "jrs.param_file", paramFile);
		put(p, "jrs.result", resultFile);
		put(p, "jrs.created_time", createdTime == null ? null : String.valueOf(createdTime.getTime()));
		put(p, "jrs.expired_time", expirationTime == null ? null : String.valueOf(expirationTime.getTime()));
		put(p, "jrs.uid", submitter);
		return p;
	}

	/**
	 * Properties refuses null values, so null fields are skipped and an earlier value under the
	 * same key is left in place.
	 */
	private static void put(Properties p, String key, String value) {
		if (value != null)
			p.put(key, value);
	}
}
