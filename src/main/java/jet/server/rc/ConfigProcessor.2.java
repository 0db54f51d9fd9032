package jet.server.rc;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

import jet.JSvrResource;
import jet.server.ServerEnv;
import jet.server.api.cluster.Member;
import jet.server.api.exception.BadRealmException;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.log.ServiceLogger;
import jet.server.userman.GroupImpl;
import jet.server.userman.UserImpl;
import jet.server.userman.ldap.LdapToolkit;
import jet.server.util.JSTreeMaker;
import jet.server.util.JSTreeNode;

public class ConfigProcessor extends ActionProcessor {

  public static String IDS_REQUEST_CONFIG_LDAP_IMPORT_CONFIRM = "RequestConfigLdapImportConfirm";
  public static String IDS_CONFIG_LDAP = "ConfigLdap";
  public static String IDS_CONFIG_LDAP_GET_ALL_USER = "ConfigLdapGetAllUser";
  public static String IDS_CONFIG_LDAP_IMPORT = "ConfigLdapImport";
  public static String IDS_CONFIG_LDAP_CHECKSYNCHRONIZATION = "LdapSynchronizationCheck";

  /**
   * Writes the server menu tree.
   */
  private void IDS_CONFIG_LDAP() throws IOException {

    String htmlStar = "";

    HttpRptServer httpRptServer = HttpUtil.getHttpRptServer();
    Member m = null;
    if (httpRptServer.isClusterEnable()) {
      m = httpRptServer.getClusterService().getLocalMember();
    }

    // Null means stand-alone mode, and then no role suffix is shown. In a cluster the root label
    // reads, for example, "node1 (Admin Server)".
    String mRole = m == null ? null : m.isAdmin() ? "Admin Server"
        : m.isBackupAdmin() ? "Backup Server" : "Slave Server";
    htmlStar += "<style type=\"text/css\">";
    htmlStar += "<!--";
    htmlStar += "span {";
    htmlStar += "    font-family: Arial;";
    htmlStar += "    font-size: 12px;";
    htmlStar += "    text-decoration: none;";
    htmlStar += "    font-weight: bold;";

    htmlStar += "}";
    htmlStar += "-->";

    htmlStar += "</style>";

    htmlStar += "<br><br>";
    htmlStar += "    <body bgcolor=\"#d0d0c9\">";
    htmlStar += "  <br><br>";
    Vector v = new Vector();
    JSTreeNode node = null;

    // InetAddress.getLocalHost can throw UnknownHostException, an IOException, which this method
    // declares.
    String rootName = m == null ? InetAddress.getLocalHost().getHostName() : m.getServerName();
    // Every entry path starts with rootName and a slash. Folder entries, which have an empty link,
    // are added before their children, and items appear in the order they are added.
    v.addElement(new JSTreeNode(rootName,"", getImage("menu_folder_closed.gif"),
        getImage("menu_folder_opened.gif"),rootName + (mRole == null ? "" : " (" + mRole + ")"),null,null,null));
    v.addElement(new JSTreeNode(rootName + "/Home",HomeProcessor.IDS_REQUEST_HOME ,getImage("file.gif"),getImage("fileon.gif"),"",null,null,"main"));
    v.addElement(new JSTreeNode(rootName + "/Configuration","",getImage("menu_folder_closed.gif"),getImage("menu_folder_opened.gif"),"",null,null,null));
    v.addElement(new JSTreeNode(rootName + "/Configuration/Service", referer + "RequestConfigService", getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
    // Mail and LDAP pages appear only on the admin member or a stand-alone server.
    if (m == null || m.isAdmin()) { // Admin or stand alone mode
      v.addElement(new JSTreeNode(rootName + "/Configuration/Mail", referer + "RequestConfigMail", getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
    }
    v.addElement(new JSTreeNode(rootName + "/Configuration/Advanced", referer + "RequestConfigAdvance", getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
    if (m == null || m.isAdmin()) { // Admin or stand alone mode
      v.addElement(new JSTreeNode(rootName + "/Configuration/LDAP","",getImage("menu_folder_closed.gif"),getImage("menu_folder_opened.gif"),"",null,null,null));
      v.addElement(new JSTreeNode(rootName + "/Configuration/LDAP/Support", referer + "RequestConfigLdap", getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
      v.addElement(new JSTreeNode(rootName + "/Configuration/LDAP/Import", referer + "RequestConfigLdapImport", getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
      v.addElement(new JSTreeNode(rootName + "/Configuration/LDAP/Synchronize", referer + "RequestConfigLdapSynchronizationCheckConfirm", getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
    }
    v.addElement(new JSTreeNode(rootName + "/Preference Setting",PreferenceSettingProcessor.IDS_SET_DEFAULT_PREFERENCE,getImage("file.gif"),getImage("fileon.gif"),"",null,null,"main"));
    // With clustering off, m is null, so this is the same admin-or-stand-alone rule applied to
    // Resource and Security.
    if (!httpRptServer.isClusterEnable() || m.isAdmin()) {
      v.addElement(new JSTreeNode(rootName + "/Resource", ResourceProcessor.IDS_LIST_ROOT_RESOURCE, getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
      v.addElement(new JSTreeNode(rootName + "/Security","",getImage("menu_folder_closed.gif"),getImage("menu_folder_opened.gif"),"",null,null,null));
      v.addElement(new JSTreeNode(rootName + "/Security/Realm", RealmProcessor.IDS_LIST_REALM, getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
      v.addElement(new JSTreeNode(rootName + "/Security/User", UserProcessor.IDS_LIST_USER, getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
      v.addElement(new JSTreeNode(rootName + "/Security/Group", GroupProcessor.IDS_LIST_GROUP, getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
      v.addElement(new JSTreeNode(rootName + "/Security/Protection", ProtectProcessor.IDS_LIST_PROTECT, getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
      v.addElement(new JSTreeNode(rootName + "/Security/Acl", AclProcessor.IDS_LIST_ACL, getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
    }
    // Restart and Shut down are listed only when isMyServer is set.
    if (isMyServer) {
      v.addElement(new JSTreeNode(rootName + "/Restart", referer + "RequestRestart", getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
      v.addElement(new JSTreeNode(rootName + "/Shut down", referer + "RequestShutdown", getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
    }
    v.addElement(new JSTreeNode(rootName + "/Garbage Collection", referer + "gc", getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
    v.addElement(new JSTreeNode(rootName + "/Logout", referer + "Logout", getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
    v.addElement(new JSTreeNode(rootName + "/Help", referer + "help/userguide/rmguide.htm", getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
    v.addElement(new JSTreeNode(rootName + "/Tech Support", "mailto:" + JSvrResource.getMessage("SUPPORTMAIL"), getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));

    JSTreeMaker tmaker = new JSTreeMaker(v,getImage(null),false);
    tmaker.setOverUppercase(false);
    htmlStar += tmaker.getTree(rootName + "");


    htmlStar += "  </small></body></body>";
    writeResponse(htmlStar);

  }


  /**
   * Lists the users and groups that already exist in the active realm and asks
   * whether to overwrite them.
   * @throws IOException when the response can not be written.
   */
  private void IDS_CONFIG_LDAP_CHECKSYNCHRONIZATION() throws IOException{
    String ishow = getPropertyIgnoreCase("cbbShowType");
    int ishowflag = 0;
    String htmlStar = "";
    // Left at 1, the method writes no page of its own.
    int flag = 1 ;// 0: show the existing users or groups and ask before overwriting.
    Enumeration users = null;
    Enumeration groups = null;
    try{
      // Both lists are taken from the same active realm.
      users = LdapToolkit.listExsitedUsers(ServerEnv.getActiveRealm()).elements();
      groups = LdapToolkit.listExsitedGroups(ServerEnv.getActiveRealm()).elements();
    }catch(BadRealmException e){
      ServiceLogger.logError(e);
    }
    // Both lists are null when the active realm throws BadRealmException, which is only logged
    // above. Without both lists the page cannot be drawn, so a message is printed instead.
    if(users == null || groups == null){
      String m = "LDAP Connection error. Please check your settings.";
      String autoKill = HomeProcessor.IDS_REQUEST_HOME;
      printMessage(m ,autoKill);
      return ;
    }
    else{
      if (getPropertyIgnoreCase("cbbImportType") != null) {
        if (getPropertyIgnoreCase("cbbImportType").equalsIgnoreCase("Ask before overwrite")) {
          flag = 0;
        } else if (getPropertyIgnoreCase("cbbImportType").equalsIgnoreCase("Overwrite all existing users or groups")){
          // When the import type is "Overwrite all existing users or groups", control goes
          // straight to IDS_CONFIG_LDAP_GET_ALL_USER. flag stays 1, so unless cbbShowType was also
          // posted, no page is built here and an empty string is written at the end.
          IDS_CONFIG_LDAP_GET_ALL_USER();
        }
      }
      // A posted cbbShowType means the Refresh button of this same page was pressed, so the
      // confirmation page is always redrawn. Any value other than the two options leaves ishowflag
      // at 0 and shows users.
      if (ishow != null) {
        flag = 0;
        if (ishow.equalsIgnoreCase("User(s)")) {
          ishowflag = 0;
        } else if (ishow.equalsIgnoreCase("Group(s)")) {
          ishowflag = 1;
        }
      }
      if (flag == 0) {
        htmlStar += "<script>";
        htmlStar += "    function doBack() {";
        htmlStar += "        window.location = \"javascript:history.back(1)\"";
        htmlStar += "    }";
        htmlStar += "</script>";
        htmlStar += "<p>&nbsp;<font face=\"Arial\"><b>Import LDAP users and Groups</b></p>";
        htmlStar += "<p>&nbsp;<font face=\"Arial\"><small>Following users and groups already exist, overwrite them all?</small></font></p>";
        htmlStar += "<form method=\"POST\" >";
        // The submit name is "button" plus the action id, giving "buttonConfigLdapImport". Refresh
        // below follows the same pattern with "RequestConfigLdapImportConfirm". Because the form
        // has no action, both post back to the current URL together with cbbShowType.
        htmlStar += "<p>&nbsp;<input style = \"width = 70\" type=\"submit\" value=\"Yes\" name=\"button" + IDS_CONFIG_LDAP_IMPORT+ "\">";
        htmlStar += "&nbsp;<input style = \"width = 70\" type=\"button\" value=\"Cancel\" name=\"button1\" onclick = \"doBack()\"></p>";
        htmlStar += "<hr>";
        //show list
        htmlStar += "  <p>&nbsp;<select size=1 name=cbbShowType>";
        // The option texts must stay equal, ignoring case, to the strings tested when cbbShowType
        // is read. Otherwise Refresh falls back to the user list.
        htmlStar += "    <option " + (ishowflag == 0 ?  "selected" : "") + ">User(s)</option>";
        htmlStar += "    <option " + (ishowflag == 1 ? "selected" : "") + ">Group(s)</option>";
        htmlStar += "  </select>";

        htmlStar += "  &nbsp;<input type=\"submit\" value=\"Refresh\" name=\"button" + IDS_REQUEST_CONFIG_LDAP_IMPORT_CONFIRM + "\"></p>";

        htmlStar += "</form>";

         //table
        if (ishowflag == 0) {
          // Enumerations are single-pass. hasMoreElements does not consume an element, so the loop
          // below still sees every entry. Only the list chosen by ishowflag is walked.
          if (!users.hasMoreElements()) {
            htmlStar += "<font face=\"Arial\"><small><p>&nbsp;No users exists.</p>";
          } else {
            htmlStar += "<table border=0 align=center width=419 height=13>";
            htmlStar += "  <tr>";
            htmlStar += "    <td width=129 bgcolor=#5095ba align=center>";
            htmlStar += "      <p align=center><font color=#FFFFFF><font face=\"Arial\"><b>Name</b></font></td>";
            htmlStar += "    <td width=276 bgcolor=#5095ba align=center>";
            htmlStar += "      <p align=center><font color=#FFFFFF><font face=\"Arial\"><b>Fullname</b></font></td>";
            htmlStar += "  </tr>";
            if (users != null) {
              while (users.hasMoreElements()) {
                UserImpl user = (UserImpl)users.nextElement();
                htmlStar += "  <tr>";
                // Names and descriptions come from the realm and are escaped before they go into
                // the HTML.
                htmlStar += "    <td width=129 align=left><font face=\"Arial\"><small>" + escapeHtml(user.getName()) + "</td>";
                htmlStar += "    <td width=276 align=left><font face=\"Arial\"><small>" + escapeHtml(user.getFullname()) + "</td>";
                htmlStar += "  </tr>";
              }
            }
          }
        } else if (ishowflag == 1) {
          if (!groups.hasMoreElements()) {
          htmlStar += "<font face=\"Arial\"><small><p>&nbsp;No groups exists.</p>";
          } else{
            htmlStar += "<table border=0 align=center width=419 >";
            htmlStar += "  <tr>";
            htmlStar += "    <td width=129 bgcolor=#5095ba align=center>";
            htmlStar += "      <p align=center><font color=#FFFFFF><font face=\"Arial\"><b>Name</b></font></td>";
            htmlStar += "    <td width=276 bgcolor=#5095ba align=center>";
            htmlStar += "      <p align=center><font color=#FFFFFF><font face=\"Arial\"><b>Description</b></font></td>";
            htmlStar += "  </tr>";
            if (groups != null) {
              while (groups.hasMoreElements()) {
                GroupImpl group = (GroupImpl)groups.nextElement();
                htmlStar += "  <tr>";
                htmlStar += "    <td width=129 align=left><font face=\"Arial\"><small>" + escapeHtml(group.getName()) + "</td>";
                htmlStar += "    <td width=276 align=left><font face=\"Arial\"><small>" + escapeHtml(group.getDescription()) + "</td>";
                htmlStar += "  </tr>";
              }
            }
          }
        }
        htmlStar += "</table>";
      }
    }
    writeResponse(htmlStar);
  }

  /**
   * Makes any value safe to put inside HTML text or a quoted attribute. Null becomes the text
   * "null" via String.valueOf. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
