package jet.server.db.security2;

import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import jet.server.jrc.resource.ResourceTreeManagerImpl;

/**
 * The ACL of each resource or resource version: (resource path, version number) gives an ACL id.
 * Version -1 stands for the resource itself.
 */
public interface AclsWithResourceTable {

	/**
	 * @return the new record, or null when it could not be written
	 */
	public AclsWithResourceRecord addRecord(String resourcePath, int versionNumber, String name, String creatorName, Date createTime);

	public boolean deleteRecord(int id);

	/**
	 * versionNumber -1 removes the ACL of the resource itself, not the ACL of one of its versions.
	 */
	public boolean deleteRecord(String resourcePath, int versionNumber);

	public AclsWithResourceRecord getRecordByID(int id);

	/**
	 * versionNumber -1 selects the resource's own ACL rather than a version's.
	 */
	public AclsWithResourceRecord getRecord(String resourcePath, int versionNumber);

	/**
	 * @return the ACL id, or -1 when there is none
	 */
	public int getRecordIDByResourcePath(String resourcePath, int versionNumber);

	/**
	 * Ids of every ACL in this table; compare AclTable.getAllAclID, which lists them as text.
	 */
	public Vector getAllAclID();

	/**
	 * Moves the ACL ids kept by the resource nodes of older versions into this table, once.
	 */
	public void mergeOldInformation(ResourceTreeManagerImpl treeManager) throws SQLException;

	public void close();
}
