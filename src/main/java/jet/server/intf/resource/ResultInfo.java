package jet.server.intf.resource;

import java.util.Date;
import java.util.Hashtable;

/**
 * A result version: the result files of a report run, the catalog and report versions it ran
 * from, how it was run and when it expires.
 */
public interface ResultInfo extends ResourceInfo {
	/** @return the id of the version record, for a dynamic result the key of its record */
	public int getResID();

	/**
	 * For a dynamic result, the id set here is the key of its record.
	 */
	public void setResID(int id);

	public int getCatalogResourceId();

	/**
	 * The spelling setCatalogReourceId is kept as it stands; it sets what getCatalogResourceId
	 * returns.
	 */
	public void setCatalogReourceId(int id);

	/**
	 * The catalog and report ids and version numbers say exactly which versions the result ran
	 * from.
	 */
	public int getCatalogVerNum();

	public void setCatalogVerNum(int versionNumber);

	public int getReportResourceId();

	public void setReportResourceId(int id);

	public int getReportVerNum();

	public void setReportVerNum(int versionNumber);

	public String getParamFile();

	public void setParamFile(String paramFile);

	public String getResultFile();

	public void setResultFile(String resultFile);

	/** @return the formats of the result files, one bit each */
	public long getResultFormats();

	/**
	 * formats is a bit set, one bit per format, so several formats are combined by OR.
	 */
	public void setResultFormats(long formats);

	/**
	 * The launch type and task id record how the result was started.
	 */
	public int getLaunchType();

	public void setLaunchType(int launchType);

	public String getTaskId();

	public void setTaskId(String taskId);

	/** @return true if the result expires */
	public boolean getExpire();

	/**
	 * getExpireationTime and getExpireationMethod matter only when this is true; both spellings
	 * are kept as they stand.
	 */
	public void setExpire(boolean expire);

	public Date getExpireationTime();

	public void setExpireationTime(Date time);

	public int getExpireationMethod();

	public void setExpireationMethod(int method);

	/** @return the folder the result files were written to, if the run named one */
	public String getSpecifiedFolder();

	public void setSpecifiedFolder(String folder);

	/** @return the number of reports of the run (a report set runs several) */
	public int getReportAmount();

	/**
	 * More than 1 only for a report set, which runs several reports.
	 */
	public void setReportAmount(int amount);

	/** @return the display names of the report sheets by sheet name */
	public Hashtable getReportSheets();

	/**
	 * Keyed by sheet name, the same keys used by getReportSheetResults.
	 */
	public void setReportSheets(Hashtable sheets);

	/** @return the result file of each report sheet by sheet name */
	public Hashtable getReportSheetResults();

	public void setReportSheetResults(Hashtable results);
}
