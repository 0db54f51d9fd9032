package jet.server.intf.version;

import java.util.Vector;

import jet.server.db.version.ResultVersionRecord;

/**
 * The table of the result versions of dynamic resources (reports found on disk below a folder,
 * not stored as nodes): the versions are kept by report name.
 */
public interface DynamicResultVersionTable {
	/** @return the id of the new version, -1 if it could not be added */
	public int addRecord(String reportname, String creator, long createdtime, int catalogversion, int catalogresource,
			int reportversion, int reportresource, String paramFile, String resultFile, long resultFmts,
			int launchType, String taskID, long expirationTime, boolean expire, int expireationMethod,
			int reportAmount);

	/** @return that version of the report's results, null if there is none */
	public ResultVersionRecord getRecord(String repname, int versionId);

	/** @return the records of the report's result versions */
	public Vector getAllRecords(String reportname);

	/**
	 * Takes Object, though getRecord returns ResultVersionRecord.
	 */
	public boolean updateRecord(Object record);

	/**
	 * Takes a version number, while getRecord takes a version id. getVersionRecordId turns a
	 * report name and number into that id.
	 */
	public boolean deleteRecord(String reportname, int verNum);

	public boolean deleteRecords(String reportname);

	/**
	 * Together with getVersionAmount and delEarliestVersion, this trims a report's results to a
	 * number of versions.
	 */
	public ResultVersionRecord getEarliestVerRec(String reportName);

	public int getVersionAmount(String reportName);

	public boolean delEarliestVersion(String reportName);

	/** @return the records of the results run from the catalog resource */
	public Vector getRecordsByCatalog(int catalogid);

	/** @return the record with that id, null if there is none */
	public ResultVersionRecord getRecordByID(int resourceID);

	/** @return the id of that version of the report's results */
	public int getVersionRecordId(String reportName, int verNo);

	/** @return the records of the versions whose expiration time is past */
	public Vector getExpiredVersions();
}
