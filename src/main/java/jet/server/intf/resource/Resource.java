package jet.server.intf.resource;

/**
 * A resource node of the tree: a catalog, a report or a result (getResourceType 1, 2, 3) whose
 * versions the version service keeps; the entity is its latest version. A report's results hang
 * below it as a result resource.
 */
public interface Resource extends Node {
	/**
	 * The value is 1, 2 or 3 as the class comment lists, returned as a byte;
	 * ResourceInfo.getResourceType returns the same codes as an int.
	 */
	public byte getResourceType();

	/** @return the directory the resource's files are kept in, if one is set */
	public String getRealDir();

	/** @return the latest version, null before the first one */
	public ResourceInfo getEntity();

	/** @return the number of the latest version, 0 before the first one */
	public int getLatestVersionNumber();

	/** @return the resource that holds the results of this report, null if none */
	public Resource getResult();

	/**
	 * Hangs the result resource that getResult returns below this report.
	 */
	public void setResult(Resource result);

	/** @return true if the resource has its own archive policy rather than its folder's */
	public boolean isEnableArchivePolicy();

	/** @return true if a new version is added beside the old ones rather than replacing them */
	public boolean isArchiveNewVersion();

	/** @return the number of versions kept, 0 for no limit */
	public int getMaxVersionAmount();

	/**
	 * 0 lifts the limit on kept versions.
	 */
	public void setMaxVersionAmount(int amount);

	/** Drops the versions the resource holds, once they are removed. */
	public void removeVersions();
}
