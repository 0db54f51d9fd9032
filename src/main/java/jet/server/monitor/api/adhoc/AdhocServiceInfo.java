package jet.server.monitor.api.adhoc;

/**
 * One ad hoc service as the monitor shows it.
 */
public interface AdhocServiceInfo
{
	public String getSessionID();

	public void setSessionID(String sessionID);

	public String getUserName();

	public void setUserName(String userID);

	public String[] getEngines();

	public void setEngines(String[] engines);

	public long getStartedTime();

	public void setStartedTime(long created);

	public long getLastAccessedTime();

	public void setlastAccessedTime(long lastAccessedTime);

	public String getStatus();

	/**
	 * Takes a status number; AdhocConstants.SERVICE_STATUS_VALUES names it, e.g. 1 reads "Active".
	 */
	public void setStatus(int serviceStatus);

	public int getStatusIntValue();

	public String[] getReportSets();

	public void setReportSets(String[] reportSets);
}
