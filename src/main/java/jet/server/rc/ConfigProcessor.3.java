package jet.server.rc;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import jet.server.ServerEnv;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.log.ServiceLogger;
import jet.server.userman.GroupImpl;
import jet.server.userman.Realm;
import jet.server.userman.SharedPasswordRealm;
import jet.server.userman.UserImpl;
import jet.server.userman.ldap.LdapEnvironments;
import jet.server.userman.ldap.LdapToolkit;

public class ConfigProcessor extends ActionProcessor {
    public static String IDS_REQUEST_CONFIG_LDAP_IMPORT_CONFIRM = "RequestConfigLdapImportConfirm";
    public static String IDS_CONFIG_LDAP_GET_ALL_USER = "ConfigLdapGetAllUser";
    public static String IDS_CONFIG_LDAP_REMOVE_ALL_USER = "ConfigLdapRemoveAllUser";
    public static String IDS_CONFIG_LDAP_IMPORT = "ConfigLdapImport";
    public static String IDS_CONFIG_LDAP_GROUPQUERY = "ConfigLdapGroupQuery";
    private static String CompressMail = "";
    private static LdapEnvironments DefaultFormat = new LdapEnvironments();

    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    private void IDS_CONFIG_LDAP_GET_ALL_USER() throws IOException 
    {
        String strHtml = "";
        SharedPasswordRealm spr = null;
        try {
            spr = (SharedPasswordRealm) Realm.get(ServerEnv.getActiveRealm());
        } catch (NoSuchRealmException e) {
            ServiceLogger.logError(e);
        } catch (BadRealmException e) {
            ServiceLogger.logError(e);
        }

        boolean bPasswordOK = false;
        Vector vUsers = null;
        String newpw = "";
        String confirmpw = "";
        Vector[] vRet = null;
        UserImpl ui = null;
        
        vUsers = LdapToolkit.getUsers();
        vRet = LdapToolkit.getGroups();
        Vector vGroups = vRet[0];
        if (vUsers == null && vGroups == null ) {
            printMessage("No Any user/group can be imported!", HomeProcessor.IDS_REQUEST_HOME);
            return;
        }
        Vector vEncUsers = LdapToolkit.listEncryptedUser(vUsers);
        
        // Read the new passwords submitted for the encrypted users
        Vector diffVector = new Vector();	
        Vector forbitVector = new Vector();
        if (vEncUsers != null) {
	        for (int i = 0; i < vEncUsers.size(); i++) {
	            String userName = ((UserImpl)vEncUsers.elementAt(i)).getName();
	            newpw = getPropertyIgnoreCase("pw_" + userName);
	            confirmpw = getPropertyIgnoreCase("confirmPw_" + userName);
	            if (newpw == null)
	                break;
	            if (!newpw.equals(confirmpw)) {
	                diffVector.addElement(userName);
	            } else {
	                if (newpw.equals("")) {
	                    forbitVector.addElement(userName);
	                }
	                try {
						((UserImpl)vEncUsers.elementAt(i)).setAuthInfo(newpw);
					} catch (BadRealmException e) {
						ServiceLogger.logError(e);
					}
	            }
	        }
        }
        if (diffVector.isEmpty() && (newpw != null))
            bPasswordOK = true;

        if (bPasswordOK == false && vEncUsers != null) {
            strHtml += "<font face=\"Arial\">" + "<p>&nbsp;" + "<b>Import LDAP users and Groups</b></p>";
            strHtml += "&nbsp;<font face=\"Arial\"><small>Please create new passwords for those users.";
            strHtml += "<p>&nbsp;<input type=\"submit\" value=\"OK\" name=\"button" + IDS_CONFIG_LDAP_IMPORT + "\">";
            strHtml += "<hr>";
            strHtml += "<form method=\"POST\" >";

            strHtml += "<table border=0 width=406 align=center height=49>";

            strHtml += "  <tr>";
            strHtml += "   <td width=129 bgcolor=#5095ba height=20>";
            strHtml += "     <p align=center><b><font color=#FFFFFF face=\"Arial\">Name</font></b></p>";
            strHtml += "   </td>";
            strHtml += "   <td width=261 bgcolor=#5095ba height=20 colspan=2>";
            strHtml += "     <p align=center><font color=#FFFFFF face=\"Arial\"><b>Password</b></font></p>";
            strHtml += "   </td>";
            strHtml += "  </tr>";

            String bgcolor = "";
            String bgColor_Password = "bgcolor=#FF0000";
            for (int i = 0; i < vEncUsers.size(); i++) {
                if ((i % 2) == 0)
                    bgcolor = "";
                else
                    bgcolor = "bgcolor=#C0C0C0";
                
                ui = (UserImpl) vEncUsers.elementAt(i);
                if (diffVector.contains(ui.getName())) {
                    bgcolor = bgColor_Password;
                    newpw = "";
                } else {
                    try {
                        newpw = (String) ui.getAuthInfo();
                        if (newpw.startsWith("{"))
                            newpw = "";
                    } catch (NoSuchUserException e) {
                        ServiceLogger.logError(e);
                    }
                }

                strHtml += "  <tr>";
                strHtml += "    <td width=129 height=21 align=center rowspan=2 " + bgcolor + "><font face=\"Arial\"><small>" + escapeHtml(ui.getName()) + "</td>";

                strHtml += "    <td width=80 height=11 align=center " + bgcolor + ">";
                strHtml += "        <p align=right><font face=\"Arial\"><small><u>New:</u> &nbsp;&nbsp; <u> </u> ";
                strHtml += "    </td>";
                strHtml += "    <td width=181 height=11 align=center " + bgcolor + ">";
                strHtml += "          <p align=left><font face=\"Arial\"><small><input type=password name=\"pw_" + escapeHtml(ui.getName()) + "\" value=\"" + escapeHtml(newpw) + "\" size=23></p>";
                strHtml += "    </td>";
                strHtml += "  </tr>";

                strHtml += "  <tr>";
                strHtml += "    <td width=80 height=10 align=center " + bgcolor + ">";
                strHtml += "        <p align=right><font face=\"Arial\"><small><u>Confirm:</u> &nbsp;&nbsp; <u> </u> ";
                strHtml += "    </td>";
                strHtml += "    <td width=181 height=10 align=center " + bgcolor + ">";
                strHtml += "    <p align=left><font face=\"Arial\"><small><input type=password name=\"confirmPw_" + escapeHtml(ui.getName()) + "\" value=\"" + escapeHtml(newpw) + "\" size=23>";
                strHtml += "    </td>";
                strHtml += "  </tr>";
            }
            strHtml += "</table>";
            strHtml += "</form>";
        }

        if (bPasswordOK == true) {
            LdapToolkit.bIsImport = true;
            if (vUsers != null) {
                LdapToolkit.saveUsers(vUsers, true);
            }
            if (vEncUsers != null) {
                LdapToolkit.saveUsers(vEncUsers, true);
            }

            LdapToolkit.runAtServerRestart(ServerEnv.getActiveRealm());
            LdapToolkit.bIsImport = false;
            printMessage("Import finished!", HomeProcessor.IDS_REQUEST_HOME);
        } else {
            writeResponse(strHtml);
        }
    }
    
    private void IDS_CONFIG_LDAP_GROUPQUERY() throws IOException {
        if (!LdapToolkit.isLdapEnable())
        {
            printMessage("LDAP support is disabled.", HomeProcessor.IDS_REQUEST_HOME);
            return;
        }
        
        String GoBackScript = "" + "<script>" + "    function doBack() {" + "        window.location = \"javascript:history.back(1)\"" + "    }" + "</script>";
        String strHtml = "<p>&nbsp;<font face=\"Arial\"><b>Import LDAP users and Groups</b></p>";
        strHtml += "&nbsp;<small>Import All LDAP users and groups?</small></font>";
        strHtml += "<form method=\"POST\" >";
        strHtml += "  <p>&nbsp;<select size=1 name=cbbImportType>";
        strHtml += "    <option>Overwrite all existing users or groups</option>";
        strHtml += "    <option selected>Ask before overwrite</option>";
        strHtml += "  </select></p>";

        strHtml += "<p>&nbsp;<input style = \"width = 80\" type=\"submit\" value=\"Import All\" name=\"button" + IDS_REQUEST_CONFIG_LDAP_IMPORT_CONFIRM + "\">";
        strHtml += "     &nbsp;<input style = \"width = 80\" type=\"button\" value=\"Back\" name=\"button1\" onclick = \"doBack()\"></p>";
        strHtml += "</form>";

        strHtml += "<hr>";
        strHtml = GoBackScript + strHtml;
        writeResponse(strHtml);
    }
    
    private void IDS_CONFIG_LDAP_IMPORT() throws IOException 
    {
        DefaultFormat();
        String strHtml = "";
        Hashtable ht = new Hashtable();

        ht.put("ldaprealm.url", getPropertyIgnoreCase("txLdapUrl"));
        ht.put("ldaprealm.port", getPropertyIgnoreCase("txPort"));
        ht.put("ldaprealm.root", getPropertyIgnoreCase("txRoot"));
        ht.put("ldaprealm.authentication", getPropertyIgnoreCase("cbbEncryptionType"));
        if (!getPropertyIgnoreCase("cbbEncryptionType").equalsIgnoreCase("none")) {
            ht.put("ldaprealm.principal", getPropertyIgnoreCase("txManagerName"));
            ht.put("ldaprealm.credential", getPropertyIgnoreCase("txPassword"));
        }

        //set ldap SSL
        if (getPropertyIgnoreCase("chbSSL") == null)
            ht.put("ldaprealm.ssl", "false");
        else if (getPropertyIgnoreCase("chbSSL").equalsIgnoreCase("ON"))
            ht.put("ldaprealm.ssl", "true");
        
        //set User Scheme
        ht.put("ldaprealm.scheme.user.distinguish_name", getPropertyIgnoreCase("txUserDN"));
        ht.put("ldaprealm.scheme.user.common_name", getPropertyIgnoreCase("txUserCN"));
        ht.put("ldaprealm.scheme.user.user_id", getPropertyIgnoreCase("txUserID"));
        ht.put("ldaprealm.scheme.user.password", getPropertyIgnoreCase("txUserPassword"));
        ht.put("ldaprealm.scheme.user.search_filter", getPropertyIgnoreCase("txUserFilter"));

        Vector users = new Vector();
        users = CompressMail().queryUsers(ht);

        if (users == null) {
            strHtml += "<p>&nbsp;<font face=\"Arial\"><small><font face=\"Arial\">No any user found. " + "Please check your settings.</font></p>";
            strHtml += "&nbsp;<font face=\"Arial\"><small><a href=\"RequestConfigLdap\">Cancel</a></p>";
            writeResponse(strHtml);
            return;
        }

        String GoBackScript = "" + "<script>" + "    function doBack() {" + "        window.location = \"RequestConfigLdap\"" + "    }" + "</script>";

        strHtml = GoBackScript + "<p>&nbsp;<font face=\"Arial\"><b> LDAP User Query Result</b></font></p>";
        strHtml += "     &nbsp;<input type=\"button\" value=\"Back\" name=\"button1\" onclick = \"doBack()\"></p>";

        strHtml += "<hr>";

        strHtml += "<table align=center border=0 width=418>";

        strHtml += "  <tr>";
        strHtml += "    <td width=187 bgcolor=#5095ba align=left>";
        strHtml += "      <p align=center><font face=\"Arial\">" + "<font color=#FFFFFF><b>User ID</b></font></td>";
        strHtml += "    <td width=219 bgcolor=#5095ba align=left>";
        strHtml += "      <p align=center><font face=\"Arial\">" + "<font color=#FFFFFF><b>Full name</b></font></td>";
        strHtml += "  </tr>";

        Vector exaustUsers = new Vector();
        for (int i = 0; i < users.size(); i++) {
            UserImpl ui = (UserImpl) users.elementAt(i);
            if (exaustUsers.contains(ui.getName()))
                continue;
            exaustUsers.addElement(ui.getName());

            strHtml += "  <tr>";
            strHtml += "    <td width=187 align=left>" + "<font face=\"Arial\"><small>" + escapeHtml(ui.getName()) + "</td>";
            strHtml += "    <td width=219 align=left>" + "<font face=\"Arial\"><small>" + escapeHtml(ui.getFullname()) + "</td>";
            strHtml += "  </tr>";
        }
        strHtml += "</table>";
        writeResponse(strHtml);
    }
    
    private void IDS_CONFIG_LDAP_REMOVE_ALL_USER() throws IOException 
    {
        DefaultFormat();
        String strHtml = "";
        Hashtable ht = new Hashtable();

        ht.put("ldaprealm.url", getPropertyIgnoreCase("txLdapUrl"));
        ht.put("ldaprealm.port", getPropertyIgnoreCase("txPort"));
        ht.put("ldaprealm.root", getPropertyIgnoreCase("txRoot"));
        ht.put("ldaprealm.principal", getPropertyIgnoreCase("txManagerName"));
        ht.put("ldaprealm.credential", getPropertyIgnoreCase("txPassword"));

        ht.put("ldaprealm.authentication", getPropertyIgnoreCase("cbbEncryptionType"));

        // SSL
        if (getPropertyIgnoreCase("chbSSL") == null)
            ht.put("ldaprealm.ssl", "false");
        else if (getPropertyIgnoreCase("chbSSL").equalsIgnoreCase("ON"))
            ht.put("ldaprealm.ssl", "true");
        
        //set User Scheme
        ht.put("ldaprealm.scheme.user.distinguish_name", getPropertyIgnoreCase("txUserDN"));
        ht.put("ldaprealm.scheme.user.common_name", getPropertyIgnoreCase("txUserCN"));
        ht.put("ldaprealm.scheme.user.user_id", getPropertyIgnoreCase("txUserID"));
        ht.put("ldaprealm.scheme.user.password", getPropertyIgnoreCase("txUserPassword"));
        ht.put("ldaprealm.scheme.user.search_filter", getPropertyIgnoreCase("txUserFilter"));

        //Set group Scheme
        ht.put("ldaprealm.scheme.group.common_name", getPropertyIgnoreCase("txGroupCN"));
        ht.put("ldaprealm.scheme.group.member_type", getPropertyIgnoreCase("txGroupMemberType"));
        ht.put("ldaprealm.scheme.group.distinguish_name", getPropertyIgnoreCase("txGroupDN"));
        ht.put("ldaprealm.scheme.group.search_filter", getPropertyIgnoreCase("txGroupFilter"));
        ht.put("ldaprealm.scheme.group.admin_group", getPropertyIgnoreCase("txAdminGroup"));

        Vector groups = new Vector();
        groups = CompressMail().queryGroups(ht);

        if (groups == null) {
            strHtml += "<p>&nbsp;<font face=\"Arial\"><small><font face=\"Arial\">No any group found. " + "Please check your settings.</font></p>";
            strHtml += "&nbsp;<font face=\"Arial\"><small><a href=\"RequestConfigLdap\">Cancel</a></p>";
            writeResponse(strHtml);
            return;
        }

        String GoBackScript = "" + "<script>" + "    function doBack() {" + "        window.location = \"RequestConfigLdap\"" + "    }" + "</script>";

        strHtml = GoBackScript + "<p>&nbsp;<font face=\"Arial\"><b> LDAP User Query Result</b></font></p>";
        strHtml += "     &nbsp;<input type=\"button\" value=\"Back\" name=\"button1\" onclick = \"doBack()\"></p>";

        strHtml += "<hr>";

        strHtml += "<table align=center border=0 width=574>";

        strHtml += "  <tr>";
        strHtml += "    <td width=156 bgcolor=#5095ba align=left>";
        strHtml += "      <p align=center><font face=\"Arial\">" + "<font color=#FFFFFF><b>Group Name</b></font></td>";
        strHtml += "    <td width=406 bgcolor=#5095ba align=left>";
        strHtml += "      <p align=center><font face=\"Arial\">" + "<font color=#FFFFFF><b>Description</b></font></td>";
        strHtml += "  </tr>";

        for (int i = 0; i < groups.size(); i++) {
            GroupImpl gi = (GroupImpl) groups.elementAt(i);
            strHtml += "  <tr>";
            strHtml += "    <td width=156 align=left>" + "<font face=\"Arial\"><small>" + escapeHtml(gi.getName()) + "</td>";
            strHtml += "    <td width=406 align=left>" + "<font face=\"Arial\"><small>" + escapeHtml(gi.getDescription()) + "</td>";
            strHtml += "  </tr>";
        }

        strHtml += "</table>";

        writeResponse(strHtml);
    }    
}
