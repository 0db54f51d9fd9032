/*
 * Caches alias information for each user of one realm of a resource manager. It is keyed by user
 * name in a Hashtable whose value is either an alias-info object or the AliasTableError raised
 * while building it. The default user's entry is built at construction. Other users are built on
 * their first lookup and linked to the default user's info when that entry holds one. When the
 * manager needs no security, one shared security-free alias info answers every security-aware
 * lookup. isAuthorized and checkAlias scan every cached entry and skip stored errors.
 */
package jet.server.resource;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.ExProperties;
import jet.server.api.exception.NoSuchUserException;

public class UsersAliasManager {
  /**
   * Values are GenericAliasInfo or AliasTableError; keeping the error lets getAliasInfo rethrow it
   * instead of rebuilding.
   */
  private Hashtable aliasInfos = new Hashtable();
  private String defaultUserName = null;
  private RptResourceManager resourceManager = null;
  private AliasInfoWithoutSecurity withoutSecurityInfo = null;

  public UsersAliasManager(RptResourceManager manager) {
    resourceManager = manager;
    defaultUserName = resourceManager.getResourceInfo().getDefaultUserName(resourceManager.getRealm());
    if (!manager.needSecurity()) {
      // Left null when security is needed; getAliasInfoAcrdToSecurity returns it only in the other
      // branch.
      withoutSecurityInfo = new AliasInfoWithoutSecurity(resourceManager.getResourceTreeMan());
    }
    // Needs defaultUserName set first, since it is the key of the entry built here.
    createHashtable();
  }

  public ResourceInfo getResourceInfo() {
    return resourceManager.getResourceInfo();
  }

  public String getRealm() {
    return resourceManager.getRealm();
  }

  public RptResourceManager getResourceManager() {
    return resourceManager;
  }

  public void createHashtable() {
    ResourceInfo info = resourceManager.getResourceInfo();
    String realm = resourceManager.getRealm();
    ExProperties aliasTab = info.getDefaultAliasTab(realm);
    ExProperties aliasPropValue = info.getDefaultAliasPropValue(realm);
    try {
      GenericAliasInfo aliasInfo = new AliasInfoForDefaultUser(resourceManager.getResourceInfo(), realm, defaultUserName, resourceManager.getResourceTreeMan(), aliasTab, aliasPropValue);
      aliasInfos.put(defaultUserName, aliasInfo);
    }
    catch (AliasTableError ex) {
      // Storing the error makes every later getAliasInfo call for the default user rethrow it.
      aliasInfos.put(defaultUserName, ex);
    }
  }

  public GenericAliasInfo getAliasInfoAcrdToSecurity(String userName) throws NoSuchUserException, AliasTableError {
    if (resourceManager.needSecurity()) {
      return getAliasInfo(userName);
    }
    else {
      return withoutSecurityInfo;
    }
  }

  public GenericAliasInfo getAliasInfo(String userName) throws NoSuchUserException, AliasTableError {
    // Null means the user was never loaded, or was removed by reload or resetNormalUserAliasTree.
    Object aliasInfoOrException = aliasInfos.get(userName);
    if (aliasInfoOrException == null) {
      ResourceInfo info = resourceManager.getResourceInfo();
      String realm = resourceManager.getRealm();
      ExProperties aliasTab = info.getAliasTable(realm, userName);
      ExProperties aliasPropValue = info.getAliasPropValue(realm, userName);
      Object defaultUser = aliasInfos.get(defaultUserName);
      AliasInfoForDefaultUser defaultUserInfo = null;
      // When the default entry is absent or a stored error, the normal user is built with null
      // default info.
      if (defaultUser instanceof AliasInfoForDefaultUser) {
        defaultUserInfo = (AliasInfoForDefaultUser) defaultUser;
      }
      GenericAliasInfo aliasInfo = new AliasInfoForNormalUser(resourceManager.getResourceInfo(), realm, userName, resourceManager.getResourceTreeMan(), aliasTab, aliasPropValue, defaultUserInfo);
      // Only a successful build is cached; if the constructor throws, nothing is stored and the
      // next call tries again.
      aliasInfos.put(userName, aliasInfo);
      return aliasInfo;
    }
    if (aliasInfoOrException instanceof AliasTableError) {
      throw (AliasTableError) aliasInfoOrException;
    }
    return (GenericAliasInfo) aliasInfoOrException;
  }

  public GenericAliasInfo reload(String userName) throws NoSuchUserException, AliasTableError {
    // Removing the entry forces getAliasInfo to rebuild it from the current alias tables.
    aliasInfos.remove(userName);
    return getAliasInfo(userName);
  }

  public void resetNormalUserAliasTree() {
    Enumeration keys = aliasInfos.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      // Entries holding default-user info stay; all others, including stored errors, are dropped
      // and rebuilt on the next lookup.
      if (!(aliasInfos.get(key) instanceof AliasInfoForDefaultUser)) {
        aliasInfos.remove(key);
      }
    }
  }

  public GenericAliasInfo createNewAliasInfo(String userName) {
    try{
      if (userName.equals(defaultUserName)) {
        // Built with null tables and not put in the cache; callers can store it through
        // setAliasInfo. An AliasTableError yields null.
        return new AliasInfoForDefaultUser(resourceManager.getResourceInfo(), resourceManager.getRealm(), userName, resourceManager.getResourceTreeMan(), null, null);
      } else {
        Object defaultUser = aliasInfos.get(defaultUserName);
        AliasInfoForDefaultUser defaultUserInfo = null;
        if (defaultUser instanceof AliasInfoForDefaultUser) {
          defaultUserInfo = (AliasInfoForDefaultUser) defaultUser;
        }
        return new AliasInfoForNormalUser(resourceManager.getResourceInfo(), resourceManager.getRealm(), userName, resourceManager.getResourceTreeMan(), null, null, defaultUserInfo);
      }
    }
    catch(AliasTableError e) {
      return null;
    }
  }

  public void setAliasInfo(GenericAliasInfo aliasInfo) {
    // Replaces any existing entry for that user name, including a stored error.
    aliasInfos.put(aliasInfo.getUserName(), aliasInfo);
  }

  /**
   * 看该目录是否有其中的资源是有被授权的
   * @param rscPath 路径名
   */
  public boolean isAuthorized(String rscPath) {
    String[] allUsers = resourceManager.getResourceInfo().getAllUsers(resourceManager.getRealm());
    int n = allUsers.length;
    for (int k = 0; k < n; k++) {
      try {
        // Loads every user first so the scan below covers all users, not just those looked up
        // before; users whose load fails are left out.
        getAliasInfo(allUsers[k]);  //Make alias tree have loaded
      }
      catch (AliasTableError ex) {
      }
      catch (NoSuchUserException e) {
      }
    }
    Enumeration keys = aliasInfos.keys();
    // Passed as an output buffer to getResourceName; its contents are not read here.
    StringBuffer userName = new StringBuffer();
    while (keys.hasMoreElements()) {
      Object aliasInfo = aliasInfos.get(keys.nextElement());
      if (aliasInfo instanceof GenericAliasInfo) {
        GenericAliasInfo genericAliasInfo = (GenericAliasInfo) aliasInfo;
        if (genericAliasInfo.getResourceName(rscPath, userName) != null) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 检查alias中是否存在该节点的alias
   * @param name 节点名称
   * @param catChain 该节点所在目录在Resource树(不包含Resource根节点)中各个层次中的名字，
   *                 第一个name对应于该节点的一级父目录节点名，依此类推
   * @return 如果找到了，则返回目录在权限树(不包含权限树的根节点)中各个层次中的名字，最末一个为节点
   *         如果没有找到，则返回null
   */
  public String[] checkAlias(String name, Vector catChain, Vector aliasChain, boolean isForNewNode) {
    Enumeration keys = aliasInfos.keys();
    String[] ret = null;
    while (keys.hasMoreElements()) {
      String user = (String) keys.nextElement();
      Object stored = aliasInfos.get(user);
      if (!(stored instanceof GenericAliasInfo)) {
        continue;
      }
      GenericAliasInfo aliasInfo = (GenericAliasInfo) stored;
      // The first non-null result wins; Hashtable enumeration order is unspecified, so with
      // several matches the chosen user is not fixed.
      ret = aliasInfo.checkCatAlias(name, catChain, aliasChain, isForNewNode);
      if (ret != null) {
        break;
      }
    }
    return ret;
  }
}
