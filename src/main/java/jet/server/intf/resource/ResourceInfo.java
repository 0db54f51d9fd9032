package jet.server.intf.resource;

import java.io.Serializable;

/**
 * What one version of a resource holds: its name, creator and creation time, its number, and the
 * file it keeps (getRealPath). The resource type says which kind it is: 1 catalog (CatalogInfo),
 * 2 report (ReportInfo), 3 result (ResultInfo).
 */
public interface ResourceInfo extends Serializable {
	/**
	 * Says which subinterface this object implements: 1 CatalogInfo, 2 ReportInfo, 3 ResultInfo.
	 */
	public int getResourceType();

	public String getName();

	public void setName(String name);

	public String getCreator();

	public void setCreator(String creator);

	/** @return the creation time in milliseconds, 0 when not set */
	public long getCreatedTime();

	public void setCreatedTime(long time);

	/**
	 * The number of this version within its resource, the same number the path-and-version lookups
	 * take.
	 */
	public int getVersionNumber();

	public void setVersionNumber(int versionNumber);

	/** @return the file the version keeps */
	public String getRealPath();
}
