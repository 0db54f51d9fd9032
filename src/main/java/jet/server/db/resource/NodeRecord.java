package jet.server.db.resource;

import java.util.Date;

/**
 * A node of the resource tree as NODES_3 stores it: id, name, creator, creation time, parent,
 * node type (1 folder, 2 resource, 3 version), ACL and description, with the linked-catalog
 * settings. A dynamic node (from a folder's real path) is not stored.
 */
public class NodeRecord implements Cloneable {

  /**
   * -1 until the node table gives the node an id.
   */
  protected int recordID = -1;
  /**
   * An empty name rather than null when none is given.
   */
  protected String name = "";
  protected String creatorName;
  protected Date createTime;
  /**
   * -1 when no parent is set.
   */
  protected int parentID = -1;
  protected byte nodeType;
  /**
   * -1 means no ACL; getAllNodeIDWithAclID leaves such nodes out.
   */
  protected int aclID = -1;
  protected String description;
  protected boolean isEnableLinkedCatalog;
  protected String linkedCatalog;
  protected boolean isUseInherited;
  /**
   * Not stored and set by no constructor; only setIsDynamic marks a node as dynamic.
   */
  protected boolean isDynamic;

  public NodeRecord() {
  }

  /**
   * Only the type is set; the id, parent and ACL stay -1.
   */
  public NodeRecord(byte nodeType) {
    this.nodeType = nodeType;
  }

  /**
   * isDynamic stays false; a node read from the table is never dynamic.
   */
  public NodeRecord(int recordID, String name, String creatorName, Date createTime, int parentID, byte nodeType, int aclID,
      String description, boolean isEnableLinkedCatalog, String linkedCatalog, boolean isUseInherited) {
    this.recordID = recordID;
    this.name = name;
    this.creatorName = creatorName;
    this.createTime = createTime;
    this.parentID = parentID;
    this.nodeType = nodeType;
    this.aclID = aclID;
    this.description = description;
    this.isEnableLinkedCatalog = isEnableLinkedCatalog;
    this.linkedCatalog = linkedCatalog;
    this.isUseInherited = isUseInherited;
  }

  public int getID() {
    return recordID;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCreatorName() {
    return creatorName;
  }

  public Date getCreateTime() {
    return createTime;
  }

  public int getParentID() {
    return parentID;
  }

  public void setParentID(int parentID) {
    this.parentID = parentID;
  }

  public byte getNodeType() {
    return nodeType;
  }

  public void setNodeType(byte nodeType) {
    this.nodeType = nodeType;
  }

  public int getAclID() {
    return aclID;
  }

  public void setAclID(int aclID) {
    this.aclID = aclID;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public boolean isEnableLinkedCatalog() {
    return isEnableLinkedCatalog;
  }

  public void setEnableLinkedCatalog(boolean isEnableLinkedCatalog) {
    this.isEnableLinkedCatalog = isEnableLinkedCatalog;
  }

  public String getLinkedCatalog() {
    return linkedCatalog;
  }

  public void setLinkedCatalog(String linkedCatalog) {
    this.linkedCatalog = linkedCatalog;
  }

  public boolean isUseInherited() {
    return isUseInherited;
  }

  public void setUseInherited(boolean isUseInherited) {
    this.isUseInherited = isUseInherited;
  }

  /**
   * @return whether the node comes from a folder's real path rather than from the table
   */
  public boolean isDynamic() {
    return isDynamic;
  }

  public void setIsDynamic(boolean isDynamic) {
    this.isDynamic = isDynamic;
  }

  /**
   * Object.clone copies fields, not the objects they refer to: the clone and the original share
   * one createTime Date.
   */
  public Object clone() {
    try {
      return super.clone();
    }
    catch (CloneNotSupportedException e) {
      // Can not happen while the class implements Cloneable.
      throw new InternalError(e.toString());
    }
  }

  /**
   * The node's values as text, for the toString of the subclasses.
   */
  protected String represent() {
    // isDynamic is not part of the text.
    return new StringBuffer()
        .append("id=").append(recordID)
        .append(", name=").append(name)
        .append(", creatorName=").append(creatorName)
        .append(", createTime=").append(createTime)
        .append(", parentID=").append(parentID)
        .append(", nodeType=").append(nodeType)
        .append(", aclID=").append(aclID)
        .append(", description=").append(description)
        .append(", isEnableLinkedCatalog=").append(isEnableLinkedCatalog)
        .append(", linkedCatalog=").append(linkedCatalog)
        .append(", isUseInherited=").append(isUseInherited)
        .toString();
  }
}
