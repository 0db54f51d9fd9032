/*
 * Holds an ACL's ID, name, creator name and creation time as a mutable bean.
 */
package jet.server.db.security2;

import java.util.Date;

public class AclRecord {
  private int id;
  private String name;
  private String creatorName;
  private Date createTime;

  public AclRecord() {
  }
  public AclRecord(int id, String name, String creatorName, Date createTime) {
    this.id = id;
    this.name = name;
    this.creatorName = creatorName;
    this.createTime = createTime;
  }

  public Date getCreateTime() {
    return createTime;
  }
  public String getCreatorName() {
    return creatorName;
  }
  public String getName() {
    return name;
  }
  public int getID() {
    return id;
  }
  /**
   * Takes milliseconds since the epoch and wraps them in a new Date, while the constructor accepts
   * a Date directly.
   */
  public void setCreateTime(long createTime) {
    this.createTime = new Date(createTime);
  }
  public void setCreatorName(String creatorName) {
    this.creatorName = creatorName;
  }
  public void setName(String name) {
    this.name = name;
  }

  /**
   * getRecordID and setRecordID read and write the same id field that getID returns.
   */
  public int getRecordID() {
    return id;
  }

  public void setRecordID(int recordID) {
    this.id = recordID;
  }

}
