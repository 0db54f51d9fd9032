/*
 * Reloads the cube authorization rules of one catalog through the security service and reports
 * whether that worked.
 */
package jet.server.jrc.admin;

import com.jinfonet.security.api.AuthorizeManager;
import com.jinfonet.security.api.CubeAuthorizeManager;
import com.jinfonet.security.api.SecurityService;

import jet.server.api.admin.CatalogInfoManager;
import jet.server.log.ServiceLogger;

public class JRCatalogInfoManager
  implements CatalogInfoManager
{
  public boolean updateCubeAuthorization(String catalogName)
  {
    if (catalogName == null) {
      return false;
    }
    AuthorizeManager cubeAuthorizeManager = SecurityService.getInstance().getCubeAuthorizeManager(catalogName);
    // Any failure is logged and returned as false, including a manager that is not a
    // CubeAuthorizeManager.
    try
    {
      ((CubeAuthorizeManager)cubeAuthorizeManager).reload();
    } catch (Exception e) {
      ServiceLogger.logError(e);
      return false;
    }
    return true;
  }
}
