/*
 * Declares the storage operations for ACL entries, implemented by AclEntryTableImpl over a
 * database table. Entries are found by entry ID, by ACL ID, or by principal name and type,
 * optionally narrowed by the positive flag; lookups return AclEntryRecord objects or Vectors of
 * them, and changes report success as a boolean.
 */
package jet.server.db.security2;

import java.util.Vector;

public interface AclEntryTable {
  public AclEntryRecord addRecord(int aclID, byte principalType, String principalName, boolean positive, int perms);
  public boolean deleteRecord(int aclID);
  public boolean deleteRecord(int aclID, String principalName, byte principalType);
  public boolean deleteRecord(int aclID, String principalName, byte principalType, boolean positive);
  public boolean deleteRecord(String principalName, byte principalType);
  public boolean updatePermissions(int entryID, int permissions);
  public AclEntryRecord getAclEntryRecordByEntryID(int entryID);
  public Vector getAclEntryRecords(int aclID);
  public AclEntryRecord getAclEntryRecord(int aclID, String principalName, byte principalType, boolean positive);
  public boolean updatePosPermissions(int aclID, String principalName, byte principalType, int permissions);
  public boolean updateNegPermissions(int aclID, String principalName, byte principalType, int permissions);
  public Vector getAclEntryRecords(String principalName, byte principalType);
  public void close();
}
