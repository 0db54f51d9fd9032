package jet.server.db.resource;

/**
 * A node found under the real path of a dynamic folder, kept in DYNAMICNODE_1 by its path name:
 * root, real path, node type, archive policy, ACL, description and version limit.
 */
public class DynamicNodeRecord {

  private String name;
  private String root;
  private String realPath;
  private byte nodeType;
  private boolean enableArchivePolicy;
  private int aclID;
  private String description;
  private int maxVersionAmount;

  /**
   * Values are held as given; there are no setters, so a change means a new record.
   */
  public DynamicNodeRecord(String name, String root, String realPath, byte nodeType, boolean enableArchivePolicy,
      boolean deleted, int aclID, String description, int maxVersionAmount) {
    this.name = name;
    this.root = root;
    this.realPath = realPath;
    this.nodeType = nodeType;
    this.enableArchivePolicy = enableArchivePolicy;
    this.aclID = aclID;
    this.description = description;
    this.maxVersionAmount = maxVersionAmount;
  }

  /**
   * The path name the table keys the node by.
   */
  public String getName() {
    return name;
  }

  public String getRoot() {
    return root;
  }

  /**
   * The real path of the dynamic folder the node was found under.
   */
  public String getrealPath() {
    return realPath;
  }

  public byte getNodeType() {
    return nodeType;
  }

  public boolean isEnableArchivePolicy() {
    return enableArchivePolicy;
  }

  public int getAclID() {
    return aclID;
  }

  public String getDescription() {
    return description;
  }

  public int getMaxVersionAmount() {
    return maxVersionAmount;
  }
}
