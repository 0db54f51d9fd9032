/*
 * Holds one version node: the shared NodeRecord fields with node type 3, plus the ID of the
 * resource it belongs to, its version number and an expiration time. The expiration is a long.
 * When defaulted, it is milliseconds since the epoch from Date.getTime, so a version created now
 * expires about 100 years from now.
 */
package jet.server.db.resource;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * version node.
 */
public class VersionNodeRecord extends NodeRecord {

  protected int resourceID;
  protected int versionNumber;
  protected long expirationTime;

  /**
   * Leaves every field at its Java default apart from the node type.
   */
  public VersionNodeRecord() {
    super((byte) 3);
  }

  // a non-positive expirationTime is replaced by a time 100 years ahead
  public VersionNodeRecord(int recordID,
                           String name,
                           String profileID,
                           Date createDate,
                           int parentID,
                           int aclID,
                           String description,
                           int resourceID,
                           int versionNumber,
                           long expirationTime) {
    // profileID fills NodeRecord's creator-name slot. Version nodes are always built with linked
    // catalog disabled, a null linked catalog and inheritance off.
    super(recordID, name, profileID, createDate, parentID, (byte) 3, aclID, description, false, null, false);
    this.resourceID = resourceID;
    this.versionNumber = versionNumber;

    if (expirationTime <= 0) {
      // The calendar starts at the current time, so the default depends on when the record is
      // constructed rather than on createDate.
      GregorianCalendar time = new GregorianCalendar();
      time.add(GregorianCalendar.YEAR, 100);
      this.expirationTime = time.getTime().getTime();
    }
    else {
      this.expirationTime = expirationTime;
    }
  }

  public int getVersionNumber() {
    return versionNumber;
  }

  public int getResourceID() {
    return resourceID;
  }

  public void setVersionNumber(int versionNumber) {
    this.versionNumber = versionNumber;
  }

  public String toString() {
    return new StringBuffer().append("[").append(super.represent())
                             .append(", resouceID=").append(resourceID)
                             .append(", versionNumber=").append(versionNumber)
                             .append(", expirationTime=").append(expirationTime)
                             .append("]").toString();
  }

  public long getExpirationTime() {
    return expirationTime;
  }
}
