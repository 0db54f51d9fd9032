/*
 * Reads users and groups from an LDAP directory through one JNDI context kept in static fields, so
 * every instance and every static method share the same connection. A constructor or reconnect
 * call opens that context. The search methods then run subtree searches under the base DN that
 * LdapUser or LdapGroup supplies, and they copy each entry's attributes into UserImpl or RoleImpl
 * objects. getGroups resolves each member name with a separate getUser search. isValidLdapUser
 * first finds the user's entry through the shared context, then binds as that entry with the given
 * password on a second context. Any caller-supplied value placed in a search filter goes through
 * escapeFilterValue first.
 */
package jet.server.userman.ldap;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

import jet.server.intf.security.Role;
import jet.server.intf.security.User;
import jet.server.jrc.security.RoleImpl;
import jet.server.jrc.security.UserImpl;
import jet.server.log.ServiceLogger;
import jet.server.userman.GroupImpl;

/**
 * This class is used to provide connection to Ldap Server.
 */
public class LdapConnection {
  /**
   * Shared by all instances and static methods. It is null when the last connect attempt failed,
   * and the search methods then return empty or null results instead of searching.
   */
  private static LdapContext context = null;
  /**
   * Set only by the one-argument constructor. reconnect(String) edits it in place and
   * isValidLdapUser clones it as the base of its bind environment, so that constructor must have
   * run before either is used.
   */
  private static LdapEnvironments environments = null;

  /**
   * Opens no connection and leaves the static context as it is, so the new instance works with
   * whatever connection already exists.
   */
  public LdapConnection() {
  }

  /**
   * Replaces the shared environment and context for every instance; a NamingException leaves
   * context null instead of propagating.
   */
  public LdapConnection(LdapEnvironments envir) {
    this.environments = envir;
    try {
      context = new InitialLdapContext(environments, null);
    }
    catch (NamingException e) {
      context = null;
    }
  }

  /**
   * Uses the given string as the whole provider URL, so it must carry any port and base DN itself.
   * It is stored only if the environment already holds a provider URL key.
   */
  public static boolean reconnect(String url) {
    try {
      environments.replaceEnvironments("java.naming.provider.url", url);
      context = new InitialLdapContext(environments, null);
    }
    catch (NamingException e) {
      // On failure the previous context stays in place, but the environment already holds the new
      // URL.
      return false;
    }
    return true;
  }

  /** Try to connect to the LDAP server by given Environments */
  public static boolean reconnect(LdapEnvironments environment) {
    // The given environment is not stored, so isValidLdapUser still clones the one set by the
    // constructor.
    try {
      context = new InitialLdapContext(environment, null);
    }
    catch (NamingException e) {
      ServiceLogger.logError(e);
      return false;
    }
    return true;
  }

  /** Get Initial Ldap Context for testing */
  public static LdapContext getLdapContext() {
    return context;
  }

  /** Get a list of group names which exist in LDAP Server */
  public Enumeration getGroupNames() {
    Vector vecList = new Vector();
    // Returns null only when the group search throws. With no connection getGroups gives empty
    // vectors, so the result is then an empty enumeration.
    Vector[] first = getGroups();
    if (first == null) {
      return null;
    }
    // Only the first vector, holding the Role objects, is needed for the names.
    for (int i = 0; i < first[0].size(); i++) {
      Role group = (Role) first[0].get(i);
      vecList.add(group.getName());
    }
    return vecList.elements();
  }

  /** Get a list of user names which exist in LDAP Server */
  public Enumeration getUserNames() {
    Vector nameList = new Vector(); // -- Holding username array list
    Vector users;

    // Same null-versus-empty rule as getGroupNames: null after a search failure, an empty
    // enumeration with no connection.
    users = getUsers();
    if (users == null) {
      return null;
    }

    // -- Add user into Enumeration
    for (int i=0; i<users.size(); i++) {
      UserImpl user = (UserImpl)users.get(i);
      nameList.addElement(user.getName());
    }

    return nameList.elements();
  }

  /** Get a list of users which exist in LDAP Server */
  public Vector getUsers() {
    // With no context the result is an empty Vector, while a failed search returns null.
    if (context == null)
      return new Vector();
    // One LdapUser is reused for every entry: setAttributes reloads it before each read, and its
    // filter, base DN and attribute names drive the search.
    LdapUser ldapuser = new LdapUser();
    try {
      Vector userList = new Vector();
      SearchControls controls = new SearchControls();
      controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      NamingEnumeration searchResultEnum = null;
      String strName = "";
      String searchFilter = "";
      // With no configured filter, every entry under the user base that has the common-name
      // attribute matches; for example, an attribute of cn gives (&(cn=*)).
      if (ldapuser.userFilter.equalsIgnoreCase("")) {
        searchFilter = "(&(" + ldapuser.userCN + "=*))";
      }
      else {
        searchFilter = ldapuser.userFilter;
      }
      searchResultEnum = context.search(ldapuser.userDN, searchFilter, controls);
      while (searchResultEnum.hasMore() == true) {
        SearchResult searchResult = (SearchResult)searchResultEnum.next();
        User user = new UserImpl();
        // -- Info from the searchResult
        Attributes attrs = searchResult.getAttributes();
        ldapuser.setAttributes(attrs);
        try {
          // A NullPointerException here means the entry gave no usable name, so the entry is left
          // out of the result.
          user.setName(ldapuser.getName());
        }
        catch (NullPointerException npe) {
          // No user name, discard user
          continue;
        }
        user.setFullName(ldapuser.getFullname());
        try {
          String pw = ldapuser.getPassword();
          // The flag is overwritten for each entry, so after the loop it reflects only the last
          // user whose name was readable.
          if(pw==null)
            LdapToolkit.bCanGetPw = false;
          else
            LdapToolkit.bCanGetPw = true;
          user.setPassword(ldapuser.getPassword());
        }
        catch (NullPointerException npe) {
          ServiceLogger.logError(npe, 3);
        }
        try {
          user.setEmail(ldapuser.getEmail());
        }
        catch (NullPointerException npe) {
          ServiceLogger.logError(npe, 3);
        }
        // Each listed user gets all four audit event flags and the no-audit flag set to true.
        user.setAccessEventSuc(true);
        user.setAccessEventFail(true);
        user.setManagementEventSuc(true);
        user.setManagementEventFail(true);
        user.setNoAudit(true);
        userList.addElement(user);
      }
      return userList;
    }
    catch (NamingException eNam) {
      ServiceLogger.logError(eNam);
      return null;
    }
  }

  /** Get a list of group which exist in LDAP Server */
  public Vector[] getGroups() {
    GroupImpl tmpGroup = null;
    // Two parallel vectors: index 0 holds a Role per group, and index 1 holds that group's member
    // list at the same position, itself a two-element array of users and roles.
    Vector[] groupList = new Vector[2];
    groupList[0] = new Vector();
    groupList[1] = new Vector();
    // With no context both vectors come back empty; null is returned only when the search itself
    // throws.
    if (context == null)
      return groupList;
    NamingEnumeration searchResultEnum = null;
    try {
      SearchControls controls = new SearchControls();
      LdapGroup group = new LdapGroup();
      controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      String strName = "";
      String searchFilter = "";
      // The default filter works as in getUsers, using the group common-name attribute.
      if (group.groupFilter.equalsIgnoreCase("")) {
        searchFilter = "(&(" + group.groupCN + "=*))";
      }
      else {
        searchFilter = group.groupFilter;
      }
      searchResultEnum = context.search(group.groupDN, searchFilter, controls);
      while (searchResultEnum.hasMore() == true) {
        // Errors are caught per entry, so a bad entry is logged and skipped without ending the
        // search. Both vectors are appended only at the end of a successful entry, which keeps
        // their indexes aligned.
        try {
          Vector[] memberList = new Vector[2];
          memberList[0] = new Vector();
          memberList[1] = new Vector();
          Role grp = new RoleImpl();
          SearchResult searchResult = (SearchResult)searchResultEnum.next();
          Attributes attrs = searchResult.getAttributes();
          group.setAttributes(attrs);
          try {
            // An entry without a name is skipped before anything is added, so the two vectors stay
            // the same length.
            grp.setName(group.getName());
          }
          catch (NullPointerException npe) {
            // No group name, discard group
            continue;
          }
          grp.setDescription(group.getDescription());
          if (group.hasMembers()) {
            // members[0] holds user names and members[1] role names, as the two loops below read
            // them.
            Vector[] members = group.getMembers();
            // -- Check for member in LDAP group
            for (Enumeration userEnu = members[0].elements(); userEnu.hasMoreElements();) {
              String name = (String)userEnu.nextElement();
              // Each member costs its own directory search, and a name that matches no user adds
              // null to the list.
              UserImpl user = getUser(name);
              memberList[0].add(user);
            }
            // -- Check for role in LDAP group
            for(Enumeration roleEnu = members[1].elements(); roleEnu.hasMoreElements();) {
              String name = (String)roleEnu.nextElement();
              // Roles are built from the name alone, with no directory lookup.
              RoleImpl role = new RoleImpl(name);
              memberList[1].add(role);
            }
          }
          groupList[0].add(grp);
          groupList[1].add(memberList);
        }
        catch (Exception e) {
          ServiceLogger.logError(e);
        }
      }
      return groupList;
    }
    catch (NamingException eNam) {
      ServiceLogger.logError(eNam);
      return null;
    }
  }

  /** Get the User by given user-id */
  public UserImpl getUser(String userid) {
    // Returns null when there is no connection, no match, a naming failure or a
    // NullPointerException while reading attributes. When several entries match, only the first is
    // used.
    if (context == null)
      return null;
    LdapUser ldapuser = new LdapUser();
    NamingEnumeration searchResultEnum = null;
    try {
      SearchControls controls = new SearchControls();
      controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      String strName = "";
      // The id is escaped so characters such as * or ( match literally; for example, with an id
      // attribute of uid, the id a*b gives (&(uid=a\2ab)).
      String searchFilter = "(&(" + ldapuser.userID + "=" + escapeFilterValue(userid) + "))";
      searchResultEnum = context.search(ldapuser.userDN, searchFilter, controls);
      UserImpl jetUser = new UserImpl();
      if (!searchResultEnum.hasMore())
        return null;
      SearchResult searchResult = (SearchResult)searchResultEnum.next();
      Attributes attrs = searchResult.getAttributes();
      ldapuser.setAttributes(attrs);
      jetUser.setName(ldapuser.getName());
      jetUser.setFullName(ldapuser.getFullname());
      jetUser.setEmail(ldapuser.getEmail());
      return jetUser;
    }
    catch (NamingException nam) {
      ServiceLogger.logError(nam, 3);
    }
    catch (NullPointerException npe) {
      ServiceLogger.logError(npe);
    }
    return null;
  }

  /** Verify if the user credential is authentic with the ldap server.*/
  public static boolean isValidLdapUser(String user, String password) {
    String name = "", principal = "", root = "";
    NamingEnumeration searchResultEnum = null;

    // First check if current user is valid
    // in the LDAP tree
    try {
      SearchControls controls = new SearchControls();
      controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      LdapUser ldapuser = new LdapUser();
      String searchFilter = "(&(" + ldapuser.userID + "=" + escapeFilterValue(user) + "))";
      if (context == null)
        return false;
      // This lookup runs on the shared context, so it uses that connection's credentials, not the
      // user's.
      searchResultEnum = context.search(ldapuser.userDN, searchFilter, controls);
      if (!searchResultEnum.hasMore())
        return false;
      SearchResult searchResult = (SearchResult)searchResultEnum.next();
      // getName gives the entry's name relative to the search base, and it is extended into a full
      // DN below.
      name = searchResult.getName();
      // -- Info from the searchResult
      Attributes attrs = searchResult.getAttributes();
      LdapUser lUser = new LdapUser();
      lUser.setAttributes(attrs);
      // A null password is treated as empty.
      if (password == null)
        password = "";
      String strLdapPw = null;
      try {
        strLdapPw = lUser.getPassword();
      }
      catch (NullPointerException npe) {
        ServiceLogger.logError(npe, 3);
      }
      // An empty password is accepted only when the stored password is empty too
      if (password.equalsIgnoreCase("") &&
          !LdapEnvironments.getProperty(LdapEnvironments.ENV_AUTHEN).equalsIgnoreCase("none")) {
        // This branch returns without binding. When authentication is none, an empty password
        // skips it and goes on to the bind step.
        if (strLdapPw != null && strLdapPw.equals("") && password.equals("")) return true;
        return false;
      }
    }
    catch (NamingException nam) {
      ServiceLogger.logError(nam, 3);
      return false;
    }
    catch (NullPointerException npe) {
      ServiceLogger.logError(npe);
      return false;
    }

    try {
      Hashtable eviron = new Hashtable();
      char array[] = null;
      String pwd = "";
      // Bind with the user's DN and password to verify the credential
      String manager_dir = "";
      // The bind uses a clone, so the shared environment keeps its own principal and URL.
      Hashtable properties = (Hashtable)environments.clone();

      if (!LdapEnvironments.getProperty(LdapEnvironments.ENV_USER_SCHEME_DN).equals("")) {
        // For example, entry name uid=jdoe, user DN ou=people and root dc=example,dc=com give the
        // principal uid=jdoe,ou=people,dc=example,dc=com.
        principal = name + "," + LdapEnvironments.getProperty(LdapEnvironments.ENV_USER_SCHEME_DN);
      }
      else {
        principal = name;
      }
      root = LdapEnvironments.getProperty(LdapEnvironments.ENV_ROOT);
      if (root != null && root.length() != 0) {
        principal += "," + root;
      }

      properties.put(Context.SECURITY_PRINCIPAL, principal);
      properties.put(Context.SECURITY_CREDENTIALS, password);
      properties.put("java.naming.ldap.version", "2");
      // Unlike the URL that buildEnvironments builds, this one carries only the port and no root
      // suffix; the principal holds the full DN instead.
      properties.put(Context.PROVIDER_URL,
                     manager_dir +
                     LdapEnvironments.getProperty(LdapEnvironments.ENV_URL) +
                     ":" + LdapEnvironments.getProperty(LdapEnvironments.ENV_PORT));
      // Creating the context is where the credentials are checked. A rejected bind raises a
      // NamingException caught below, and a successful one is closed right away.
      new InitialLdapContext(properties, null).close();
      // -- Now check if the user can be read from the server
      LdapEnvironments environs = new LdapEnvironments();
      LdapConnection lConn = new LdapConnection();
      // Even after a successful bind, the user must still be readable through the shared
      // connection.
      if (lConn.getUser(user) == null)
        return false;
      return true;
    }
    catch (NamingException eNam) {
      ServiceLogger.logDebug(4630086, 4);
      return false;
    }
  }

  /** Check if the user exists in the ldap server.*/
  public static boolean isExistLdapUser(String user) {
    try {
      SearchControls controls = new SearchControls();
      controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      LdapUser ldapuser = new LdapUser();
      // Returns true if the search yields at least one entry. A missing context or any exception
      // yields false.
      String searchFilter = "(&(" + ldapuser.userID + "=" + escapeFilterValue(user) + "))";
      if (context == null)
        return false;
      NamingEnumeration searchResultEnum = context.search(ldapuser.userDN, searchFilter, controls);
      if (searchResultEnum.hasMore() == true)
        return true;
      return false;
    }
    catch (Exception e) {
      ServiceLogger.logError(e);
      return false;
    }
  }

  /** Escape the special characters of a value used in a search filter */
  private static String escapeFilterValue(String value) {
    if (value == null)
      return null;
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Backslash, asterisk, parentheses and NUL become a backslash plus two hex digits, the LDAP
      // filter escape form; for example, a(b) becomes a\28b\29. Null input comes back as null.
      switch (c) {
        case '\\': buf.append("\\5c"); break;
        case '*': buf.append("\\2a"); break;
        case '(': buf.append("\\28"); break;
        case ')': buf.append("\\29"); break;
        case '\0': buf.append("\\00"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

// -------------------------------------------
// below methods are for debuging
// -------------------------------------------

  public static void printAttrs(Attributes attrs) {
    // Prints each attribute id, then each of its values, to standard output; naming failures while
    // iterating are logged.
    if (attrs == null) {
      System.out.println("No attributes");
    }
    else {
      try {
        /* Print each attribute */
        for (NamingEnumeration ae = attrs.getAll(); ae.hasMore();) {
          Attribute attr = (Attribute)ae.next();
          System.out.println("attribute: " + attr.getID());
          /* print each value */
          for (NamingEnumeration e = attr.getAll(); e.hasMore(); System.out.println("value: " + e.next()))
            ;
        }
      }
      catch (NamingException e) {
        ServiceLogger.logError(e, 3);
      }
    }
  }

  /**
   * Runs a fixed filter search from the shared context's base and walks the results without
   * printing them, so only the header line is written.
   */
  public static void showInfo() {
    System.out.println("Dir Context:");
    NamingEnumeration searchResultEnum = null;
    try {
      SearchControls controls = new SearchControls();
      controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      String strName = "";
      String searchFilter = "(|(ou=groups)|(ou=TestOU))";
      searchResultEnum = context.search("", searchFilter, controls);
      while (searchResultEnum.hasMore() == true) {
      SearchResult searchResult = (SearchResult)searchResultEnum.next();
      }
    }
    catch (NamingException eNam) {
      ServiceLogger.logError(eNam, 3);
    }
  }
}
