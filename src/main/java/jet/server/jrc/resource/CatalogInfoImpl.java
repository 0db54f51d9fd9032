/*
 * Describes a catalog resource: the resource type is fixed at 1, and the catalog file doubles as
 * its real path.
 */
package jet.server.jrc.resource;

import jet.server.intf.resource.CatalogInfo;

public class CatalogInfoImpl extends ResourceInfoImpl implements CatalogInfo {
  protected String catalogFile = null;

  public CatalogInfoImpl() {
    super();
    setResourceType(1);
  }

  public String getCatalog() {
    return catalogFile;
  }

  public String getRealPath() {
    return catalogFile;
  }

  /**
   * The name comes from resourceName, which is held by the superclass.
   */
  public String getName() {
    return resourceName;
  }

  public void setCatalog(String catalogFile) {
    this.catalogFile = catalogFile;
  }
}
