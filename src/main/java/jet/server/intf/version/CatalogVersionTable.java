package jet.server.intf.version;

import java.util.Vector;

/**
 * The table of catalog versions: one record per version of a catalog resource (recId), keeping the
 * catalog file.
 */
public interface CatalogVersionTable {
	/** @return the number of the new version, -1 if it could not be added */
	public int addRecord(String versionName, int recId, String creator, long crTime, String modifier, long modTime,
			String catFile);

	/** @return the record of that version of the resource, null if there is none */
	public Object getRecord(int versionNumber, int recId);

	/**
	 * Takes Object, as getRecord returns one.
	 */
	public boolean updateRecord(Object record);

	public boolean delRecord(int version, int recId);

	public boolean delRecords(int recId);

	/** @return the records of the resource's versions */
	public Vector getAllRecords(int recId);

	public Object getLatestVerRec(int recId);

	/**
	 * With getVersionAmount and delEarliestVersion, this gives what is needed to cut a resource
	 * down to a number of versions.
	 */
	public Object getEarliestVerRec(int recId);

	public int getVersionAmount(int resId);

	public boolean delEarliestVersion(int resId);
}
