/*
 * Holds one ACL entry row as a plain mutable bean: its own entry ID, the ACL it belongs to, the
 * principal's type and name, a positive flag and a permissions int. AclEntryTableImpl fills it
 * through the setters when reading rows and through the full constructor when adding one.
 */
package jet.server.db.security2;

public class AclEntryRecord {
  private int entryID;
  private int aclID;
  private byte principalType;
  private String principalName;
  /**
   * One ACL and principal can hold one entry with this flag true and another with it false; the
   * table's updatePosPermissions and updateNegPermissions each address only one of them.
   */
  private boolean positive;
  private int permissions;

  public AclEntryRecord() {
  }

  public AclEntryRecord(int entryID, int aclID, byte principalType,
                        String principalName, boolean positive, int permissions) {
    this.entryID = entryID;
    this.aclID = aclID;
    this.principalType = principalType;
    this.principalName = principalName;
    this.positive = positive;
    this.permissions = permissions;
  }

  public int getAclID() {
    return aclID;
  }

  public int getEntryID() {
    return entryID;
  }

  public String getPrincipalName() {
    return principalName;
  }

  public byte getPrincipalType() {
    return principalType;
  }

  public void setAclID(int aclID) {
    this.aclID = aclID;
  }

  public void setEntryID(int entryID) {
    this.entryID = entryID;
  }

  public void setPrincipalName(String principalName) {
    this.principalName = principalName;
  }

  public void setPrincipalType(byte principalType) {
    this.principalType = principalType;
  }

  public int getPermissions() {
    return permissions;
  }

  public void setPermissions(int permissions) {
    this.permissions = permissions;
  }
  public boolean isPositive() {
    return positive;
  }
  public void setPositive(boolean positive) {
    this.positive = positive;
  }


}
