/*
 * Holds one user account's settings as a mutable bean: identity and contact strings, the password,
 * password-policy values, expiry settings, a disabled flag, audit flags and two integer type
 * codes. Values are filled either all at once by the full constructor or one by one through the
 * setters, and are read back through matching getters; nothing is validated or derived. Timestamps
 * can be set either from a java.util.Date or from epoch milliseconds.
 */
package jet.server.db.security;

import java.util.Date;

public class UserRecord {
  private String  name              = null;
  private String  fullName          = null;
  private String  description       = null;
  private String  email             = null;
  private Date    createTime        = null;
  private String  password          = null;
  /**
   * Filled from the constructor argument builtIn and reported by isBuiltin.
   */
  private boolean builtin           =false;
  // for password security policy
  private boolean enableNullPS      =false;
  private Date    lastModifyTime        = null;
  private boolean neverExpire           =false;
  /**
   * Stored as given with no unit conversion; no link to neverExpire is kept here, so setting one
   * does not change the other.
   */
  private int     expireTime            =0;

  /**
   * Kept only as a value; nothing in this class checks the password against it.
   */
  private int     minPSLength       =0;

  // status
  private boolean accountDisable    =false;

  // audit
  private boolean accessedEventSuc  =false;
  private boolean accessedEventFail =false;

  private boolean managementEventSuc =false;
  private boolean managementEventFail=false;

  private boolean noAudit           =false;

  // user type
  private int     authType;
  /**
   * Like authType, it has no initializer and stays 0 until set.
   */
  private int     ldapType;

  /**
   * Leaves strings and Dates null, booleans false and ints 0, for the setters to fill.
   */
  public UserRecord () {
  }

  /**
   * Parameter order differs from field order: minPSLength comes right after enableNullPS and
   * before lastModifyTime, so positional callers must follow this list. Both Dates are stored as
   * the given references.
   */
  public UserRecord (String name,
                  String fullName,
                  String description,
                  String email,
                  Date createTime,
                  String  password,
                  boolean builtIn,
                  boolean enableNullPS,
                  int     minPSLength,
                  Date lastModifyTime,
                  boolean neverExpire,
                  int     expireTime,
                  boolean accountDisable,
                  boolean accessedEventSuc,
                  boolean accessedEventFail,
                  boolean managementEventSuc,
                  boolean managementEventFail,
                  boolean noAudit,
                  int     authType,
                  int     ldapType) {
    this.name               = name;
    this.fullName           = fullName;
    this.description        = description;
    this.email              = email;
    this.createTime         = createTime;
    this.password           = password;
    this.builtin            = builtIn;
    this.enableNullPS       = enableNullPS;
    this.minPSLength        = minPSLength;
    this.lastModifyTime         = lastModifyTime;
    this.neverExpire         = neverExpire;
    this.expireTime     = expireTime;
    this.accountDisable     = accountDisable;
    this.accessedEventSuc   = accessedEventSuc;
    this.accessedEventFail  = accessedEventFail;
    this.managementEventSuc = managementEventSuc;
    this.managementEventFail= managementEventFail;
    this.noAudit            = noAudit;
    this.authType           = authType;
    this.ldapType           = ldapType;
  }

  /**
     get the built-in status of this user
     @return true if the user is built-in, otherwise return false
   */
  public boolean isBuiltin () {
    return this.builtin;
  }

  public void setBuiltin (boolean builtin) {
    this.builtin = builtin;
  }

  /**
     get the createTime of this user
     @return the createTime
   */
  public Date getCreateTime (){
    // Returns the stored Date object itself, so a caller who changes it also changes this record.
    return this.createTime;
  }

  /**
   * Wraps milliseconds since the epoch, as Date(long) defines them, in a new Date, so later
   * changes to any caller-held value cannot reach this record.
   */
  public void setCreateTime(long createTime) {
    this.createTime = new Date(createTime);
  }

  /**
     get the description of this user
     @return the description
   */
  public String getDescription (){
    return this.description;
  }

  public void setDescription (String description) {
    this.description =description;
  }
  /**
     get the email address of this user
     @return the user's email address
   */
  public String getEmail (){
    return this.email;
  }

  public void setEmail (String email) {
    this.email = email;
  }

  /**
     get the full name of this user
     @return the user's full name
   */
  public String getFullName (){
    return this.fullName;
  }

  public void setFullName (String fullName) {
    this.fullName = fullName;
  }

  /**
     get the name of this user
     @return the name
   */
  public String getName (){
    return this.name;
  }

  public void setName (String name) {
    this.name = name;
  }

  /**
   * Returns the password in whatever form it was set; this class neither hashes nor checks it.
   */
  public String getPassword (){
    return this.password;
  }

  public void setPassword (String password) {
    this.password = password;
  }

  public boolean isEnableNullPS () {
    return this.enableNullPS;
  }

  public void setEnableNullPS (boolean enableNullPS) {
    this.enableNullPS = enableNullPS;
  }

  public int getMinPSLength () {
    return this.minPSLength;
  }

  public void setMinPSLength (int minPSLength) {
    this.minPSLength = minPSLength;
  }

  public int getAuthType () {
    return this.authType;
  }

  public void setAuthType (int authType) {
    this.authType = authType;
  }

  public int getLdapType () {
    return this.ldapType;
  }

  public void setLdapType (int ldapType) {
    this.ldapType =ldapType;
  }

  public int getExpireTime () {
    return this.expireTime;
  }

  public void setExpireTime (int expireTime) {
    this.expireTime = expireTime;
  }

  public Date getLastModifyTime () {
    return this.lastModifyTime;
  }
  /**
   * Works like setCreateTime(long): a new Date is built from epoch milliseconds.
   */
  public void setLastModifyTime (long lastModifyTime) {
    this.lastModifyTime = new Date(lastModifyTime);
  }

  public boolean isNeverExpire () {
    return this.neverExpire;
  }

  public void setNeverExpire (boolean neverExpire) {
    this.neverExpire = neverExpire;
  }

  public boolean isAccountDisable () {
    return this.accountDisable;
  }

  public void setAccountDisable (boolean accountDisable) {
    this.accountDisable = accountDisable;
  }

  /**
   * Stores the given reference as is; passing null clears the time.
   */
  public void setLastModifyTime (Date lastModifyTime) {
    this.lastModifyTime = lastModifyTime;
  }
  public void setCreateTime (Date createTime) {
    this.createTime = createTime;
  }

  public boolean isAccessedEventFail () {
    return this.accessedEventFail;
  }

  public void setAccessedEventFail (boolean accessedEventFail) {
    this.accessedEventFail = accessedEventFail;
  }

  public boolean isAccessedEventSuc () {
    return this.accessedEventSuc;
  }

  public void setAccessedEventSuc (boolean accessedEventSuc) {
    this.accessedEventSuc = accessedEventSuc;
  }

  public boolean isManagementEventFail () {
    return this.managementEventFail;
  }

  public void setManagementEventFail (boolean managementEventFail) {
    this.managementEventFail = managementEventFail;
  }

  public boolean isManagementEventSuc () {
    return this.managementEventSuc;
  }

  public void setManagementEventSuc (boolean managementEventSuc) {
    this.managementEventSuc = managementEventSuc;
  }

  /**
   * Stored independently of the four event flags; this class does not make one override the
   * others.
   */
  public boolean isNoAudit () {
    return this.noAudit;
  }

  public void setNoAudit (boolean noAudit) {
    this.noAudit = noAudit;
  }

}
