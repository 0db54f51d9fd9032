/*
 * A user account held in memory and stored as account.properties. getProperties flattens the
 * fields into key/value pairs: scalars under fixed keys, parent groups as "group.count" plus
 * "group.0" to "group.n-1", password data under the "password." prefix and audit data with no
 * prefix. load reads the same keys back, so the two must change together. Groups are kept by name,
 * and each new user starts in the world group. Most accessors synchronize on the instance, but the
 * LDAP, administrator and disabled ones do not.
 */
package jet.server.userman;

import guitools.toolkit.JDebug;

import java.io.File;
import java.io.IOException;
import java.security.acl.Group;
import java.util.Vector;

import jet.cs.EncodeExProperties;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.log.ServiceLogger;

public class UserImpl implements User {
    private String name = "";
    private String fullname = "";
    private String description = "";
    private String email = "";
    
    // Disable the user from logging into a server.
    boolean disabled = false;
    
    // creationTime
    long creationTime;
    
    /**
     * The auth info passed to the constructor or to setAuthInfo is kept as this object's name.
     */
    public PasswordInfo passwordInfo = new PasswordInfo();
    public AuditInfo auditInfo = new AuditInfo();
    
  /**
   * Holds group names as Strings, not group objects; insertIntoGroup adds a name only once.
   */
  private Vector groups = new Vector();


  private String realmName;
  private String homePath = ""; // private path string
  private boolean administrator = false;
  
  /**
   * Specifies whether the user is from LDAP
   * If the flag is setted, the user will not be saved to file.
   */
  private boolean ldapFlag = false;

  public UserImpl() {
    this("", "");
  }

  public UserImpl(String name) {
    this(name, "");
  }

  /**
   * A BadRealmException from setAuthInfo is logged rather than thrown, so construction always
   * succeeds. The vector is still empty here, so the world group is always added.
   */
  public UserImpl(String name, String authInfo) {
    creationTime = System.currentTimeMillis();
    this.name = name;
    try {
      setAuthInfo(authInfo); // may throw BadRealmException
    }
    catch (BadRealmException e) {
      ServiceLogger.logError(e, 3);
    }
    if (!groups.contains(UserDataToolkit.worldGroup))
      groups.addElement(UserDataToolkit.worldGroup);  // All Users should be in this group.
  }
  
    /**
     * For LDAP to distinguish where the user is from.
     * @return true if user is from LDAP.
     */
    public boolean getLdapFlag() {
        return this.ldapFlag;
    }
    
    /**
     * Sets whether the user is from LDAP server.
     * @param flag A boolean value.
     */
    public void setLdapFlag(boolean flag) {
        this.ldapFlag = flag;
    }
    
    public synchronized String getFullname() {
        return fullname == null ? "": fullname;
    }
    
    public synchronized void setFullname(String fullname) {
        this.fullname = fullname;
    }
    
    public synchronized String getDescription() {
        return description == null ? "" : description;
    }
    
    public synchronized void setDescription(String description) {
        this.description = description;
    }
    
    public synchronized String getEmail() {
        return email == null ? "" : email;
    }
    
    public synchronized void setEmail(String email) {
        this.email = email;
    }
    
    public boolean isAdministrator() {
        return administrator;
    }
  
    public void setAdministrator() {
      administrator = true;
    }

  public synchronized String getHomePath() {
    return this.homePath;
  }

  public synchronized void setHomePath(String path) {
    this.homePath = path;
  }

  /**
   * Only the group's name is recorded on this user; the group's own member list is not touched
   * here.
   */
  public synchronized void insertIntoGroup(java.security.acl.Group group) { 
    if (this.groups.contains(group.getName()))
      return;
    
    groups.addElement(group.getName());
  }

  public synchronized void removeFromGroup(java.security.acl.Group group) {
    if (!groups.contains(group.getName()))
      return;
    
    groups.removeElement(group.getName());
  }

  /**
   * Returns the live vector, so a caller's changes alter this user's groups directly.
   */
  public synchronized Vector getParentGroups() {
    return this.groups;
  }

  public synchronized void setName(String name) {
    this.name = name;
  }

  public synchronized String getName() {
    return this.name;
  }

  public synchronized void setRealm(Realm realm) {
    this.realmName = realm.getName();
  }

  public synchronized void setRealmName(String name) {
    this.realmName = name;
  }

  /**
   * Any failure in Realm.get is turned into a null result.
   */
  public synchronized Realm getRealm() {
    try {
      return Realm.get(this.realmName);
    }
    catch (Exception e) {
      return null;
    }
  }

  public synchronized String getRealmName() {
    return this.realmName;
  }

  public synchronized Object getAuthInfo() throws NoSuchUserException {
    return passwordInfo.getName();
  }

  public synchronized void setAuthInfo(Object authInfo) throws BadRealmException {
    // A non-String argument throws ClassCastException.
    passwordInfo.setName((String) authInfo);
  }

  /**
   * Attributes are not supported; always returns null.
   */
  public synchronized Object getAttribute(String attrID) 
 {
      return null;
  }

    public synchronized Object[] getAttributes(String[] attrIDs)
    {
        return null;
    }

  public synchronized void setAttributes(String[] attrIDs, Object[] attrVal)
  {
  }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
    
    // Determine the user is disabled.
    public boolean isDisabled() {
        return disabled;
    }
    
  public String toString() {
    return "UserImpl@" + hashCode() + " " + name;
  }

  public void dump() {
    JDebug.INFO(this + "\n  Realm:" + realmName + "\n  Groups:" + groups);
  }

  /**
   * Returns false when the file is missing or reading it fails. Stored groups are appended to the
   * existing list and empty names are skipped; for example group.count=2 with group.0=everyone and
   * group.1=sales adds those two names.
   */
  public synchronized boolean load(String path) {
    homePath = path;
    File propfile = new File(homePath + File.separator + "account.properties");
    if (!propfile.exists())
      return false;
    try {
      EncodeExProperties prop = new EncodeExProperties();
      prop.load(propfile);

      this.name = prop.getProperty("name", "");
      this.fullname = prop.getProperty("fullname", "");
      this.description = prop.getProperty("description", "");
      this.email = prop.getProperty("email", "");
      this.administrator = prop.getProperty("administrator", false);
      this.disabled = prop.getProperty("disabled", false);
      this.creationTime = prop.getProperty("creation", 0L);
    
      int count = prop.getProperty("group.count", 0);
      for (int i = 0; i < count; i++) {
        String groupName = prop.getProperty("group." + i, "");
        if (groupName.length() > 0)
          this.groups.addElement(groupName);
      }

      passwordInfo.load(prop, "password.");
      auditInfo.load(prop, "");
      return true;
    }
    catch (IOException e) { }
    return false;
  }
  /**
   * The getters turn null text fields into "", so the saved file never holds nulls for them.
   */
  public synchronized EncodeExProperties getProperties() throws IOException {
    EncodeExProperties prop = new EncodeExProperties();
    prop.setProperty("name", getName());
    prop.setProperty("fullname", getFullname());
    prop.setProperty("description", getDescription());
    prop.setProperty("email", getEmail());
    prop.setProperty("administrator", isAdministrator());
    prop.setProperty("disabled", this.disabled);
    prop.setProperty("creation", creationTime);

    prop.setProperty("group.count", groups.size());
    for (int i = 0; i < groups.size(); i++)
      prop.setProperty("group." + i, (String) groups.elementAt(i));

    passwordInfo.write(prop, "password.");
    auditInfo.write(prop, "");
    return prop;
  }

  /**
   * Writes into homePath, creating the directory first; it does not check the LDAP flag, and an
   * IOException is only logged.
   */
  public synchronized void save() {
    try {   
      EncodeExProperties prop = getProperties();
      
      File dir = new File(homePath);
      if (!dir.exists())
        dir.mkdirs();
      
      prop.save(homePath + File.separator + "account.properties", "");
    }
    catch (IOException e) {
      ServiceLogger.logError(e);
    }
  }
}
