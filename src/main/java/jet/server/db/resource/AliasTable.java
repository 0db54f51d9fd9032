package jet.server.db.resource;

import java.util.Vector;

import jet.server.api.admin.ResourceAlias;

/**
 * The aliases of resource folders of the users (principal type 0), roles (1) and groups (2). An
 * alias is known by its principal and its alias path; parentPath is the alias path of the alias it
 * sits under.
 */
public interface AliasTable {

  /**
   * Adds an alias of the principal. Returns false when the row can not be added.
   */
  public boolean addRecord(String principalName, byte principalType, String aliasPath, String parentPath,
      String resourcePath, boolean hidden);

  /**
   * Sets the parent path, resource path and hidden flag of the alias known by principal and alias
   * path. Those three key values are not changed. Returns whether a row changed.
   */
  public boolean updateRecord(String principalName, byte principalType, String aliasPath, String parentPath,
      String resourcePath, boolean hidden);

  /**
   * Removes one alias of the principal; every alias of the principal when aliasPath is null.
   *
   * @return whether a row was removed
   */
  public boolean deleteRecord(String principalName, byte principalType, String aliasPath);

  /**
   * @return the alias, or null
   */
  public ResourceAlias getRecord(String principalName, byte principalType, String aliasPath);

  /**
   * @return the aliases (ResourceAlias) of the principal
   */
  public Vector getAliasesByPrincipal(String principalName, byte principalType);

  /**
   * @return the aliases (ResourceAlias) of the principal directly under the alias parentPath
   */
  public Vector getAliasOfPrincipalByParent(String principalName, byte principalType, String parentPath);

  /**
   * The number of aliases the principal has; 0 also when the count can not be made.
   */
  public int getAliasCount(String principalName, byte principalType);

  /**
   * @return the names (String) of the users that have aliases
   */
  public Vector getAssignedAliasUsers();

  /**
   * @return the names (String) of the roles that have aliases
   */
  public Vector getAssignedAliasRoles();

  /**
   * @return the names (String) of the groups that have aliases
   */
  public Vector getAssignedAliasGroups();

  /**
   * Hides the aliases of the principal directly under the alias aliasPath.
   *
   * @return whether an alias was hidden
   */
  public boolean hiddenSubalias(String principalName, byte principalType, String aliasPath);

  /**
   * Points the aliases of a moved or renamed resource (and of the resources under it) at its new
   * path.
   */
  public void updateResource(String oldAbsPath, String newAbsPath);
}
