/*
 * Holds one catalog version: its ID, catalog, number, name, creation time, creator and real path.
 * Every value is set once in the constructor, and only realPath can be changed afterwards.
 */
package jet.server.jrc.resource;

import java.util.Date;

import jet.server.api.CatalogVersionRecord;

public class CatalogVersionRecordImpl implements CatalogVersionRecord {
  private int versionNumber;
  private String versionName;
  private String catalog;
  private Date createdTime;
  private String creator;
  private String versionId;
  private String realPath;

  public CatalogVersionRecordImpl(
    String versionId,
    String catalog,
    int versionNumber,
    String versionName,
    Date createdTime,
    String creator,
    String realPath) {
    this.versionId = versionId;
    this.catalog = catalog;
    this.versionNumber = versionNumber;
    this.versionName = versionName;
    this.createdTime = createdTime;
    this.creator = creator;
    this.realPath = realPath;
  }

  public Date getCreatedTime() {
    return createdTime;
  }

  public String getCatalog() {
    return catalog;
  }

  public String getVersionName() {
    return versionName;
  }

  public int getVersionNumber() {
    return this.versionNumber;
  }

  public String getCreator() {
    return creator;
  }

  /**
   * The resource path is the catalog value itself, the same value getCatalog returns.
   */
  public String getResourcePath() {
    return catalog;
  }

  public String getVersionID() {
    return versionId;
  }

  public String getRealPath() {
    return realPath;
  }

  public void setRealPath(String realPath) {
    this.realPath = realPath;
  }
}
