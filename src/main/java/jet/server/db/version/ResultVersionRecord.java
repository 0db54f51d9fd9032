package jet.server.db.version;

import java.io.Serializable;

/**
 * A version of a report result: the catalog and report versions it was run from, its parameter
 * and result files, result formats, launch type, task, expiry and the report name of a dynamic
 * result.
 */
public class ResultVersionRecord extends AbstractVersionRecord implements Serializable
{
	/**
	 * The catalog version and resource the result was run from; reportVerNum and reportResNum do
	 * the same for the report.
	 */
	private int catalogVerNum;
	private int catalogResNum;
	private int reportVerNum;
	private int reportResNum;
	private String paramFile;
	private String resultFile;
	private long resultFmts;
	private int launchType;
	private String taskID;
	private long expirationTime;
	private boolean expire;
	private int expireationMethod;
	private String specifiedFolder;
	/**
	 * Not set by the full constructor, so it stays 0 until setReportAmount is called.
	 */
	private int reportAmount;
	/**
	 * Not set by the full constructor. It is only meant for dynamic results and stays null unless
	 * setReportName is called.
	 */
	private String reportName;

	/**
	 * Every field is 0, false or null until set; for records built field by field.
	 */
	public ResultVersionRecord()
	{
	}

	/**
	 * Sets everything except reportAmount and reportName, which the caller must set through their
	 * setters.
	 */
	public ResultVersionRecord(int versionId, String versionName, int recId, String creator, long crtTime,
			String modifier, long modTime, int catalogVerNum, int catalogResNum, int reportVerNum, int reportResNum,
			String paramFile, String resultFile, long resultFmts, int launchType, String taskID, long expirationTime,
			boolean expire, int expireationMethod, String specifiedFolder)
	{
		// verId, verName, recId, creator, crtTime, modifier and modTime are inherited from
		// AbstractVersionRecord.
		this.verId = versionId;
		this.verName = versionName;
		this.recId = recId;
		this.creator = creator;
		this.crtTime = crtTime;
		this.modifier = modifier;
		this.modTime = modTime;
		this.catalogVerNum = catalogVerNum;
		this.catalogResNum = catalogResNum;
		this.reportVerNum = reportVerNum;
		this.reportResNum = reportResNum;
		this.paramFile = paramFile;
		this.resultFile = resultFile;
		this.resultFmts = resultFmts;
		this.launchType = launchType;
		this.taskID = taskID;
		// Taken as given; no check is made against crtTime or against expire.
		this.expirationTime = expirationTime;
		this.expire = expire;
		this.expireationMethod = expireationMethod;
		this.specifiedFolder = specifiedFolder;
	}

	public int getCatalogVerNum()
	{
		return catalogVerNum;
	}

	public void setCatalogVerNum(int catalogVerNum)
	{
		this.catalogVerNum = catalogVerNum;
	}

	public int getCatalogResNum()
	{
		return catalogResNum;
	}

	public void setCatalogResNum(int catalogResNum)
	{
		this.catalogResNum = catalogResNum;
	}

	public int getReportVerNum()
	{
		return reportVerNum;
	}

	public void setReprotVerNum(int reportVerNum)
	{
		this.reportVerNum = reportVerNum;
	}

	public int getReportResNum()
	{
		return reportResNum;
	}

	public void setReportResNum(int reportResNum)
	{
		this.reportResNum = reportResNum;
	}

	public String getParamFile()
	{
		return paramFile;
	}

	public void setParamFile(String paramFile)
	{
		this.paramFile = paramFile;
	}

	public String getResultFile()
	{
		return resultFile;
	}

	public void setResultFiles(String resultFile)
	{
		this.resultFile = resultFile;
	}

	public long getResultFmts()
	{
		return resultFmts;
	}

	public void setResultFmts(long resultFmts)
	{
		this.resultFmts = resultFmts;
	}

	public int getLaunchType()
	{
		return launchType;
	}

	public void setLaunchType(int launchType)
	{
		this.launchType = launchType;
	}

	public String getTaskID()
	{
		return taskID;
	}

	public void setTaskID(String taskID)
	{
		this.taskID = taskID;
	}

	public long getExpirationTime()
	{
		return expirationTime;
	}

	public void setExpirationTime(long expirationTime)
	{
		this.expirationTime = expirationTime;
	}

	public boolean getExpire()
	{
		return expire;
	}

	public void setExpire(boolean expire)
	{
		this.expire = expire;
	}

	public int getExpireationMethod()
	{
		return expireationMethod;
	}

	public void setExpireationMethod(int expireationMethod)
	{
		this.expireationMethod = expireationMethod;
	}

	public String getSpecifiedFolder()
	{
		return specifiedFolder;
	}

	public void setSpecifiedFolder(String specifiedFolder)
	{
		this.specifiedFolder = specifiedFolder;
	}

	public int getReportAmount()
	{
		return reportAmount;
	}

	public void setReportAmount(int reportAmount)
	{
		this.reportAmount = reportAmount;
	}

	public String getReportName()
	{
		return reportName;
	}

	public void setReportName(String reportName)
	{
		this.reportName = reportName;
	}
}
