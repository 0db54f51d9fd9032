package jet.server.intf.resource;

import jet.server.api.VersionRecord;
import jet.server.jrc.resource.ResourceTreeManagerImpl;

/**
 * A version of a resource (a node of type 3): its number and the entity (the file and its
 * description) it holds.
 */
public interface Version extends Node {

	public int getVersionNumber();

	public ResourceInfo getEntity();

	public void setEntity(ResourceInfo entity);

	/**
	 * @return the version as the remote API hands it out (a catalog, report or result version
	 *         record)
	 */
	public VersionRecord toVersionRecord(ResourceTreeManagerImpl manager, String userName);
}
