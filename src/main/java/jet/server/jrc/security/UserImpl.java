/*
 * Holds one security user's profile (identity, password policy, expiry, audit flags,
 * authentication types) together with the names of the parent roles and groups the user belongs
 * to. Identity rests on the name alone: equals, hashCode and isSystemUser all compare names. Each
 * membership list is paired with an XOR fingerprint of its names' hash codes, which the add and
 * remove methods keep in step, so the fingerprint changes whenever membership changes.
 * getAttributes and setAttribues exchange the profile as a fixed-position Vector, with booleans
 * and ints carried as strings.
 */
package jet.server.jrc.security;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import jet.server.intf.security.User;

public class UserImpl
  implements User, Serializable
{
  /**
   * Shared marker user; isSystemUser matches any user whose name equals this one's, since equals
   * compares names only.
   */
  public static User systemUser = new UserImpl("JReport_System_User");
  private String name;
  private String fullName;
  private String description;
  private String email;
  private Date createTime;
  private String password;
  private boolean buildin;
  private boolean enableNullPS;
  private Date lastModifyTime;
  private boolean neverExpire;
  private int expireTime;
  private int minPSLength;
  private boolean accountDisable;
  private boolean accessEventSuc;
  private boolean accessEventFail;
  private boolean managementEventSuc;
  private boolean managementEventFail;
  private boolean noAudit;
  private int authType;
  private int ldapType;
  /**
   * XOR of the hash codes of every name in parentRoleNames, so it is 0 while the list is empty;
   * groupsFlag does the same for groupNames.
   */
  private int parentRoleFlag = 0;

  private int groupsFlag = 0;

  /**
   * Holds no duplicates because addParentRole checks contains before adding; groupNames is kept
   * the same way by addGroup.
   */
  private Vector parentRoleNames = new Vector();

  private Vector groupNames = new Vector();

  public UserImpl()
  {
  }

  public UserImpl(String name)
  {
    this.name = name;
  }

  public UserImpl(String name, String fullName, String description, String email, Date createTime, String password, boolean buildin, boolean enableNullPS, int minPSLength, Date lastModifyTime, boolean neverExpire, int expireTime, boolean accountDisable, boolean accessEventSuc, boolean accessEventFail, boolean managementEventSuc, boolean managementEventFail, boolean noAudit, int authType, int ldapType)
  {
    this.name = name;
    this.fullName = fullName;
    this.description = description;
    this.email = email;
    this.createTime = createTime;
    this.password = password;
    this.buildin = buildin;
    this.enableNullPS = enableNullPS;
    this.minPSLength = minPSLength;
    this.lastModifyTime = lastModifyTime;
    this.neverExpire = neverExpire;
    this.expireTime = expireTime;
    this.accountDisable = accountDisable;
    this.accessEventSuc = accessEventSuc;
    this.accessEventFail = accessEventFail;
    this.managementEventSuc = managementEventSuc;
    this.managementEventFail = managementEventFail;
    this.noAudit = noAudit;
    this.authType = authType;
    this.ldapType = ldapType;
  }

  public String getName() {
    return this.name;
  }

  /**
   * Positions: 0 fullName, 1 description, 2 fullName again, 3 email, 4 createTime, 5 password, 6
   * enableNullPS as "true"/"false", 7 minPSLength, 8 lastModifyTime, 9 neverExpire, 10 expireTime,
   * 11 authType, 12 ldapType; name, buildin, accountDisable and the audit flags are not included.
   */
  public Vector getAttributes() {
    Vector v = new Vector();
    v.add(this.fullName);
    v.add(this.description);
    v.add(this.fullName);
    v.add(this.email);
    v.add(this.createTime);
    v.add(this.password);
    v.add(String.valueOf(this.enableNullPS));
    v.add(String.valueOf(this.minPSLength));
    v.add(this.lastModifyTime);
    v.add(String.valueOf(this.neverExpire));
    v.add(String.valueOf(this.expireTime));
    v.add(String.valueOf(this.authType));
    v.add(String.valueOf(this.ldapType));
    return v;
  }

  /**
   * Reads the getAttributes layout by position, taking fullName from index 2 and ignoring index 0,
   * so it needs at least 13 elements. Booleans become true only for "true" in any case, and a
   * non-numeric string at 7, 10, 11 or 12 makes Integer.parseInt throw NumberFormatException.
   * Name, buildin, accountDisable and the audit flags are left unchanged.
   */
  public void setAttribues(Vector v) {
    this.fullName = ((String)v.get(2));
    this.description = ((String)v.get(1));
    this.email = ((String)v.get(3));
    this.createTime = ((Date)v.get(4));
    this.password = ((String)v.get(5));
    this.enableNullPS = ((String)v.get(6)).equalsIgnoreCase("true");
    this.minPSLength = Integer.parseInt((String)v.get(7));
    this.lastModifyTime = ((Date)v.get(8));
    this.neverExpire = ((String)v.get(9)).equalsIgnoreCase("true");
    this.expireTime = Integer.parseInt((String)v.get(10));
    this.authType = Integer.parseInt((String)v.get(11));
    this.ldapType = Integer.parseInt((String)v.get(12));
  }

  public int getAuthType() {
    return this.authType;
  }

  public void setAuthType(int authType) {
    this.authType = authType;
  }

  public Date getCreateTime() {
    return this.createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getEmail() {
    return this.email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public boolean isEnableNullPS() {
    return this.enableNullPS;
  }

  public void setEnableNullPS(boolean enableNullPS) {
    this.enableNullPS = enableNullPS;
  }

  public String getFullName() {
    return this.fullName;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public int getLdapType() {
    return this.ldapType;
  }

  public void setLdapType(int ldapType) {
    this.ldapType = ldapType;
  }

  public int getMinPSLength() {
    return this.minPSLength;
  }

  public void setMinPSLength(int minPSLength) {
    this.minPSLength = minPSLength;
  }

  public String getPassword() {
    return this.password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean isBuildin() {
    return this.buildin;
  }

  public void setBuildin(boolean buildin) {
    this.buildin = buildin;
  }

  public int getExpireTime() {
    return this.expireTime;
  }

  public void setExpireTime(int expireTime) {
    this.expireTime = expireTime;
  }

  public Date getLastModifyTime() {
    return this.lastModifyTime;
  }

  public void setLastModifyTime(Date lastModifyTime) {
    this.lastModifyTime = lastModifyTime;
  }

  public boolean isNeverExpire() {
    return this.neverExpire;
  }

  public void setNeverExpire(boolean neverExpire) {
    this.neverExpire = neverExpire;
  }

  public boolean isAccountDisable() {
    return this.accountDisable;
  }

  public void setAccountDisable(boolean accountDisable) {
    this.accountDisable = accountDisable;
  }

  public boolean isAccessEventFail() {
    return this.accessEventFail;
  }

  public void setAccessEventFail(boolean accessEventFail) {
    this.accessEventFail = accessEventFail;
  }

  public boolean isAccessEventSuc() {
    return this.accessEventSuc;
  }

  public void setAccessEventSuc(boolean accessEventSuc) {
    this.accessEventSuc = accessEventSuc;
  }

  public boolean isManagementEventFail() {
    return this.managementEventFail;
  }

  public void setManagementEventFail(boolean managementEventFail) {
    this.managementEventFail = managementEventFail;
  }

  public boolean isManagementEventSuc() {
    return this.managementEventSuc;
  }

  public void setManagementEventSuc(boolean managementEventSuc) {
    this.managementEventSuc = managementEventSuc;
  }

  public boolean isNoAudit() {
    return this.noAudit;
  }

  public void setNoAudit(boolean noAudit) {
    this.noAudit = noAudit;
  }

  public int getParentRolesFlag() {
    return this.parentRoleFlag;
  }

  public int getGroupFlag() {
    return this.groupsFlag;
  }

  /**
   * Derived from the name alone to agree with equals, so both need a non-null name.
   */
  public int hashCode() {
    return this.name.hashCode();
  }

  /**
   * Adding a name already present changes nothing. Example: adding "a" (hash 97) to an empty list
   * makes the flag 97, and adding "b" (hash 98) makes it 97 ^ 98 = 3.
   */
  public void addParentRole(String roleName)
  {
    if (!this.parentRoleNames.contains(roleName)) {
      this.parentRoleNames.add(roleName);
      int hashCode = roleName.hashCode();
      this.parentRoleFlag ^= hashCode;
    }
  }

  public boolean isHaveParentRole(String roleName)
  {
    if (!this.parentRoleNames.contains(roleName)) {
      return false;
    }
    return true;
  }

  public void addGroup(String groupName)
  {
    if (!this.groupNames.contains(groupName)) {
      this.groupNames.add(groupName);
      int hashCode = groupName.hashCode();
      this.groupsFlag ^= hashCode;
    }
  }

  /**
   * XOR with the same hash cancels the earlier add. Continuing the role example with groups:
   * removing "a" from a flag of 3 gives 3 ^ 97 = 98, the value for "b" alone.
   */
  public void removeGroup(String groupName)
  {
    if (this.groupNames.contains(groupName)) {
      this.groupNames.remove(groupName);
      int hashCode = groupName.hashCode();
      this.groupsFlag ^= hashCode;
    }
  }

  public boolean isHaveGroup(String groupName)
  {
    return this.groupNames.contains(groupName);
  }

  /**
   * Returns the internal Vector itself, so later changes are visible through it; changes made
   * directly on it bypass parentRoleFlag, so membership should change through addParentRole and
   * removeParentRole.
   */
  public Vector getParentRoleNames() {
    return this.parentRoleNames;
  }

  public int getParentRolesCount() {
    return this.parentRoleNames.size();
  }

  public void removeParentRole(String roleName) {
    if (this.parentRoleNames.contains(roleName)) {
      this.parentRoleNames.remove(roleName);
      int hashCode = roleName.hashCode();
      this.parentRoleFlag ^= hashCode;
    }
  }

  public Vector getGroupNames() {
    return this.groupNames;
  }

  public String toString() {
    // Produces the class name, then the name's hash code, then the name in brackets.
    return super.getClass().getName() + hashCode() + "[" + this.name + "]";
  }

  public boolean isSystemUser() {
    return equals(systemUser);
  }

  /**
   * Casts the argument to User and compares only the names, ignoring every other field.
   */
  public boolean equals(Object obj) {
    return this.name.equals(((User)obj).getName());
  }
}
