/*
 * Holds one resource node: the shared node fields kept by NodeRecord plus resource-only settings.
 * These are the resource type (catalog, report or result), the real path, the maximum number of
 * versions, two archive flags and a profile name. Every constructor passes node type 2 to
 * NodeRecord, which separates these records from version nodes (type 3). ResourceNodeTableImpl
 * builds records in two ways. When adding, it uses the full constructors. When reading joined
 * rows, it uses the no-argument constructor and then assigns the protected fields directly, so any
 * field added here must also be read there.
 */
package jet.server.db.resource;

import java.util.Date;

/**
 * resource node.
 */
public class ResourceNodeRecord extends NodeRecord {

  /**
   * Values stored in resourceType and written to the TINYINT resourceType column. Nothing in this
   * class checks that a value is one of these three.
   */
  public static final byte RESOURCE_TYPE_CATALOG = 1;
  public static final byte RESOURCE_TYPE_REPORT = 2;
  public static final byte RESOURCE_TYPE_RESULT = 3;
  
  /**
   * The protected fields are assigned directly by ResourceNodeTableImpl.readRecord, which is
   * allowed because it is in the same package, so they are not always set through the constructors
   * or setters.
   */
  protected byte resourceType;
  protected String realPath;
  protected int maxVersionAmount;
  protected boolean archiveNewVersion;
  protected boolean enableArchivePolicy;
  protected String profileName;
  
  /**
   * Used when a record is filled field by field from a query row; apart from the node type, all
   * values keep Java defaults until assigned.
   */
  public ResourceNodeRecord() {
    super((byte) 2);
  }
  
  /**
   * This overload leaves profileName null; use the next one when a profile applies.
   */
  public ResourceNodeRecord(int recordID,
                            String name,
                            String creatorName,
                            java.util.Date createTime,
                            int parentID,
                            int aclID,
                            String description,
                            byte resourceType,
                            String realPath,
                            int maxVersionAmount,
                            boolean archiveNewVersion,
                            boolean enableArchivePolicy,
                            boolean isEnableLinkedCatalog,
                            String linkedCatalog,
                            boolean isUseInherited) {
      
    super(recordID, name, creatorName, createTime, parentID, (byte) 2, aclID, description, isEnableLinkedCatalog, linkedCatalog, isUseInherited);
    this.resourceType = resourceType;
    // A null path becomes "" so records built here never hold a null realPath. setRealPath and
    // direct field assignment do not apply this rule.
    this.realPath = (realPath != null) ? realPath : "";
    this.maxVersionAmount = maxVersionAmount;
    this.archiveNewVersion = archiveNewVersion;
    this.enableArchivePolicy = enableArchivePolicy;
  }
  
  /**
   * Same as the constructor above, with profileName stored as given, null included.
   */
  public ResourceNodeRecord(int recordID,
                            String name,
                            String creatorName,
                            java.util.Date createTime,
                            int parentID,
                            int aclID,
                            String description,
                            byte resourceType,
                            String realPath,
                            int maxVersionAmount,
                            boolean archiveNewVersion,
                            boolean enableArchivePolicy,
                            boolean isEnableLinkedCatalog,
                            String linkedCatalog,
                            boolean isUseInherited,
                            String profileName) {
      
    super(recordID, name, creatorName, createTime, parentID, (byte) 2, aclID, description, isEnableLinkedCatalog, linkedCatalog, isUseInherited);
    this.resourceType = resourceType;
    this.realPath = (realPath != null) ? realPath : "";
    this.maxVersionAmount = maxVersionAmount;
    this.archiveNewVersion = archiveNewVersion;
    this.enableArchivePolicy = enableArchivePolicy;
    this.profileName = profileName;
  }
  public byte getResourceType() {
    return resourceType;
  }
  
  public String getRealPath() {
    return realPath;
  }
    
  public int getMaxVersionAmount() {
    return maxVersionAmount;
  }
  
  public void setRealPath(String path) {
    realPath = path;
  }

  public void setMaxVersionAmount(int amount) {
    maxVersionAmount = amount;
  }
  
  /**
   * Produces text like "[<node fields>, resourceType=2, realPath=..., ...]". The node part comes
   * from NodeRecord.represent; profileName is not included.
   */
  public String toString() {
    return new StringBuffer().append("[").append(super.represent())
                             .append(", resourceType=").append(resourceType)
                             .append(", realPath=").append(realPath)
                             .append(", maxVersionAmount=").append(maxVersionAmount)
                             .append(", archiveNewVersion-").append(archiveNewVersion)
                             .append(", enableArchivePolicy=").append(enableArchivePolicy)
                             .append("]").toString();
  }

  /**
   * @return Returns the archiveNewVersion.
   */
  public boolean isArchiveNewVersion() {
    return archiveNewVersion;
  }

  /**
   * @param archiveNewVersion The archiveNewVersion to set.
   */
  public void setArchiveNewVersion(boolean archiveNewVersion) {
    this.archiveNewVersion = archiveNewVersion;
  }

  /**
   * @return Returns the enableArchivePolicy.
   */
  public boolean isEnableArchivePolicy() {
    return enableArchivePolicy;
  }

  /**
   * @param enableArchivePolicy The enableArchivePolicy to set.
   */
  public void setEnableArchivePolicy(boolean enableArchivePolicy) {
    this.enableArchivePolicy = enableArchivePolicy;
  }
  
  public void setProfileName(String profileName) {
    this.profileName = profileName;
  }
  
  public String getProfileName() {
    return profileName;
  }
}
