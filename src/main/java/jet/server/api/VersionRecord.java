package jet.server.api;

import java.io.Serializable;
import java.util.Date;

/**
 * One version of a resource.
 */
public interface VersionRecord extends Serializable
{
	public String getVersionID();

	public String getVersionName();

	/**
	 * An int kept apart from the string id of getVersionID and from getVersionName.
	 */
	public int getVersionNumber();

	public Date getCreatedTime();

	public String getCreator();

	/**
	 * The path of the resource in the resource tree.
	 */
	public String getResourcePath();

	/**
	 * The path of the version's file on disk.
	 */
	public String getRealPath();
}
