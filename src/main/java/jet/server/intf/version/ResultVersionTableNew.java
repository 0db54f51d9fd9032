package jet.server.intf.version;

import java.util.Vector;

/**
 * The table of result versions: one record per version of a result resource, keeping the result
 * files of a run and the catalog and report versions it ran from.
 */
public interface ResultVersionTableNew {
	/** @return the id of the new version, -1 if it could not be added */
	public int addRecord(String versionName, int resourceID, String creator, long createdTime, String modifier,
			long modifiedTime, int catalogVerNum, int catalogResNum, int reportVerNum, int reportResNum,
			String paramFile, String resultFileName, long resultFmts, int launchType, String taskID,
			long expirationTime, boolean expire, int expireationMethod, String specifiedFolder, int reportAmount);

	/**
	 * Keyed by the result resource's id. The dynamic table keys its versions by report name
	 * instead.
	 */
	public Object getRecord(int versionNumber, int resourceID);

	public boolean updateRecord(Object record);

	public boolean delRecord(int versionNumber, int resourceID);

	public boolean delRecords(int resourceID);

	public Vector getAllRecords(int resourceID);

	/**
	 * The same key serves getEarliestVerRec, getVersionAmount and delEarliestVersion, the pieces
	 * for trimming a resource's versions.
	 */
	public Object getLatestVerRec(int resourceID);

	public Object getEarliestVerRec(int resourceID);

	public int getVersionAmount(int resourceID);

	public boolean delEarliestVersion(int resourceID);

	/** @return true if a result of the task is kept */
	public boolean hasResultWithTaskID(String taskID);

	/** @return the records of the results run from the catalog resource */
	public Vector getRecordsByCatalog(int catalogResNum);

	/** @return the records of the results run from the report resource */
	public Vector getRecordsByReport(int reportResNum);
}
