package jet.server.rc;

/**
 * This class renders the LDAP configuration form. The IDS_* strings are action IDs embedded in
 * submit button names as "button" + ID.
 */
public class ConfigProcessor extends ActionProcessor {
	public static String IDS_REQUEST_CONFIG_LDAP = "RequestConfigLdap";
	public static String IDS_CONFIG_SERVICE = "ConfigService";
	public static String IDS_CONFIG_LDAP = "ConfigLdap";
	public static String IDS_CONFIG_LDAP_TESTCONNECTION = "ConfigLdapTestConnection";
	public static String IDS_CONFIG_LDAP_USERQUERY = "ConfigLdapUserQuery";
	public static String IDS_CONFIG_LDAP_GROUPQUERY = "ConfigLdapGroupQuery";
	/**
	 * Static as well. It is rewritten on every render from the session's "password" value, so it
	 * only ever holds "checked" or "".
	 */
	private static String CompressMail = "";
	private static jet.server.userman.ldap.LdapEnvironments DefaultFormat = new jet.server.userman.ldap.LdapEnvironments();
	/**
	 * Static, so a single copy is shared by every instance and every request, and each call that
	 * receives cbbDefaultSetting replaces it.
	 */
	private static jet.server.userman.ldap.LdapEnvironments IDS_LIST_ACL = new jet.server.userman.ldap.LdapEnvironments();

	/**
	 * This builds the whole LDAP configuration page in one string and sends it with a single
	 * writeResponse call. The page contains a preset selector, the server fields, the user schema,
	 * the group schema and one submit button per action. The text fields are filled from the
	 * LdapEnvironments properties. Cookie script then restores values typed before the submit.
	 */
	private void IDS_CONFIG_SERVICE()
					throws java.io.IOException {
		String v = "";
		String strTemp = "";
		// The code here is the index of the matching option in the select list below: 0 Current
		// Settings, 1 Novell, 2 iPlanet, 3 Microsoft, 4 OpenLDAP, 5 Win2000, 6 Lotus Domino. Keep
		// the branches and the "selected" tests in step. A name that matches no branch leaves 0,
		// but IDS_LIST_ACL still holds the unmodified clone.
		int nCbbDefault = 0;
		// This is the preset chosen in the select named cbbDefaultSetting. It is null when the
		// form has not been submitted with that field.
		String defaultSetting = getPropertyIgnoreCase("cbbDefaultSetting");
		String ipClients = "";
		// When no preset name was submitted, IDS_LIST_ACL keeps whatever an earlier call left in
		// it, and "Current Settings" stays selected.
		if (defaultSetting != null) {
			// Each preset starts from a fresh clone of DefaultFormat, so values from an earlier
			// selection never carry over, and the preset overrides below never touch DefaultFormat
			// itself.
			IDS_LIST_ACL = (jet.server.userman.ldap.LdapEnvironments) DefaultFormat.clone();
			if (defaultSetting.equalsIgnoreCase("iPlanet Directory Server")) {
				nCbbDefault = 2;
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.common_name", "cn");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.distinguish_name", "ou=people");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.search_filter", "(&(uid=*)(objectclass=person))");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.password", "userPassword");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.user_id", "uid");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.admin_group", "");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.common_name", "cn");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.distinguish_name", "ou=groups");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.search_filter", "(&(cn=*)(objectclass=groupofuniquenames))");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.member_type", "uniqueMember");
			} else if (defaultSetting.equalsIgnoreCase("Microsoft Site Server")) {
				nCbbDefault = 3;
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.common_name", "cn");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.distinguish_name", "ou=Members");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.search_filter", "(&(cn=*)(objectclass=member))");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.password", "userPassword");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.user_id", "cn");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.admin_group", "");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.common_name", "cn");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.distinguish_name", "ou=groups");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.search_filter", "(&(cn=*)(objectclass=mgroup))");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.member_type", "uniqueMember");
			} else if (defaultSetting.equalsIgnoreCase("Novell Directory Server")) {
				nCbbDefault = 1;
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.common_name", "cn");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.distinguish_name", "ou=people");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.search_filter", "(&(cn=*)(objectclass=person))");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.password", "userPassword");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.user_id", "uid");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.admin_group", "");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.common_name", "cn");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.distinguish_name", "ou=groups");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.search_filter", "(&(cn=*)(objectclass=groupofuniquenames))");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.member_type", "uniqueMember");
			} else if (defaultSetting.equalsIgnoreCase("OpenLDAP Directory Server")) {
				nCbbDefault = 4;
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.common_name", "cn");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.distinguish_name", "ou=members");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.search_filter", "(&(uid=*)(objectclass=person))");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.password", "userPassword");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.user_id", "uid");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.admin_group", "");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.common_name", "cn");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.distinguish_name", "ou=groups");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.search_filter", "(&(cn=*)(objectclass=groupofuniquenames))");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.member_type", "uniqueMember");
			} else if (defaultSetting.equalsIgnoreCase("Win2000 Active Directory")) {
				nCbbDefault = 5;
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.common_name", "cn");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.distinguish_name", "");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.search_filter", "(&(cn=*)(objectclass=person))");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.password", "userPassword");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.user_id", "sAMAccountName");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.admin_group", "");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.common_name", "cn");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.distinguish_name", "");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.search_filter", "(&(cn=*)(objectclass=group))");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.member_type", "member");
			} else if (defaultSetting.equalsIgnoreCase("Lotus Domino on NT")) {
				nCbbDefault = 6;
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.common_name", "cn");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.distinguish_name", "");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.search_filter", "(&(cn=*)(objectclass=person))");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.password", "userPassword");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.user_id", "uid");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.admin_group", "");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.common_name", "cn");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.distinguish_name", "");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.search_filter", "(&(cn=*)(objectclass=groupofnames))");
				IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.member_type", "member");
			} else if (defaultSetting.equalsIgnoreCase("Current Settings")) {
				// "Current Settings" throws away the clone and uses a new, empty environment
				// instead of the defaults.
				nCbbDefault = 0;
				IDS_LIST_ACL = new jet.server.userman.ldap.LdapEnvironments();
			}
		}

		//书写静态脚本（cookie读写）
		v = v + " <script language=javaScript > \t\n";
		v = v + " <!-- \t\n";
		// This only strips leading spaces. That is enough for the "; " separators that
		// document.cookie puts between cookies.
		v = v + " function trim(str) { \t\n";
		v = v + "     if (str == null) { return null } \t\n";
		v = v + "     while (str.substring(0,1) == \" \") { \t\n";
		v = v + "         str=str.substring(1,str.length); \t\n";
		v = v + "     } \t\n";
		v = v + "     return str; \t\n";
		v = v + " } \t\n";
		// The name argument is ignored and reassigned. Every call writes all four cookies: load,
		// ldap, user and group. Each cookie holds key#value pairs joined by "%". For example,
		// "Port#389%Root#o=x" yields Port=389 and Root=o=x. A typed value that contains "%" or "#"
		// is split at that character when it is read back.
		v = v + " function setCookies(name,load) { \t\n";
		v = v + "     var cookieStr ; \t\n";
		v = v + "     if (load) { \t\n";
		v = v + "         document.cookie = \"load=load#true\"; \t\n";
		v = v + "     } else { \t\n";
		v = v + "         document.cookie = \"load=load#false\"; \t\n";
		v = v + "     } \t\n";
		v = v + "     cookieStr=\"\"; name=\"ldap\"; \t\n";
		v = v + "         cookieStr += \"EnableSupport#\"+document.forms[0].chbEnableSupport.checked+\"%\"; \t\n";
		v = v + "         cookieStr += \"UserAuthentication#\"+document.forms[0].chbUserAuthentication.checked+\"%\"; \t\n";
		v = v + "         cookieStr += \"ldapUrl#\"+document.forms[0].txLdapUrl.value+\"%\"; \t\n";
		v = v + "         cookieStr += \"Port#\"+document.forms[0].txPort.value+\"%\"; \t\n";
		v = v + "     cookieStr += \"EncryptedPort#\"+document.forms[0].txEncryptedPort.value+\"%\"; \t\n";
		v = v + "     cookieStr += \"Root#\"+document.forms[0].txRoot.value+\"%\"; \t\n";
		v = v + "     cookieStr += \"ManagerName#\"+document.forms[0].txManagerName.value+\"%\"; \t\n";
		v = v + "     cookieStr += \"EncryptionType#\"+document.forms[0].cbbEncryptionType.value+\"%\"; \t\n";
		v = v + "     cookieStr += \"FirstAuthentication#\"+document.forms[0].cbbFirstAuthentication.value; \t\n";
		v = v + "     document.cookie = name+\"=\"+cookieStr; \t\n";
		v = v + "         cookieStr = \"\";  name = \"user\"; \t\n";
		v = v + "         cookieStr += \"UserID#\"+document.forms[0].txUserID.value+\"%\";     \t\n";
		v = v + "         cookieStr += \"UserCN#\"+document.forms[0].txUserCN.value+\"%\";     \t\n";
		v =
						v
										+ "         cookieStr += \"UserPassword#\"+document.forms[0].txUserPassword.value+\"%\";     \t\n";
		v = v + "         cookieStr += \"UserDN#\"+document.forms[0].txUserDN.value+\"%\";     \t\n";
		v = v + "         cookieStr += \"UserFilter#\"+document.forms[0].txUserFilter.value;     \t\n";
		v = v + "     document.cookie = name+\"=\"+cookieStr;     \t\n";
		v = v + "     cookieStr = \"\";  name = \"group\";     \t\n";
		v = v + "     cookieStr += \"GroupCN#\"+document.forms[0].txGroupCN.value+\"%\";      \t\n";
		v = v + "         cookieStr += \"GroupMemberType#\"+document.forms[0].txGroupMemberType.value+\"%\"; \t\n";
		v = v + "         cookieStr += \"GroupDN#\"+document.forms[0].txGroupDN.value+\"%\"; \t\n";
		v = v + "         cookieStr += \"GroupFilter#\"+document.forms[0].txGroupFilter.value+\"%\"; \t\n";
		v = v + "         cookieStr += \"AdminGroup#\"+document.forms[0].txAdminGroup.value; \t\n";
		v = v + "     document.cookie = name+\"=\"+cookieStr;         \t\n";
		v = v + " } \t\n";
		v = v + " function getCookies(name) { \t\n";
		v = v + "     var cookieStr = document.cookie.split(\";\"); \t\n";
		v = v + "     var ldapStr ; \t\n";
		v = v + "     var userStr ; \t\n";
		v = v + "     var groupStr; \t\n";
		v = v + "     var tempStr; \t\n";
		v = v + "     var arrStr; \t\n";
		v = v + "     var cPair; \t\n";
		v = v + "     var cName; \t\n";
		v = v + "     var cValue; \t\n";
		v = v + "     var loadStr; \t\n";
		v = v + "     for (i=0; i<cookieStr.length; i++) { \t\n";
		v = v + "         tempStr =  trim(cookieStr[i]); \t\n";
		// The prefix tests compare against "name=" including the equals sign, so "user=" and
		// "group=" never match each other or any other cookie.
		v = v + "         if ((tempStr.substring(0,5)) == \"ldap=\") { \t\n";
		v = v + "             ldapStr = tempStr.substring(5,tempStr.length) ;       \t\n";
		v = v + "         } else if ((tempStr.substring(0,5)) == \"user=\" ) { \t\n";
		v = v + "             userStr = tempStr.substring(5,tempStr.length) ; \t\n";
		v = v + "         } else if ((tempStr.substring(0,6)) == \"group=\" ) { \t\n";
		v = v + "             groupStr = tempStr.substring(6,tempStr.length) ;     \t\n";
		v = v + "         } else if ((tempStr.substring(0,5)) == \"load=\") { \t\n";
		v = v + "             loadStr =  tempStr.substring(5,tempStr.length) ; \t\n";
		v = v + "         }      \t\n";
		v = v + "     }     \t\n";
		// The four cookie bodies are joined with "%" and scanned in order, so a key is taken from
		// the first segment that contains it. A cookie that was never set joins as the text
		// "undefined".
		v = v + "     arrStr = (loadStr+\"%\"+ldapStr+\"%\"+userStr+\"%\"+groupStr).split(\"%\"); \t\n";
		v = v + "     for (j=0; j<arrStr.length; j++) { \t\n";
		v = v + "         cPair = arrStr[j].split(\"#\"); \t\n";
		v = v + "         cName = trim(cPair[0]); \t\n";
		v = v + "         cValue = trim(cPair[1]); \t\n";
		v = v + "         if (cName == name) { \t\n";
		v = v + "             return cValue; \t\n";
		v = v + "         } \t\n";
		v = v + "     } \t\n";
		v = v + "     return null; \t\n";
		v = v + " } \t\n";
		v = v + " function putCookies() { \t\n";
		v = v + "     var cStr;     \t\n";
		// The values are restored only when the last button pressed did not set load=true. After
		// "Load Settings" the server-rendered values stay. After Test Connection, User Query or
		// Group Query, the fields are refilled with what was typed before the submit.
		v = v + "     if (getCookies(\"load\") != \"true\") { \t\n";
		v = v + "     cStr = getCookies(\"EnableSupport\"); \t\n";
		v = v + "     if (cStr == \"true\") document.forms[0].chbEnableSupport.checked = true; \t\n";
		v = v + "     if (cStr == \"false\") document.forms[0].chbEnableSupport.checked = false; \t\n";
		v = v + "     cStr = getCookies(\"UserAuthentication\"); \t\n";
		v = v + "     if (cStr == \"true\") document.forms[0].chbUserAuthentication.checked = true; \t\n";
		v = v + "     if (cStr == \"false\") document.forms[0].chbUserAuthentication.checked = false; \t\n";
		v = v + "     cStr = getCookies(\"ldapUrl\"); \t\n";
		v = v + "     if (cStr != null) document.forms[0].txLdapUrl.value = cStr; \t\n";
		v = v + "     cStr = getCookies(\"Port\"); \t\n";
		v = v + "     if (cStr != null) document.forms[0].txPort.value = cStr; \t\n";
		v = v + "     cStr = getCookies(\"EncryptedPort\"); \t\n";
		v = v + "     if (cStr != null) document.forms[0].txEncryptedPort.value = cStr; \t\n";
		v = v + "     cStr = getCookies(\"Root\"); \t\n";
		v = v + "     if (cStr != null) document.forms[0].txRoot.value = cStr; \t\n";
		v = v + "     cStr = getCookies(\"ManagerName\"); \t\n";
		v = v + "     if (cStr != null) document.forms[0].txManagerName.value = cStr; \t\n";
		v = v + "     cStr = getCookies(\"EncryptionType\"); \t\n";
		v = v + "     if (cStr != null) document.forms[0].cbbEncryptionType.value = cStr; \t\n";
		v = v + "     cStr = getCookies(\"FirstAuthentication\"); \t\n";
		v = v + "     if (cStr != null) document.forms[0].cbbFirstAuthentication.value = cStr; \t\n";
		v = v + "       cStr = getCookies(\"UserID\"); \t\n";
		v = v + "       if (cStr != null) document.forms[0].txUserID.value = cStr; \t\n";
		v = v + "       cStr = getCookies(\"UserCN\"); \t\n";
		v = v + "       if (cStr != null) document.forms[0].txUserCN.value = cStr;     \t\n";
		v = v + "       cStr = getCookies(\"UserPassword\"); \t\n";
		v = v + "       if (cStr != null) document.forms[0].txUserPassword.value = cStr;     \t\n";
		v = v + "       cStr = getCookies(\"UserDN\"); \t\n";
		v = v + "       if (cStr != null) document.forms[0].txUserDN.value = cStr;     \t\n";
		v = v + "       cStr = getCookies(\"UserFilter\"); \t\n";
		v = v + "       if (cStr != null) document.forms[0].txUserFilter.value = cStr;      \t\n";
		v = v + "       cStr = getCookies(\"GroupCN\"); \t\n";
		v = v + "       if (cStr != null) document.forms[0].txGroupCN.value = cStr;     \t\n";
		v = v + "       cStr = getCookies(\"GroupMemberType\"); \t\n";
		v = v + "       if (cStr != null) document.forms[0].txGroupMemberType.value = cStr;     \t\n";
		v = v + "       cStr = getCookies(\"GroupDN\"); \t\n";
		v = v + "       if (cStr != null) document.forms[0].txGroupDN.value = cStr;      \t\n";
		v = v + "       cStr = getCookies(\"GroupFilter\"); \t\n";
		v = v + "       if (cStr != null) document.forms[0].txGroupFilter.value = cStr;     \t\n";
		v = v + "       cStr = getCookies(\"AdminGroup\"); \t\n";
		v = v + "       if (cStr != null) document.forms[0].txAdminGroup.value = cStr;     \t\n";
		v = v + "     }  \t\n";
		v = v + "     } \t\n";
		v = v + " //--> \t\n";
		v = v + " </script> \t\n";

		// With no action attribute, the form posts back to the URL of the current page.
		v = v + "<form method=\"POST\" >";
		v =
						v
										+ "<p><font face=\"Arial\"><b>&nbsp;LDAP Support Configuration</b></font></p>";
		v =
						v
										+ "<p>&nbsp;<u><small><font face=\"Arial\">Select LDAP Server:</font></small></u>";

		//默认配置的选择列表
		v =
						v
										+ "    <select size=\"1\" name=\"cbbDefaultSetting\">";
		v =
						v
										+ "        <option value=\"Current Settings\""
										+ (nCbbDefault == 0 ? "selected" : "") + ">"
										+ "Current Settings" + "</option>";
		v =
						v
										+ "        <option value=\"Novell Directory Server\""
										+ (nCbbDefault == 1 ? "selected" : "") + ">"
										+ "Novell Directory Server" + "</option>";
		v =
						v
										+ "        <option value=\"iPlanet Directory Server\""
										+ (nCbbDefault == 2 ? "selected" : "") + ">"
										+ "iPlanet Directory Server" + "</option>";
		// The value has a lowercase "site", but it still matches the Microsoft branch above
		// because the comparison ignores case.
		v =
						v
										+ "        <option value=\"Microsoft site Server\""
										+ (nCbbDefault == 3 ? "selected" : "") + ">"
										+ "Microsoft Site Server" + "</option>";
		v =
						v
										+ "        <option value=\"OpenLDAP Directory Server\""
										+ (nCbbDefault == 4 ? "selected" : "") + ">"
										+ "OpenLDAP Directory Server" + "</option>";
		v =
						v
										+ "        <option value=\"Win2000 Active Directory\""
										+ (nCbbDefault == 5 ? "selected" : "") + ">"
										+ "Win2000 Active Directory" + "</option>";
		v =
						v
										+ "        <option value=\"Lotus Domino on NT\""
										+ (nCbbDefault == 6 ? "selected" : "") + ">"
										+ "Lotus Domino on NT" + "</option>";
		v = v + "    </select>";
		// The button name is "button" followed by the action ID, so the submitted parameter name
		// tells the server which action was requested. Before submitting, it marks the cookies
		// with load=true so the freshly loaded preset is not overwritten by putCookies.
		v =
						v
										+ "         <input type=\"submit\" value=\"Load Settings\" name=\"button"
										+ IDS_REQUEST_CONFIG_LDAP
										+ "\"  onclick=setCookies(\"load\",true)>"
										+ "&nbsp;</p>";
		v = v + "         <input type=\"hidden\" name=\"isload\" >";
		v = v + "<hr>";
		v = v + "<table border=\"0\" width=\"500\" align=\"center\">";
		v = v + "  <tr>";
		v =
						v
										+ "     <td width=\"500\" align=\"right\" colspan=\"2\" bgcolor=\"#5095ba\">";
		v =
						v
										+ "      <p align=\"center\"><font face=\"Arial\"><b><font color=\"#FFFFFF\">Server Configuration</font></b></td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"180\" align=\"right\"></td>";
		String CompressMail_TN = "";
		// 从环境属性得到chbEnableSupport的值
		if (jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.enable_ldap_support").equalsIgnoreCase("true")) {
			CompressMail_TN = "checked";
		} else {
			CompressMail_TN = "";
		}
		v =
						v
										+ "    <td width=\"289\" align=\"left\"><input type=\"checkbox\" name=\"chbEnableSupport\" "
										+ CompressMail_TN
										+ "><u><small><font face=\"Arial\">Enable LDAP Support</small></u></td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v =
						v
										+ "    <td width=\"180\" align=\"right\"><u><small><font face=\"Arial\">LDAP URL:</small></u></td>";
		v = v + "    <td width=\"289\" align=\"left\">";
		//从环境属性得到当前的ldaprealm.url的值
		String confRootFileName_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.url");
		v =
						v
										+ "        <p align=\"left\"><input type=\"text\" name=\"txLdapUrl\" size=\"39\" value=\"" + htmlAttr(confRootFileName_TN) + "\"></p>";
		v = v + "    </td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v =
						v
										+ "    <td width=\"180\" align=\"right\"><u><small><font face=\"Arial\">LDAP Server Port:</small></u></td>";
		String sendFiles_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.port");
		v =
						v
										+ "    <td width=\"289\" align=\"left\"><input type=\"text\" name=\"txPort\" size=\"16\" value=\"" + htmlAttr(sendFiles_TN) + "\" ></td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v =
						v
										+ "    <td width=\"180\" align=\"right\"><u><small><font face=\"Arial\">Encrypted Port:</small></u></small></td>";
		v =
						v
										+ "    <td width=\"289\" align=\"left\"><input type=\"text\" name=\"txEncryptedPort\" size=\"16\" value=\"" + htmlAttr(sendFiles_TN) + "\"></td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v =
						v
										+ "    <td width=\"180\" align=\"right\"><u><small><font face=\"Arial\">Root Entry:</small></u></td>";
		v =
						v
										+ "    <td width=\"289\" align=\"left\"><input type=\"text\" name=\"txRoot\" size=\"39\" value=\"" + htmlAttr(sendFiles_TN) + "\"></td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v =
						v
										+ "    <td width=\"180\" align=\"right\"><u><small><font face=\"Arial\">Directory Manager DN:</small></u></td>";
		String confMailName_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.principal");
		v =
						v
										+ "    <td width=\"289\" align=\"left\"><input type=\"text\" name=\"txManagerName\" size=\"39\" value=\"" + htmlAttr(confMailName_TN) + "\"></td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v =
						v
										+ "    <td width=\"180\" align=\"right\"><u><small><font face=\"Arial\">Password:</small></u></td>";
		// Whether the session holds "password" decides two things: the prefilled password value
		// and whether "Remember Password" is checked.
		if (request.getSession().getValue("password") != null) {
			strTemp = request.getSession().getValue("password").toString();
			CompressMail = "checked";
		} else {
			strTemp = "";
			CompressMail = "";
		}
		v =
						v
										+ "    <td width=\"289\" align=\"left\"><input type=\"password\" name=\"txPassword\" size=\"16\" value=\""
										+ htmlAttr(strTemp) + "\">";
		v =
						v
										+ "    <input type=\"checkbox\" name=\"chbRememberPsw\" "
										+ CompressMail
										+ "><u><small><font face=\"Arial\">Remember Password</font></small></u></td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v =
						v
										+ "    <td width=\"180\" align=\"right\"><u><small><font face=\"Arial\">Encryption Type:</small></u></td>";
		v =
						v
										+ "    <td width=\"289\" align=\"left\"><select size=\"1\" name=\"cbbEncryptionType\">";
		// Only "simple" and "none" are offered. Any other stored value leaves neither option
		// marked, and the browser then shows the first one. A null value throws a
		// NullPointerException here.
		String sendName_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.authentication");
		v =
						v
										+ "        <option value=\"simple\""
										+ (sendName_TN.equalsIgnoreCase("simple") ? "selected" : "") + ">"
										+ "simple" + "</option>";
		v =
						v
										+ "        <option value=\"none\""
										+ (sendName_TN.equalsIgnoreCase("none") ? "selected" : "") + ">"
										+ "none" + "</option>";
		v = v + "      </select></td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v =
						v
										+ "    <td width=\"180\" align=\"right\"><u><small><font face=\"Arial\">Prior Check to the Users of:</small></u></td>";
		v =
						v
										+ "    <td width=\"289\" align=\"left\"><select size=\"1\" name=\"cbbFirstAuthentication\">";
		v = v + "      </select></td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"500\" align=\"center\" colspan=\"2\">";
		v = v + "      <p align=\"right\">";
		// load=false here, so after the test result page comes back, putCookies restores the
		// values typed before the submit.
		v =
						v
										+ "      <input type=\"submit\" value=\"Test Connection\" name=\"button"
										+ IDS_CONFIG_LDAP_TESTCONNECTION
										+ "\" onclick=setCookies(\"ldap\",false)  >";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v =
						v
										+ "    <td width=\"500\" align=\"center\" colspan=\"2\" bgcolor=\"#5095ba\">";
		v =
						v
										+ "      <font color=\"#FFFFFF\"><font face=\"Arial\"><b>User Schema</b></font> </td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"180\" align=\"right\">";
		v =
						v
										+ "      <p align=\"right\"><u><small><font face=\"Arial\">UserID Attribute Name:</small></u> </td>";
		v = v + "    <td width=\"289\" align=\"left\">";
		String sendCarbonCopies_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.scheme.user.user_id");
		v =
						v
										+ "      <input type=\"text\" name=\"txUserID\" size=\"26\" value=\""
										+ htmlAttr(sendCarbonCopies_TN) + "\"> </td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"180\" align=\"right\">";
		v =
						v
										+ "      <p align=\"right\"><u><small><font face=\"Arial\">User Common Name:</small></u> </td>";
		v = v + "    <td width=\"289\" align=\"left\">";
		String confRoom_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.scheme.user.common_name");
		v =
						v
										+ "      <input type=\"text\" name=\"txUserCN\" size=\"26\" value=\""
										+ htmlAttr(confRoom_TN) + "\"> </td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"180\" align=\"right\">";
		v =
						v
										+ "      <p align=\"right\"><u><small><font face=\"Arial\">User Password:</small></u> </td>";
		v = v + "    <td width=\"289\" align=\"left\">";
		String receiptTel_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.scheme.user.password");
		v =
						v
										+ "      <input type=\"text\" name=\"txUserPassword\" size=\"26\" value=\""
										+ htmlAttr(receiptTel_TN) + "\"> </td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"180\" align=\"right\">";
		v =
						v
										+ "      <p align=\"right\"><u><small><font face=\"Arial\">Distinguished Name:</small></u> </td>";
		v = v + "    <td width=\"289\" align=\"left\">";
		String caleTel_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.scheme.user.distinguish_name");
		v =
						v
										+ "      <input type=\"text\" name=\"txUserDN\" size=\"26\" value=\""
										+ htmlAttr(caleTel_TN) + "\"> </td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"180\" align=\"right\">";
		v = v + "      <p align=\"right\"><u><small><font face=\"Arial\">Filter:</small></u> </td>";
		v = v + "    <td width=\"289\" align=\"left\">";
		String homePageAdr_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.scheme.user.search_filter");
		v =
						v
										+ "      <input type=\"text\" name=\"txUserFilter\" size=\"42\" value=\""
										+ htmlAttr(homePageAdr_TN) + "\"> </td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"500\" align=\"center\" colspan=\"2\">";
		v = v + "      <p align=\"right\">";
		v =
						v
										+ "      <input style = \"width = 100\" type=\"submit\" value=\"User Query\" name=\"button"
										+ IDS_CONFIG_LDAP_USERQUERY
										+ "\"  onclick=setCookies(\"user\",false)  >";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v =
						v
										+ "    <td width=\"500\" align=\"center\" colspan=\"2\" bgcolor=\"#5095ba\">";
		v =
						v
										+ "      <b><font face=\"Arial\"><font color=\"#FFFFFF\">Group Schema</font></b> </td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"180\" align=\"right\">";
		v =
						v
										+ "      <u><small><font face=\"Arial\">Group Common Name:</small></u> </td>";
		v = v + "    <td width=\"289\" align=\"left\">";
		String log4jFileName_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.scheme.group.common_name");
		v =
						v
										+ "      <input type=\"text\" name=\"txGroupCN\" size=\"26\" value=\""
										+ htmlAttr(log4jFileName_TN) + "\"> </td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"180\" align=\"right\">";
		v =
						v
										+ "      <p align=\"right\"><u><small><font face=\"Arial\">Group Member Type:</small></u> </td>";
		v = v + "    <td width=\"289\" align=\"left\">";
		String log4jLevel_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.scheme.group.member_type");
		v =
						v
										+ "      <input type=\"text\" name=\"txGroupMemberType\" size=\"26\" value=\""
										+ htmlAttr(log4jLevel_TN) + "\"> </td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"180\" align=\"right\">";
		v =
						v
										+ "      <p align=\"right\"><u><small><font face=\"Arial\">Distinguished Name:</small></u> </td>";
		v = v + "    <td width=\"289\" align=\"left\">";
		String log4jFileNameEn_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.scheme.group.distinguish_name");
		v =
						v
										+ "      <input type=\"text\" name=\"txGroupDN\" size=\"26\" value=\""
										+ htmlAttr(log4jFileNameEn_TN) + "\"> </td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"180\" align=\"right\">";
		v = v + "      <p align=\"right\"><u><small><font face=\"Arial\">Filter:</small></u> </td>";
		v = v + "    <td width=\"289\" align=\"left\">";
		String log4jLevelEn_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.scheme.group.search_filter");
		v =
						v
										+ "      <input type=\"text\" name=\"txGroupFilter\" size=\"42\" value=\""
										+ htmlAttr(log4jLevelEn_TN) + "\"> </td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"180\" align=\"right\">";
		v = v + "      <p align=\"right\"><u><small><font face=\"Arial\">Admin Group:</small></u> </td>";
		v = v + "    <td width=\"289\" align=\"left\">";
		String configLdapJsp_TN = jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.scheme.group.admin_group");
		v =
						v
										+ "      <input type=\"text\" name=\"txAdminGroup\" size=\"26\" value=\""
										+ htmlAttr(configLdapJsp_TN) + "\"> </td>";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"500\" align=\"right\" colspan=\"2\">";
		v = v + "      <p align=\"right\">";
		v =
						v
										+ "      <input style = \"width = 100\" type=\"submit\" value=\"Group Query\" name=\"button"
										+ IDS_CONFIG_LDAP_GROUPQUERY
										+ "\"  onclick=setCookies(\"group\",false) >";
		v = v + "  </tr>";
		v = v + "  <tr>";
		v = v + "    <td width=\"500\" align=\"right\" colspan=\"2\">";
		v = v + "      <p align=\"right\">";
		// Save has no onclick, so it writes no cookies. putCookies then works from whatever
		// cookies an earlier button left behind.
		v =
						v
										+ "      <input style = \"width = 50\" type=\"submit\" value=\"Save\" name=\"button"
										+ IDS_CONFIG_LDAP
										+ "\"></td>";
		v = v + "  </tr>";
		v = v + "</table>";

		// 从cookie中取得配置信息
		v = v + " <script language=javascript>\t\n";
		v = v + " <!--\t\n";
		v = v + " putCookies();\t\n";
		v = v + " -->\t\n";
		v = v + " </script>\t\n";
		v = v + "</form>";
		writeResponse(v);
	}

	/**
	 * This escapes text for use inside a double-quoted HTML attribute. The characters & < > " and
	 * ' become entities. For example, a"<b becomes a&quot;&lt;b. A null input becomes the
	 * four-letter text "null" because of String.valueOf.
	 */
	private static String htmlAttr(String s) {
		String str = String.valueOf(s);
		// The initial capacity is the input length. The buffer grows when entities make the output
		// longer.
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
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
}
