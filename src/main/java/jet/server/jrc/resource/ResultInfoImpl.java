package jet.server.jrc.resource;

import java.util.Date;
import java.util.Hashtable;

import jet.server.intf.resource.ResultInfo;

public class ResultInfoImpl extends ResourceInfoImpl implements ResultInfo {
	/**
	 * -1 marks an id not set yet, and 0 a version number not set yet.
	 */
	private int resID = -1;
	private int catalogResourceId = -1;
	private int catalogVerNum = 0;
	private int reportResourceId = -1;
	private int reportVerNum = 0;
	private String paramFile = null;
	private String resultFile = null;
	private long resultFormats = 0;
	private int launchType = 0;
	private String taskId = null;
	private boolean expire = false;
	private Date expireationTime = null;
	private int expireationMethod = 0;
	private String specifiedFolder = null;
	private int reportAmount = 0;
	private Hashtable reportSheets = null;
	private Hashtable reportSheetResults = null;

	public ResultInfoImpl() {
		// Resource type 3 is a result.
		setResourceType(3);
	}

	/**
	 * A result's real path is its result file, and is null until set.
	 */
	public String getRealPath() {
		return resultFile;
	}

	public int getResID() {
		return resID;
	}

	public void setResID(int id) {
		resID = id;
	}

	public int getCatalogResourceId() {
		return catalogResourceId;
	}

	public void setCatalogReourceId(int id) {
		catalogResourceId = id;
	}

	public int getCatalogVerNum() {
		return catalogVerNum;
	}

	public void setCatalogVerNum(int versionNumber) {
		catalogVerNum = versionNumber;
	}

	public int getReportResourceId() {
		return reportResourceId;
	}

	public void setReportResourceId(int id) {
		reportResourceId = id;
	}

	public int getReportVerNum() {
		return reportVerNum;
	}

	public void setReportVerNum(int versionNumber) {
		reportVerNum = versionNumber;
	}

	public String getParamFile() {
		return paramFile;
	}

	public void setParamFile(String paramFile) {
		this.paramFile = paramFile;
	}

	public String getResultFile() {
		return resultFile;
	}

	public void setResultFile(String resultFile) {
		this.resultFile = resultFile;
	}

	public long getResultFormats() {
		return resultFormats;
	}

	public void setResultFormats(long formats) {
		resultFormats = formats;
	}

	public int getLaunchType() {
		return launchType;
	}

	public void setLaunchType(int launchType) {
		this.launchType = launchType;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public boolean getExpire() {
		return expire;
	}

	public void setExpire(boolean expire) {
		this.expire = expire;
	}

	public Date getExpireationTime() {
		return expireationTime;
	}

	public void setExpireationTime(Date time) {
		expireationTime = time;
	}

	public int getExpireationMethod() {
		return expireationMethod;
	}

	public void setExpireationMethod(int method) {
		expireationMethod = method;
	}

	public String getSpecifiedFolder() {
		return specifiedFolder;
	}

	public void setSpecifiedFolder(String folder) {
		specifiedFolder = folder;
	}

	public int getReportAmount() {
		return reportAmount;
	}

	public void setReportAmount(int amount) {
		reportAmount = amount;
	}

	/**
	 * The tables are handed out and taken as they are, without copies, and are null until set.
	 */
	public Hashtable getReportSheets() {
		return reportSheets;
	}

	public void setReportSheets(Hashtable sheets) {
		reportSheets = sheets;
	}

	public Hashtable getReportSheetResults() {
		return reportSheetResults;
	}

	public void setReportSheetResults(Hashtable results) {
		reportSheetResults = results;
	}
}
