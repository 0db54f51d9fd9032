package jet.server.db.resource;

/**
 * A resource found under a dynamic folder, with the number it is known by and its type.
 */
public class ResourceMapRecord {

  /**
   * Negative for resources under dynamic folders; ResourceMapTableImpl gives out -2 and below.
   */
  private int resNumber;
  private String resourcePath;
  private byte resourceType;

  public ResourceMapRecord(int resNumber, String resourcePath, byte resourceType) {
    this.resNumber = resNumber;
    this.resourcePath = resourcePath;
    this.resourceType = resourceType;
  }

  public int getResNumber() {
    return resNumber;
  }

  public String getResourcePath() {
    return resourcePath;
  }

  public byte getResourceType() {
    return resourceType;
  }
}
