package jet.server.monitor.api.adhoc;

/**
 * One ad hoc engine as the monitor shows it.
 */
public interface AdhocEngineInfo
{
	public String getEngineID();

	public void setEngineID(String engineID);

	public String getSessionID();

	public void setSessionID(String sessionID);

	public String getRunningStatus();

	/**
	 * Takes a status number and getRunningStatus gives back its name;
	 * AdhocConstants.ENGINE_STATUS_VALUES maps them, e.g. 3 reads "Running".
	 */
	public void setRunningStatus(int runningStatus);

	/**
	 * The status as a number, for sorting and comparing.
	 */
	public int getStatusIntValue();

	public String[] getReports();

	public void setReports(String[] reports);

	public String getRunningReport();

	public void setRunningReport(String runningReport);

	public long getCreatedTime();

	public void setCreateTime(long createTime);

	public long getRunningTime();

	public void setRunningTime(long runTime);
}
