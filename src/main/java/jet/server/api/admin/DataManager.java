package jet.server.api.admin;

import java.util.Vector;

import jet.server.api.exception.NoPrivilegeException;

/**
 * Administers the dynamic resource nodes whose data is no longer valid.
 */
public interface DataManager
{
	public Vector getAllInvalidDynamicNodes(String userName, String password) throws NoPrivilegeException;

	/**
	 * Takes nodes found by getAllInvalidDynamicNodes; both calls check the caller and may throw
	 * NoPrivilegeException.
	 */
	public void deleteInvalidDynamicNodes(String userName, Vector nodes, String password) throws NoPrivilegeException;
}
