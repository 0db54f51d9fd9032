package jet.server.intf.resource;

import java.security.acl.Permission;

import jet.server.api.ResultVersionRecord;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UnknownResource;

/**
 * The resource tree of a realm: its folders, resources and versions, and who may do what on them.
 */
public interface ResourceTreeManager {
	/** @return true if the user has the permission on the node at that path */
	public boolean checkPermission(String path, String user, Permission perm)
			throws NoSuchUserException, UnknownResource;

	/** @return true if the user has the permission on that version of the resource at path */
	public boolean checkPermission(String path, int versionNumber, String user, Permission perm)
			throws NoSuchUserException, UnknownResource;

	/** @return the record of a result version, by the id of its version node */
	public ResultVersionRecord getResultVersionRecord(String versionID) throws NoPrivilegeException, UnknownResource;
}
