package jet.server.intf.resource;

import jet.server.api.VersionRecord;
import jet.server.api.exception.NoPrivilegeException;

/**
 * A version of a resource (a node of type 3): its number, the resource it belongs to and the
 * entity (the file and its description) it holds.
 */
public interface Version extends Node {

	/**
	 * Node type 3, the kind of this node, is not resource type 3, which is a result.
	 */
	public int getVersionNumber();

	/** @return the id of the resource the version belongs to */
	public int getResourceID();

	/**
	 * The entity's getResourceType says which ResourceInfo subinterface it implements.
	 */
	public ResourceInfo getEntity();

	/**
	 * Replaces what the version holds; getVersionNumber is a separate value.
	 */
	public void setEntity(ResourceInfo entity);

	/**
	 * @return the version as the remote API hands it out (a catalog, report or result version
	 *         record)
	 */
	public VersionRecord toVersionRecord(ResourceTreeManager manager, String userName) throws NoPrivilegeException;
}
