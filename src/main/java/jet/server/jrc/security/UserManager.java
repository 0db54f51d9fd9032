/*
 * Checks user-management requests and passes them on to a UserDataManager, which stores and
 * changes the user data. Most methods forward their arguments unchanged. addNewUser, removeUser
 * and changePassword run their checks first, and if one fails they return a localized message from
 * JSvrResource instead of calling the data manager. A missing user or a user still in use comes
 * back as an exception, not a string.
 */
package jet.server.jrc.security;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import jet.JSvrResource;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UserExistsException;
import jet.server.intf.security.User;
import jet.server.log.ServiceLogger;
import jet.util.MiscTools;

public class UserManager
{
  private UserDataManager userDataManager;

  public UserManager(UserDataManager userDataManager)
  {
    this.userDataManager = userDataManager;
  }

  public User getUser(String name) throws NoSuchUserException {
    return this.userDataManager.getUser(name);
  }

  /**
   * Null password, full name, description and email become "" before any check, so the later colon
   * and length checks never see null. The checks run in order and the first failure decides the
   * message; only when none fails does the data manager's result come back.
   */
  public String addNewUser(String name, String fullName, String description, String email, Date createTime, String passward, boolean enableNullPS, int minPSLength, Date lastModifyTime, boolean neverExpire, int expireTime, boolean accountDisable, boolean noAudit)
    throws UserExistsException
  {
    String msg = null;
    if (passward == null) {
      passward = "";
    }
    if (fullName == null) {
      fullName = "";
    }
    if (description == null) {
      description = "";
    }
    if (email == null) {
      email = "";
    }
    if ((name == null) || (name.trim().length() == 0)) {
      msg = JSvrResource.getMessage("SVR_21");
    }
    else if (!isValidName(name)) {
      msg = new StringBuffer().append(JSvrResource.getMessage("SVR_121")).append(name).append(JSvrResource.getMessage("SVR_122")).toString();
    }
    else if (MiscTools.containChar(fullName, ":")) {
      msg = JSvrResource.getMessage("SVR_23", (Object)("\":\""));
    }
    else if (MiscTools.containChar(description, ":")) {
      msg = JSvrResource.getMessage("SVR_24", (Object)("\":\""));
    }
    else if (MiscTools.containChar(email, ":")) {
      msg = JSvrResource.getMessage("SVR_73", (Object)("\":\""));
    }
    else if ((!neverExpire) && (expireTime < 0)) {
      msg = JSvrResource.getMessage("SVR_29");
    }
    else if (!enableNullPS) {
      if (minPSLength < 0) {
        msg = JSvrResource.getMessage("SVR_31");
      }
      if (passward.length() < minPSLength) {
        msg = JSvrResource.getMessage("SVR_32", (Object)("" + minPSLength));
      }
    }
    if (msg != null) {
      return msg;
    }
    return this.userDataManager.addNewUser(name, fullName, description, email, createTime, passward, enableNullPS, minPSLength, lastModifyTime, neverExpire, expireTime, accountDisable, noAudit);
  }

  /**
   * Accepts only ASCII digits, ASCII letters, '_', ',', '.' and space, so "a.b c" passes and "é"
   * fails. An empty string returns true; addNewUser rejects blank names before calling this.
   */
  public static boolean isValidName(String userName)
  {
    for (int i = 0; i < userName.length(); i++) {
      char c = userName.charAt(i);
      if (((c < '0') || (c > '9')) && ((c < 'a') || (c > 'z')) && ((c < 'A') || (c > 'Z')) && (c != '_') && (c != ',') && (c != '.') && (c != ' '))
        return false;
    }
    return true;
  }

  public String removeUser(String name)
    throws InUseException, NoSuchUserException
  {
    String rtStr;
    // The built-in "admin" and "guest" users are refused with a message rather than an exception.
    if (name.equals("admin"))
    {
      rtStr = JSvrResource.getMessage("SECURITY_ERR_52_REMOVE_ADMIN_USER");
      return rtStr;
    }if (name.equals("guest"))
    {
      rtStr = JSvrResource.getMessage("SECURITY_ERR_51_REMOVE_GUSET_USER");
      return rtStr;
    }
    // Throws NoSuchUserException when no user has this name, before any membership is examined.
    User user = getUser(name);
    int parentRolesCount = user.getParentRoleNames().size();
    String resultStr;
    // More than one parent role means the user is still in use and cannot be removed.
    if (parentRolesCount > 1)
      throw new InUseException(630038, new String[] { name }, null);
    // Group membership blocks removal, and it is checked before the "everyone" role is detached,
    // so a user kept for a group keeps that role.
    if (user.getGroupNames().size() > 0) {
      throw new InUseException(630039, new String[] { name }, null);
    }
    if (parentRolesCount == 1) {
      // the only role a removable user may still belong to is "everyone"
      if (!((String)user.getParentRoleNames().elementAt(0)).equals("everyone")) {
        throw new InUseException(630038, new String[] { name }, null);
      }
      // A NoSuchRoleException is only logged and removal continues; a non-null result from the
      // detach stops the removal and is returned instead.
      String rmUerRst = null;
      try {
        rmUerRst = this.userDataManager.removeUserFromParentRole(name, "everyone");
      } catch (NoSuchRoleException e) {
        ServiceLogger.logError(e);
      }
      if (rmUerRst != null) {
        resultStr = rmUerRst;
        return resultStr;
      }
    }
    return this.userDataManager.removeUser(name);
  }

  public Vector getParentRoleNames(String name) throws NoSuchUserException {
    return getUser(name).getParentRoleNames();
  }

  public String updataAttributes(String name, String fullName, String description, String email, boolean enableNullPS, int minPSLength, Date lastModifyTime, boolean neverExpire, int expireTime, boolean accountDisable) throws NoSuchUserException
  {
    return this.userDataManager.updataAttributes(name, fullName, description, email, enableNullPS, minPSLength, lastModifyTime, neverExpire, expireTime, accountDisable);
  }

  public String updataEvent(String name, boolean accessEventSuc, boolean accessEventFail, boolean managementEventSuc, boolean managementEventFail, boolean noAudit) throws NoSuchUserException
  {
    return this.userDataManager.updataEvent(name, accessEventSuc, accessEventFail, managementEventSuc, managementEventFail, noAudit);
  }

  /**
   * modifyUserName is only passed to the data manager; the checks use the target user's own
   * password policy.
   */
  public String changePassword(String modifyUserName, String userName, String password)
    throws NoSuchUserException
  {
    User user = getUser(userName);
    String msg = null;
    // The characters given are space and ':', matching the message; this check runs before the
    // empty-password and length rules.
    if (MiscTools.containChar(password, " :")) {
      return JSvrResource.getMessage("SVR_26", (Object)"space and ':'");
    }

    // Users allowed an empty password skip both checks. Otherwise a null or whitespace-only
    // password gets SVR_27, and a shorter one gets SVR_32; untrimmed length counts, so with
    // minimum 6, "abc12" fails with "6".
    if (!user.isEnableNullPS()) {
      if ((password == null) || (password.trim().length() == 0)) {
        msg = JSvrResource.getMessage("SVR_27");
      } else {
        int minPSLength = user.getMinPSLength();
        if (password.length() < minPSLength) {
          msg = JSvrResource.getMessage("SVR_32", (Object)("" + minPSLength));
        }
      }
    }

    // The data manager is reached only when every check passed; its result is returned as is.
    if (msg == null) {
      msg = this.userDataManager.changePassword(modifyUserName, userName, password);
    }
    return msg;
  }

  public String getPassword(String userName) throws NoSuchUserException {
    return this.userDataManager.getPassword(userName);
  }

  public String addUserToParentRole(String userName, String parentRoleName) throws NoSuchUserException, NoSuchRoleException
  {
    return this.userDataManager.addUserToParentRole(userName, parentRoleName);
  }

  public String removeUserFromParentRole(String userName, String parentRoleName) throws NoSuchUserException, NoSuchRoleException
  {
    return this.userDataManager.removeUserFromParentRole(userName, parentRoleName);
  }

  public String addUserToGroup(String groupName, String userName) throws NoSuchUserException, NoSuchGroupException
  {
    return this.userDataManager.addUserToGroup(groupName, userName);
  }

  public String removeUserFromGroup(String groupName, String userName) throws NoSuchUserException, NoSuchGroupException
  {
    return this.userDataManager.removeUserFromGroup(groupName, userName);
  }

  public Enumeration getAllUsers()
  {
    return this.userDataManager.getAllUsers();
  }

  public Enumeration getAllUserNames() {
    return this.userDataManager.getAllUserNames();
  }

  public int getParentRolesCount(String userName) throws NoSuchUserException {
    return this.userDataManager.getParentRolesCount(userName);
  }
}
