/*
 * Holds LDAP settings in two forms: a static ExProperties of ldaprealm.* keys shared by every
 * instance, and the instance itself as a Hashtable of JNDI environment entries for
 * InitialLdapContext. Settings come from the server configuration, a given ExProperties or a
 * Hashtable. buildEnvironments then resets the instance to fixed defaults and maps the connection
 * keys onto JNDI keys. buildProperties and loadProperties normalise the settings, trimming the
 * root suffix off the user and group base DNs, and saveProperties writes them back. The static
 * getProperty lets other classes read the shared settings without an instance.
 */
package jet.server.userman.ldap;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;

import jet.cs.ExProperties;
import jet.server.ServerEnv;

/**
 * This class is used to keep Initial Ldap Context environments setting.
 */
public class LdapEnvironments extends Hashtable {
  /**
   * Keys of the shared settings table. Only ENV_URL, ENV_PRINCIPAL, ENV_CREDENTIAL, ENV_AUTHEN and
   * ENV_SSL become JNDI entries; ENV_PORT and ENV_ROOT are folded into the provider URL.
   */
  public static final String ENV_ENABLE_SUPPORT     = "ldaprealm.enable_ldap_support";
  public static final String ENV_URL                = "ldaprealm.url";
  public static final String ENV_SSL                = "ldaprealm.ssl";
  public static final String ENV_PRINCIPAL          = "ldaprealm.principal";
  public static final String ENV_CREDENTIAL         = "ldaprealm.credential";
  public static final String ENV_AUTHEN             = "ldaprealm.authentication";
  public static final String ENV_PORT               = "ldaprealm.port";
  public static final String ENV_ROOT               = "ldaprealm.root";
  public static final String ENV_RUNMODE            = "ldaprealm.running_mode";
  /**
   * OPT_GET_MODE is the running-mode value buildProperties uses when none is configured.
   */
  public static final String OPT_GET_MODE           = "Get all users and groups when RunTime";
  public static final String OPT_CHECK_MODE         = "Check user from Ldap Server when user login";
  public static final String OPT_IMPORT_ASK         = "Ask before overwrite";
  public static final String OPT_IMPORT_OVERWRITE   = "Overwrite all existing users or groups";
  public static final String OPT_USER_SETTING       = "Current Settings";
  public static final String OPT_NDS_SETTING        = "Novell Directory Server";
  public static final String OPT_IPLANET_SETTING    = "iPlanet Directory Server";
  public static final String OPT_MS_SITE_SETTING    = "Microsoft Site Server";
  public static final String OPT_OPENLDAP_SETTING   = "OpenLDAP Directory Server";
  public static final String OPT_WIN2000AD_SETTING  = "Win2000 Active Directory";
  public static final String OPT_LOTUSDOMINO_SETTING  = "Lotus Domino on NT";

  /**
   * User and group scheme keys; buildProperties supplies their defaults when they are absent.
   */
  public static final String ENV_USER_SCHEME_USERID       = "ldaprealm.scheme.user.user_id";
  public static final String ENV_USER_SCHEME_COMMONNAME   = "ldaprealm.scheme.user.common_name";
  public static final String ENV_USER_SCHEME_PASSWROD     = "ldaprealm.scheme.user.password";
  public static final String ENV_USER_SCHEME_DN           = "ldaprealm.scheme.user.distinguish_name";
  public static final String ENV_USER_SCHEME_FILTER       = "ldaprealm.scheme.user.search_filter";

  public static final String ENV_GROUP_SCHEME_COMMONNAME  = "ldaprealm.scheme.group.common_name";
  public static final String ENV_GROUP_SCHEME_MEMBERTYPE  = "ldaprealm.scheme.group.member_type";
  public static final String ENV_GROUP_SCHEME_DN          = "ldaprealm.scheme.group.distinguish_name";
  public static final String ENV_GROUP_SCHEME_FILTER      = "ldaprealm.scheme.group.search_filter";
  public static final String ENV_GROUP_SCHEME_ADMINGROUP  = "ldaprealm.scheme.group.admin_group";

  /**
   * Static, so every instance reads and replaces the same settings; the constructors, refresh and
   * loadProperties all clear or swap it.
   */
  private static ExProperties settings = new ExProperties();
  private static String comments = "";        // Comment from the configure file
  private static ServerEnv serverEnv = new ServerEnv();

  /**
   * Loads from the server configuration; loadProperties also builds the JNDI entries.
   */
  public LdapEnvironments() {
    initDefaults();
    loadProperties();;
  }

  /**
   * Clears the current shared settings, then replaces them with a clone of properties, so later
   * changes to the argument's table do not reach this one. The JNDI entries are built from the
   * clone.
   */
  public LdapEnvironments(ExProperties properties) {
    initDefaults();
    settings.clear();
    settings = (ExProperties)properties.clone();
    buildEnvironments();
  }

  private void initDefaults() {
    // Clearing first drops entries from any earlier build, so each rebuild starts from these three
    // defaults.
    clear();
    put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
    put("java.naming.ldap.version", "2");
    put("java.naming.referral", "follow");
  }

  /** Provide mapping relation for key value */
  private String toJndiKey(String key) {
    // Returns null for keys with no JNDI counterpart, and buildEnvironments leaves those out.
    if (key.equals(ENV_URL))
      return "java.naming.provider.url";
    else if (key.equals(ENV_PRINCIPAL))
      return Context.SECURITY_PRINCIPAL;
    else if (key.equals(ENV_CREDENTIAL))
      return Context.SECURITY_CREDENTIALS;
    else if (key.equals(ENV_AUTHEN))
      return Context.SECURITY_AUTHENTICATION;
    else if (key.equals(ENV_SSL))
      return Context.SECURITY_PROTOCOL;
    else
      return null;
  }

  /** Refresh the Ldap Environments from the configuration */
  public void refresh() {
    // loadProperties already ends with buildEnvironments, so the second call rebuilds the same
    // entries.
    loadProperties();
    buildEnvironments();
  }

  /** Refresh the Ldap Environments by given Properties */
  public void refresh(Hashtable envir) {
    Enumeration keys = envir.keys();
    // Settings are replaced, not merged: keys absent from envir are dropped.
    settings.clear();
    while (keys.hasMoreElements()) {
    String key = (String)keys.nextElement();
    Object val = envir.get(key);
    settings.put(key, val);
  }
  buildEnvironments();
  }

  /** Build LDAP server Environments from properties */
  public void buildEnvironments() {
    String root = "";                // root: ou=testing,dc=iplanet,dc=com
    String urlroot = "";
    String key = "";

    // Because the rebuild starts from defaults, a key removed from settings also disappears from
    // the environment.
    initDefaults();
    for (Enumeration e = settings.keys(); e.hasMoreElements();) {
      key = (String)e.nextElement();
      String jnKey = toJndiKey(key);
      String value = settings.getProperty(key);
      // SSL true becomes the JNDI security protocol ssl; false leaves the protocol key out
      // entirely.
      if (key.equals(ENV_SSL) && value.equals("true"))
        value = "ssl";
      else if (key.equals(ENV_SSL) && value.equals("false"))
        jnKey = null;
      else if(key.equals(ENV_URL)){
        root = settings.getProperty(ENV_ROOT);
        root = root==null?"":root;
        value += ":"+settings.getProperty(ENV_PORT)+"/"+root;
      }
      if (jnKey != null) {
        put(jnKey, value);
      }
    }
  }

  /** Build properties from configuration */
  public void buildProperties() {
    // Builds a fresh table holding only the known keys, copying configured values and filling
    // defaults for the rest, then replaces the shared settings. The JNDI entries are not rebuilt
    // here.
    ExProperties tmpSetting = new ExProperties();
    String root = "";

    if (settings.containsKey(ENV_ENABLE_SUPPORT)) {
      tmpSetting.setProperty(ENV_ENABLE_SUPPORT, settings.getProperty(ENV_ENABLE_SUPPORT));
    }
    else {
      tmpSetting.setProperty(ENV_ENABLE_SUPPORT, "false");
    }

    if (settings.containsKey(ENV_URL)) {
      tmpSetting.setProperty(ENV_URL, settings.getProperty(ENV_URL));
    }
    else {
      tmpSetting.setProperty(ENV_URL, "");
    }

    if(settings.containsKey(ENV_SSL)) {
      tmpSetting.setProperty(ENV_SSL, settings.getProperty(ENV_SSL));
    }
    else {
      tmpSetting.setProperty(ENV_SSL, "false");
    }

    if (settings.containsKey(ENV_PRINCIPAL)) {
      tmpSetting.setProperty(ENV_PRINCIPAL, settings.getProperty(ENV_PRINCIPAL));
    }
    else {
      tmpSetting.setProperty(ENV_PRINCIPAL, "");
    }

    if (settings.containsKey(ENV_CREDENTIAL)) {
      tmpSetting.setProperty(ENV_CREDENTIAL, settings.getProperty(ENV_CREDENTIAL));
    }
    else {
      tmpSetting.setProperty(ENV_CREDENTIAL, "");
    }

    if (settings.containsKey(ENV_AUTHEN)) {
      tmpSetting.setProperty(ENV_AUTHEN, settings.getProperty(ENV_AUTHEN));
    }
    else {
      tmpSetting.setProperty(ENV_AUTHEN, "none");
    }

    if (settings.containsKey(ENV_PORT)) {
      tmpSetting.setProperty(ENV_PORT, settings.getProperty(ENV_PORT));
    }
    else {
      tmpSetting.setProperty(ENV_PORT, "389");
    }

    if (settings.containsKey(ENV_ROOT)) {
      root = settings.getProperty(ENV_ROOT);
    }
    else {
      root = "";
    }
    tmpSetting.setProperty(ENV_ROOT, root);
    if (settings.containsKey(ENV_RUNMODE)) {
      tmpSetting.setProperty(ENV_RUNMODE, settings.getProperty(ENV_RUNMODE));
    }
    else {
      tmpSetting.setProperty(ENV_RUNMODE, this.OPT_GET_MODE);
    }

    // User Scheme
    if(settings.containsKey(ENV_USER_SCHEME_USERID)) {
      tmpSetting.setProperty(ENV_USER_SCHEME_USERID, settings.getProperty(ENV_USER_SCHEME_USERID));
    }
    else {
      tmpSetting.setProperty(ENV_USER_SCHEME_USERID, "uid");
    }

    if(settings.containsKey(ENV_USER_SCHEME_COMMONNAME)) {
      tmpSetting.setProperty(ENV_USER_SCHEME_COMMONNAME, settings.getProperty(ENV_USER_SCHEME_COMMONNAME));
    }
    else {
      tmpSetting.setProperty(ENV_USER_SCHEME_COMMONNAME, "cn");
    }

    if(settings.containsKey(ENV_USER_SCHEME_PASSWROD)) {
      tmpSetting.setProperty(ENV_USER_SCHEME_PASSWROD, settings.getProperty(ENV_USER_SCHEME_PASSWROD));
    }
    else {
      tmpSetting.setProperty(ENV_USER_SCHEME_PASSWROD, "userPassword");
    }

    // If dn for user is root plus ou
    // Change to set ou
    if(settings.containsKey(ENV_USER_SCHEME_DN)) {
      root = settings.getProperty(ENV_USER_SCHEME_DN);
    }
    else {
      root = "ou=people";
    }

    if (root != null && root.trim().length() > 0) {
      // Strips the root suffix so only the relative part is stored. With root dc=example,dc=com,
      // the DN ou=people,dc=example,dc=com gives i = 10 and becomes ou=people, because i - 1 also
      // drops the comma. A DN equal to the root becomes empty.
      int i = root.indexOf("dc");
      if (i != -1 && root.substring(i).equalsIgnoreCase(settings.getProperty(ENV_ROOT))) {
        root = i > 0 ? root.substring(0, i-1) : "";
      }
    }
    tmpSetting.setProperty(ENV_USER_SCHEME_DN, root);

    if(settings.containsKey(ENV_USER_SCHEME_FILTER)) {
      tmpSetting.setProperty(ENV_USER_SCHEME_FILTER, settings.getProperty(ENV_USER_SCHEME_FILTER));
    }
    else {
      tmpSetting.setProperty(ENV_USER_SCHEME_FILTER, "");
    }

    // Group Scheme
    if(settings.containsKey(ENV_GROUP_SCHEME_COMMONNAME))
      tmpSetting.setProperty(ENV_GROUP_SCHEME_COMMONNAME, settings.getProperty(ENV_GROUP_SCHEME_COMMONNAME));
    else
      tmpSetting.setProperty(ENV_GROUP_SCHEME_COMMONNAME, "cn");

    if(settings.containsKey(ENV_GROUP_SCHEME_MEMBERTYPE))
      tmpSetting.setProperty(ENV_GROUP_SCHEME_MEMBERTYPE, settings.getProperty(ENV_GROUP_SCHEME_MEMBERTYPE));
    else
      tmpSetting.setProperty(ENV_GROUP_SCHEME_MEMBERTYPE, "uniqueMember");

    // If dn for group is root plus ou
    // Change to set ou
    if(settings.containsKey(ENV_GROUP_SCHEME_DN))
      root = settings.getProperty(this.ENV_GROUP_SCHEME_DN);
    else
      root = "ou=groups";
    if (root != null && root.trim().length() > 0) {
      // Same suffix stripping for the group base DN, whose default is ou=groups.
      int i = root.indexOf("dc");
      if (i != -1 && root.substring(i).equalsIgnoreCase(settings.getProperty(ENV_ROOT))) {
        root = i > 0 ? root.substring(0, i-1) : "";
      }
    }
    tmpSetting.setProperty(ENV_GROUP_SCHEME_DN, root);

    if(settings.containsKey(ENV_GROUP_SCHEME_FILTER))
      tmpSetting.setProperty(ENV_GROUP_SCHEME_FILTER, settings.getProperty(ENV_GROUP_SCHEME_FILTER));
    else
      tmpSetting.setProperty(ENV_GROUP_SCHEME_FILTER, "");

    if(settings.containsKey(ENV_GROUP_SCHEME_ADMINGROUP))
      tmpSetting.setProperty(ENV_GROUP_SCHEME_ADMINGROUP, settings.getProperty(ENV_GROUP_SCHEME_ADMINGROUP));
    else
      tmpSetting.setProperty(ENV_GROUP_SCHEME_ADMINGROUP, "");

    // The old table is discarded, so keys outside the known set are lost.
    settings = tmpSetting;
  }

  /** Set the comments for the configuration */
  public void setComments(String str) {
    // comments is static, so the value is shared by every instance.
    comments = str;
  }

  /** Get comments for the configuration */
  public String getComments() {
    return comments;
  }

  /** Set property for given key with the value */
  public void setProperty(String key, String val) {
    // Updates only the settings; buildEnvironments must run for the JNDI entries to follow.
    this.settings.put(key, val);
  }

  /** Get value for given key */
  public static String getProperty(String key) {
    // A missing key reads as an empty string, never null, so callers can call equals on the result
    // directly.
    if (settings.get(key) != null) {
      return (String)settings.get(key);
    }
    else
      return "";
  }

  /** Replace the original value for key with the given value */
  public void replaceProperty(String key, String val) {
    this.settings.remove(key);
    this.settings.put(key, val);
  }

  /** Replace the orignal value for key with the given value */
  public void replaceEnvironments(String key, String val) {
    // Only an existing JNDI key is replaced; a key not yet present is ignored.
    if (this.containsKey(key)) {
      this.remove(key);
      this.put(key, val);
    }
  }

  /** Load LDAP server configuration file by the current application property */
  public void loadProperties() {
    String root;
    // Clears the previous shared settings object before taking the one returned by
    // ServerEnv.getLdapConfig.
    settings.clear();
    settings = ServerEnv.getLdapConfig();
    root = (String)settings.get(ENV_ROOT);

    // If dn for user is root plus ou
    // Change to set ou
    root = (String)settings.get(ENV_USER_SCHEME_DN);
    // A blank or missing user DN is left untouched; otherwise the root suffix is stripped as in
    // buildProperties.
    if (root != null && root.trim().length() > 0) {
      int i = root.indexOf("dc");
      if (i != -1 && root.substring(i).equalsIgnoreCase((String)settings.get(ENV_ROOT))) {
        root = i > 0 ? root.substring(0, i-1) : "";
      }
      settings.remove(ENV_USER_SCHEME_DN);
      settings.put(ENV_USER_SCHEME_DN, root);
    }

    // If dn for group is root plus ou
    // Change to set ou
    root = (String)settings.get(ENV_GROUP_SCHEME_DN);
    if (root != null && root.trim().length() > 0) {
      int i = root.indexOf("dc");
      if (i != -1 && root.substring(i).equalsIgnoreCase((String)settings.get(ENV_ROOT))) {
        root = i > 0 ? root.substring(0, i-1) : "";
      }
      settings.remove(ENV_GROUP_SCHEME_DN);
      settings.put(ENV_GROUP_SCHEME_DN, root);
    }

    // Rebuilds the JNDI entries from the newly loaded settings.
    buildEnvironments();
  }

  /** Save the current properties into server configuration file */
  public void saveProperties() {
    // Writes the shared settings, not the JNDI entries.
    serverEnv.saveLdapConfiguration(settings);
  }

// ------------------------------------------------
// below methods are for debuging
// ------------------------------------------------
  public void showInfo() {
    String key = "", val = "";
    System.out.println("Environments list:");
    // Skips the BER trace entry and casts every other value to String.
    for (Enumeration e = this.keys(); e.hasMoreElements();) {
      key = (String)e.nextElement();
      if (key.equals("com.sun.jndi.ldap.trace.ber"))
        continue;
      val = (String)this.get(key);
      // Keep the bind password out of the output
      if (key.equals(Context.SECURITY_CREDENTIALS))
        val = "********";
      System.out.println(key+"  |  " + val);
    }
  }
}
