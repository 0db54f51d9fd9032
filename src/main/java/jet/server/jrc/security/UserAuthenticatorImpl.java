/*
 * Runs user checks for a named realm by delegating to the SecurityService and ResourceTreeManager
 * that UserDataToolkit supplies for that realm. The public permission checks return true at once
 * when ServerEnv reports security is off. Otherwise they turn the operations string into
 * Permission objects with JSPermissionImpl.parseCmds and pass them to a private overload. That
 * overload lets a user into their own folder path, refuses other folder paths, and otherwise
 * requires every parsed permission to pass. Password, expiry, audit and listing calls pass
 * straight through, turning a missing user into a logged error and a fallback value.
 */
package jet.server.jrc.security;

import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Vector;

import jet.server.ServerEnv;
import jet.server.api.UserMailList;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UnknownResource;
import jet.server.intf.resource.ResourceTreeManager;
import jet.server.intf.security.SecurityService;
import jet.server.log.ServiceLogger;
import jet.server.userman.JReportImplementation;
import jet.server.userman.UserAuthenticator;

public class UserAuthenticatorImpl
  implements UserAuthenticator, JReportImplementation
{
  String realmsPath;
  UserMailList mailList = null;

  /**
   * Both fields are read once here, and getMailList returns this cached reference instead of
   * asking UserDataToolkit again.
   */
  public UserAuthenticatorImpl()
  {
    this.realmsPath = ServerEnv.realmsPath;
    this.mailList = UserDataToolkit.getMailList();
  }

  public String changePassword(String realm, String admin, String userName, String passwd, String newpasswd)
  {
    SecurityService ss = UserDataToolkit.getSecurityService(realm);
    try {
      return ss.changePassword(false, admin, passwd, userName, newpasswd);
    } catch (NoSuchUserException e) {
      ServiceLogger.logError(e, 6);
    }
    // Reached only when the service throws NoSuchUserException. For example, user "bob" in realm
    // "r" yields "user: bob does not exist in realm: r".
    return new StringBuffer().append("user: ").append(userName).append(" does not exist in realm: ").append(realm).toString();
  }

  public boolean isPermissionOk(String realm, String userName, String uri, String operations)
  {
    ServiceLogger.logDebug(4630003, String.valueOf(ServerEnv.needSecurity()), 4);

    ServiceLogger.logDebug(4630004, operations, 4);

    if (!ServerEnv.needSecurity()) {
      return true;
    }

    SecurityService ss = UserDataToolkit.getSecurityService(realm);

    // The privilege URI skips the resource lookup entirely. The operations string is passed
    // unparsed to checkPrivilege, and its answer is final.
    if(uri.equalsIgnoreCase("jrs.p_r_i_v_i_l_e_g_e_uri")) {
        return ss.checkPrivilege(userName, operations);
    }

    // An admin skips the resource check only when the whole operations string exactly matches one
    // of the six schedule and task operations below (case-sensitive). For any other operation the
    // admin goes through the normal permission path.
    if (ss.isAdminUser(userName)) {
      if((operations.equals("jrs.stop_task")) ||
         (operations.equals("jrs.del_schedule")) ||
         (operations.equals("jrs.del_completed")) ||
         (operations.equals("jrs.del_all_completed")) ||
         (operations.equals("jrs.enable_schedule")) ||
         (operations.equals("jrs.disable_schedule"))) {
         return true;
      }
    }

    return isPermissionOk(realm, userName, uri, JSPermissionImpl.parseCmds(operations));
  }

  private boolean isPermissionOk(String realm, String userName, String uri, Vector operations)
  {
    ServiceLogger.logDebug(4630005, new Object[] { userName, uri, operations }, 4);

    // only logs an unknown user; the check goes on regardless
    try
    {
      SecurityService ss = UserDataToolkit.getSecurityService(realm);
      ss.getUser(userName);
    }
    catch (NoSuchUserException e) {
      ServiceLogger.logDebug(6630006, userName, 6);
    }

    if (uri != null) {
      // For user alice, "/USERFOLDERPATH/alice" and "/USERFOLDERPATH/alice/r" pass, while
      // "/USERFOLDERPATH/alicex" or another user's folder fail, all without a resource lookup. A
      // null uri skips this rule and goes on to checkPermission.
      if (uri.startsWith("/USERFOLDERPATH")) {
        String userFolder = new StringBuffer().append("/USERFOLDERPATH/").append(userName).toString();
        if (uri.equals(userFolder) || uri.startsWith(userFolder + "/")) {
          return true;
        }
        return false;
      }
    }

    // A null permission list grants access.
    if (operations == null) {
      ServiceLogger.logDebug(4630007, 4);
      return true;
    }

    try
    {
      ResourceTreeManager trm = UserDataToolkit.getResourceManager(realm);

      // Every permission must pass; the first one that fails returns false.
      for (int i = 0; i < operations.size(); ++i) {
        try {
          if (!trm.checkPermission(uri, userName, (Permission)operations.elementAt(i))) {
            ServiceLogger.logDebug(4630008, 4);
            return false;
          }
        }
        catch (UnknownResource t)
        {
          // An unknown resource is tolerated only when ServerEnv.isUndefinedResourceFree() is
          // true; in that case the loop moves on to the next permission.
          if (!ServerEnv.isUndefinedResourceFree()) {
            ServiceLogger.logError(t, 6);
            return false;
          }
        }
      }

      ServiceLogger.logDebug(4630007, 4);
      return true;
    }
    catch (Exception e) {
      // Any other exception, including one from getResourceManager, denies access.
      ServiceLogger.logError(e);
    }return false;
  }

  public boolean isPermissionOk(String realm, String userName, String uri, int type, String operations)
  {
    ServiceLogger.logDebug(4630003, String.valueOf(ServerEnv.needSecurity()), 4);

    ServiceLogger.logDebug(4630004, operations, 4);

    if (!ServerEnv.needSecurity()) {
      return true;
    }

    return isPermissionOk(realm, userName, uri, type, JSPermissionImpl.parseCmds(operations));
  }

  private boolean isPermissionOk(String realm, String userName, String uri, int type, Vector operations)
  {
    ServiceLogger.logDebug(4630009, new Object[] { userName, uri, String.valueOf(type), operations }, 4);

    // only logs an unknown user; the check goes on regardless
    try
    {
      SecurityService ss = UserDataToolkit.getSecurityService(realm);
      ss.getUser(userName);
    }
    catch (NoSuchUserException e) {
      ServiceLogger.logDebug(6630010, userName, 6);
    }

    if (uri != null) {
      if (uri.startsWith("/USERFOLDERPATH")) {
        String userFolder = new StringBuffer().append("/USERFOLDERPATH/").append(userName).toString();
        if (uri.equals(userFolder) || uri.startsWith(userFolder + "/")) {
          return true;
        }
        return false;
      }
    }

    if (operations == null) {
      ServiceLogger.logDebug(4630007, 4);
      return true;
    }

    try
    {
      ResourceTreeManager trm = UserDataToolkit.getResourceManager(realm);

      // No exception type is tolerated here: anything thrown by checkPermission reaches the outer
      // catch and denies access.
      for (int i = 0; i < operations.size(); ++i) {
        if (!trm.checkPermission(uri, type, userName, (Permission)operations.elementAt(i))) {
          ServiceLogger.logDebug(4630008, 4);
          return false;
        }
      }

      ServiceLogger.logDebug(4630007, 4);
      return true;
    }
    catch (Exception e) {
      ServiceLogger.logError(e);
    }return false;
  }

  public boolean isValidUser(String realm, String userName, String passwd)
  {
    ServiceLogger.logDebug(4630011, String.valueOf(ServerEnv.needSecurity()), 4);
    Object[] params = { realm, userName };
    ServiceLogger.logDebug(4630012, params, 4);

    SecurityService ss = UserDataToolkit.getSecurityService(realm);
    boolean flag = ss.isValidUser(userName, passwd);
    ServiceLogger.logDebug(4630013, String.valueOf(flag), 4);
    return flag;
  }

  public boolean isValidAdminUser(String realm, String userName, String passwd)
  {
    ServiceLogger.logDebug(4630014, String.valueOf(ServerEnv.needSecurity()), 4);
    SecurityService ss = UserDataToolkit.getSecurityService(realm);
    // Short-circuit: isAdminUser is asked only after the password checks out.
    boolean flag = ss.isValidUser(userName, passwd) && ss.isAdminUser(userName);
    ServiceLogger.logDebug(4630015, String.valueOf(flag), 4);
    return flag;
  }

  public String getPassword(String realm, String usrname) {
    SecurityService ss = UserDataToolkit.getSecurityService(realm);
    try {
      return ss.getPassword(usrname);
    } catch (NoSuchUserException e) {
      ServiceLogger.logError(e);
    }

    // A null return means the user is not in the realm; the error is logged first.
    return null;
  }
  public boolean checkExpire(String realm, String usrname) {
    SecurityService ss = UserDataToolkit.getSecurityService(realm);
    return ss.isExpired(usrname);
  }

  public Enumeration getRealmNames()
  {
    return Realm.list().elements();
  }

  public Enumeration getUserNames(String realm)
  {
    SecurityService ss = UserDataToolkit.getSecurityService(realm);
    return ss.getAllUsersName().elements();
  }

  public boolean getAuditState(String realm, String userName, int sourceType, boolean isMaster) {
    SecurityService ss = UserDataToolkit.getSecurityService(realm);
    try {
      return ss.getAuditState(userName, sourceType, isMaster);
    } catch (NoSuchUserException e) {
      // A missing user is logged and reported as audit off, that is, false.
      ServiceLogger.logError(e, 6);
    }return false;
  }

  public UserMailList getMailList() {
    return this.mailList;
  }
}
