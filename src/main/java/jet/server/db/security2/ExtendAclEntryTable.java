/*
 * Declares storage for extended ACL entries. Entries are added, deleted, updated or fetched by
 * principal name and byte principal type, listed in full or by type, and the store is released
 * with close.
 */
package jet.server.db.security2;

import java.util.Vector;

public interface ExtendAclEntryTable
{
	public ExtendAclEntryRecord addRecord(String principalName, byte principalType, int permissions);
	public boolean deleteRecord(String userGroupName, byte principalType);
	public boolean updatePermissions(String extendAclName, byte principalType, int perms);
	public ExtendAclEntryRecord getExtendAclEntryRecord(String extendAclName, byte principalType);
	public Vector getExtendAclEntryRecords();
	public Vector getExtendAclEntryRecordsByPrincipaltype(byte principalType);
	public void close();
}
