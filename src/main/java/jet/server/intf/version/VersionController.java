package jet.server.intf.version;

import jet.server.intf.resource.ResourceInfo;
import jet.util.IntKeyHashtable;

/**
 * Keeps the versions of the resources of a realm: each version a ResourceInfo of the resource's
 * type (1 catalog, 2 report, 3 result) under the resource's id and its version number.
 */
public interface VersionController {
	/** @return the number of the new version, -1 if it could not be added */
	public int addVersion(ResourceInfo resource, int id, String operatorName);

	/**
	 * Returns nothing, so a version that could not be updated is not reported.
	 */
	public void updateVersion(ResourceInfo resource, int id, int version, String operatorName);

	/** @return that version of the resource, null if there is none */
	public ResourceInfo getVersion(int resId, int versionID, int resourceType);

	/** @return the version with that record id */
	public ResourceInfo getVersionByID(int verID, int resourceType);

	/**
	 * resourceType takes the same values as everywhere here: 1 catalog, 2 report, 3 result.
	 */
	public ResourceInfo getLatestVersion(int resId, int resourceType);

	/** @return the resource's versions by version number */
	public IntKeyHashtable getVersions(int resId, int resourceType);

	/**
	 * Takes a version number of the resource. removeVersionByID takes the version's record id
	 * instead.
	 */
	public boolean removeVersion(int resId, int version, int resourceType);

	public boolean removeVersionByID(int verID, int resourceType);

	public boolean removeVersions(int resId, int resourceType);

	/** Removes the earliest versions of the resource until keepAmount are left. */
	public boolean adjustVersions(int id, int resourceType, int keepAmount);
}
