/*
 * Carries one folder row: NodeRecord holds the common node columns with the node type fixed at 1,
 * and this class adds the real path, owner name, version limit and four flags for archiving,
 * archive policy, sharing and dynamic resources. The full constructor sets all of them at once,
 * after which each can be read and replaced through plain getters and setters.
 */
package jet.server.db.resource;

import java.util.Date;

public class FolderRecord extends NodeRecord {

    protected String realPath;
    protected String ownerName;
    protected int maxVersionAmount;
    protected boolean archiveNewVersion;
    protected boolean enableArchivePolicy;
    protected boolean shared;
    protected boolean enableDynamicResource;

    public FolderRecord (int id, String name, String description, Date creationTime, int aclId, int userId,
        String ownerId, String realPath, String ownerName, int maxVersionAmount, boolean archiveNewVersion, boolean enableArchivePolicy,
        boolean shared, boolean enableDynamicResource, boolean deleted, String modifiedUserId, boolean isInstant) {
      // node type 1 marks a folder
      super(id, name, description, creationTime, aclId, (byte) 1, userId, ownerId, deleted, modifiedUserId, isInstant);
      // A null realPath is stored as an empty string, so objects built here return "" rather than
      // null from getRealPath; setRealPath stores its argument unchanged.
      this.realPath = (realPath==null?"":realPath);
      this.ownerName = ownerName;
      this.maxVersionAmount = maxVersionAmount;
      this.archiveNewVersion = archiveNewVersion;
      this.enableArchivePolicy = enableArchivePolicy;
      this.shared = shared;
      this.enableDynamicResource = enableDynamicResource;
  }

  /**
   * Leaves every field of this class at its Java default, so realPath and ownerName are null,
   * maxVersionAmount is 0 and the flags are false until set.
   */
  public FolderRecord() {
    super((byte) 1);
  }

  public String getRealPath () {return realPath;}

  public String getOwnerName() {
      return ownerName;
  }

  public void setOwnerName(String ownerName) {
      this.ownerName = ownerName;
  }


  public void setRealPath (String realPath) {
    this.realPath = realPath;
  }

  /**
   * Wraps the text from represent() in NodeRecord and the folder fields in square brackets; shared
   * is not included.
   */
  public String toString() {
      return new StringBuffer()
          .append("[")
          .append(super.represent())
          .append(", realPath=")
          .append(realPath)
          .append(", ownerName=")
          .append(ownerName)
          .append(", maxVersionAmount=")
          .append(maxVersionAmount)
          .append(", archiveNewVersion=")
          .append(archiveNewVersion)
          .append(", enableArchivePolicy=")
          .append(enableArchivePolicy)
          .append(", enableDynamicResource=")
          .append(enableDynamicResource)
          .append("]")
          .toString();
  }

  public int getMaxVersionAmount () {
    return maxVersionAmount;
  }

  public void setMaxVersionAmount (int maxVersionAmount) {
    this.maxVersionAmount = maxVersionAmount;
  }

  public boolean isArchiveNewVersion () {
    return archiveNewVersion;
  }

  public void setArchiveNewVersion (boolean archiveNewVersion) {
    this.archiveNewVersion = archiveNewVersion;
  }

  public boolean isEnableArchivePolicy () {
    return enableArchivePolicy;
  }

  public void setEnableArchivePolicy (boolean enableArchivePolicy) {
    this.enableArchivePolicy = enableArchivePolicy;
  }

  public boolean isShared () {
    return shared;
  }

  public void setShared (boolean shared) {
    this.shared = shared;
  }

  public boolean isEnableDynamicResource () {
    return enableDynamicResource;
  }

  public void setEnalbeDynamicResource (boolean enableDynamicResource) {
    this.enableDynamicResource = enableDynamicResource;
  }

}
