package jet.server.rc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.JSvrResource;
import jet.server.ServerEnv;
import jet.server.api.admin.cfg.ConfigService;
import jet.server.api.admin.cfg.ConfigurationLDAPServer;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.userman.ldap.LdapEnvironments;

public class ConfigProcessor extends ActionProcessor {
	public static String IDS_CONFIG_INDEX = "ConfigIndex";
	public static String IDS_REQUEST_CONFIG_SERVICE = "RequestConfigService";
	public static String IDS_REQUEST_CONFIG_LOG = "RequestConfigLog";
	public static String IDS_REQUEST_CONFIG_MAIL = "RequestConfigMail";
	public static String IDS_REQUEST_CONFIG_ADVANCE = "RequestConfigAdvance";
	public static String IDS_REQUEST_CONFIG_LDAP = "RequestConfigLdap";
	public static String IDS_REQUEST_CONFIG_LDAP_LOAD = "RequestConfigLdapLoad";
	public static String IDS_REQUEST_CONFIG_LDAP_IMPORT = "RequestConfigLdapImport";
	public static String IDS_REQUEST_CONFIG_LDAP_IMPORT_CONFIRM = "RequestConfigLdapImportConfirm";
	public static String IDS_REQUEST_CONFIG_LDAP_CHECKSYNCHRONIZATION_CONFIRM  = "RequestConfigLdapSynchronizationCheckConfirm";

	public static String IDS_CONFIG_SERVICE = "ConfigService";
	public static String IDS_CONFIG_LOG = "ConfigLog";
	public static String IDS_CONFIG_MAIL = "ConfigMail";
	public static String IDS_CONFIG_ADVANCE = "ConfigAdvance";
	public static String IDS_CONFIG_LDAP = "ConfigLdap";
	public static String IDS_CONFIG_LDAP_GET_ALL_USER = "ConfigLdapGetAllUser";
	public static String IDS_CONFIG_LDAP_REMOVE_ALL_USER = "ConfigLdapRemoveAllUser";
	public static String IDS_CONFIG_LDAP_IMPORT = "ConfigLdapImport";
	public static String IDS_CONFIG_LDAP_TESTCONNECTION = "ConfigLdapTestConnection";
	public static String IDS_CONFIG_LDAP_USERQUERY = "ConfigLdapUserQuery";
	public static String IDS_CONFIG_LDAP_GROUPQUERY = "ConfigLdapGroupQuery";
	public static String IDS_CONFIG_LDAP_CHECKSYNCHRONIZATION = "LdapSynchronizationCheck";

	public static String IDS_REQUEST_LEFTLAYOUT = "LeftLayout";
	public static String IDS_REQUEST_TOPLAYOUT = "TopLayout";
	public static String IDS_REQUEST_LEFTTOPLAYOUT = "LeftTopLayout";

	private static String CompressMail = "";

	private static LdapEnvironments DefaultFormat = new LdapEnvironments();
	static private LdapEnvironments IDS_LIST_ACL = new LdapEnvironments();

	// cached server port, 0 until first looked up
	private static int IDS_LIST_GROUP = 0; 

	/**
	 * Both fields are set when each instance is created, so the server and its config service must
	 * already be available at construction.
	 */
	HttpRptServer IDS_LIST_PROTECT = HttpUtil.getHttpRptServer();
	ConfigService IDS_LIST_REALM = IDS_LIST_PROTECT.getAdminService().getConfigService();
	ConfigurationLDAPServer IDS_LIST_ROOT_RESOURCE = null;

	/**
	 * These keys, the labels and the descriptions below line up by index, so all three arrays must
	 * keep the same order and length.
	 */
	private String[] IDS_LIST_USER = { "access", "manage", "error", "event", "debug",
			"engine", "viaWebDesg", "viaWebCat" };
	private String[] IDS_REQUEST_HOME = {
			JSvrResource.getDlgText("LogConfigPanel", "access"),
			JSvrResource.getDlgText("LogConfigPanel", "manage"),
			JSvrResource.getDlgText("LogConfigPanel", "error"),
			JSvrResource.getDlgText("LogConfigPanel", "event"),
			JSvrResource.getDlgText("LogConfigPanel", "debug"),
			JSvrResource.getDlgText("LogConfigPanel", "engine"),
			JSvrResource.getDlgText("LogConfigPanel", "viaWebDesg"),
			JSvrResource.getDlgText("LogConfigPanel", "viaWebCat"), };
	private String[] IDS_SET_DEFAULT_PREFERENCE = {
			JSvrResource.getDlgText("LogConfigPanel", "desc1"),
			JSvrResource.getDlgText("LogConfigPanel", "desc2"),
			JSvrResource.getDlgText("LogConfigPanel", "desc3"),
			JSvrResource.getDlgText("LogConfigPanel", "desc4"),
			JSvrResource.getDlgText("LogConfigPanel", "desc5"),
			JSvrResource.getDlgText("LogConfigPanel", "desc6"),
			JSvrResource.getDlgText("LogConfigPanel", "viaWebDesg"),
			JSvrResource.getDlgText("LogConfigPanel", "viaWebCat") };

	/**
	 * Display labels for the log output targets, in this fixed order.
	 */
	private String[] J = { JSvrResource.getDlgText("LogConfigPanel",
			"file"), JSvrResource.getDlgText("LogConfigPanel",
			"rolling_logfile"), JSvrResource.getDlgText("LogConfigPanel",
			"socket"), JSvrResource.getDlgText("LogConfigPanel", "stdout"),
			JSvrResource.getDlgText("LogConfigPanel", "stderr") };

	// addresses of the local host, with the loopback address appended last
	static private InetAddress[] MIN_RESULT_LIFE = null;


	static {
		// If the local host lookup fails, the array ends up holding only the loopback address.
		try {
			InetAddress localHost = InetAddress.getLocalHost();
			String hostName = localHost.getHostName();
			if (hostName == null)
				hostName = localHost.getHostAddress();
			MIN_RESULT_LIFE = InetAddress.getAllByName(hostName);
		} catch (UnknownHostException e) {
			System.err.println("Unknown host address " + e.getMessage());
		}
		// If the loopback lookup fails, the array keeps the local addresses without the appended
		// entry, or stays null if both lookups failed.
		try {
			InetAddress host = InetAddress.getByName("127.0.0.1");
			if (MIN_RESULT_LIFE != null) {
				int length = MIN_RESULT_LIFE.length;
				// The array grows by one slot so the loopback address always lands in the last
				// position after the local addresses.
				InetAddress[] temp = new InetAddress[length + 1];
				System.arraycopy(MIN_RESULT_LIFE, 0, temp, 0, length);
				MIN_RESULT_LIFE = temp;
			} else
				MIN_RESULT_LIFE = new InetAddress[1];
			MIN_RESULT_LIFE[MIN_RESULT_LIFE.length - 1] = host;
		} catch (UnknownHostException e) {
			System.err.println("Unknown loopback address " + e.getMessage());
		}
	}


	/**
	 * Looks up the LDAP server configuration on first use and caches it for this instance. It
	 * stays null until this is called.
	 */
	private ConfigurationLDAPServer CompressMail() {
		if (IDS_LIST_ROOT_RESOURCE == null)
			IDS_LIST_ROOT_RESOURCE = IDS_LIST_REALM.getConfigurationLDAPServer();
		return IDS_LIST_ROOT_RESOURCE;
	}

	/**
	 * Each name registered here is a target that processEvent below can dispatch.
	 */
	public ConfigProcessor() {
		actions.addElement(IDS_CONFIG_INDEX);
		actions.addElement(IDS_REQUEST_CONFIG_SERVICE);
		actions.addElement(IDS_REQUEST_CONFIG_LOG);
		actions.addElement(IDS_REQUEST_CONFIG_MAIL);
		actions.addElement(IDS_REQUEST_CONFIG_ADVANCE);
		actions.addElement(IDS_REQUEST_CONFIG_LDAP);
		actions.addElement(IDS_REQUEST_CONFIG_LDAP_IMPORT);
		actions.addElement(IDS_REQUEST_CONFIG_LDAP_IMPORT_CONFIRM);
		actions.addElement(IDS_REQUEST_CONFIG_LDAP_CHECKSYNCHRONIZATION_CONFIRM);
		actions.addElement(IDS_CONFIG_SERVICE);
		actions.addElement(IDS_CONFIG_LOG);
		actions.addElement(IDS_CONFIG_MAIL);
		actions.addElement(IDS_CONFIG_ADVANCE);
		actions.addElement(IDS_CONFIG_LDAP);
		actions.addElement(IDS_CONFIG_LDAP_GET_ALL_USER);
		actions.addElement(IDS_CONFIG_LDAP_REMOVE_ALL_USER);
		actions.addElement(IDS_CONFIG_LDAP_IMPORT);
		actions.addElement(IDS_CONFIG_LDAP_TESTCONNECTION);
		actions.addElement(IDS_CONFIG_LDAP_USERQUERY);
		actions.addElement(IDS_CONFIG_LDAP_GROUPQUERY);
		actions.addElement(IDS_CONFIG_LDAP_CHECKSYNCHRONIZATION);
		
		actions.addElement(IDS_REQUEST_LEFTLAYOUT);
		actions.addElement(IDS_REQUEST_TOPLAYOUT);
		actions.addElement(IDS_REQUEST_LEFTTOPLAYOUT);
	}

	/** ****************************** LogIn-LogOff ******************* */
	private void DefaultFormat() {
		// A missing password field is stored as an empty string. With the remember box present the
		// password is kept in the session, and otherwise any stored one is removed.
		String password = getPropertyIgnoreCase("txPassword");
		if (password == null)
			password = "";
		if (getPropertyIgnoreCase("chbRememberPsw") != null)
			request.getSession().putValue("password", password);
		else
			request.getSession().removeValue("password");

	}

	/** ****************************** Common ************************* */
	private int getPort() {
		// Zero means the port has not been looked up. The value is static, so one lookup serves
		// every instance, but a port of 0 from ServerEnv makes the lookup repeat on every call.
		if (IDS_LIST_GROUP == 0)
			IDS_LIST_GROUP = ServerEnv.getPort();
		return IDS_LIST_GROUP;
	}

	private void setPort(int port) {
		IDS_LIST_GROUP = port;
	}

	/**
	 * Targets are matched case-insensitively after the base class has handled the event. Some
	 * branches are chained with else and some are independent, so a target is tested against each
	 * later independent test as well.
	 */
	public void processEvent(String target, Properties params,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		super.processEvent(target, params, request, response);
		if (target.equalsIgnoreCase(IDS_CONFIG_INDEX))
			IDS_LIST_ACL();
		else if (target.equalsIgnoreCase(IDS_REQUEST_CONFIG_SERVICE))
			IDS_LIST_PROTECT();
		else if (target.equalsIgnoreCase(IDS_REQUEST_CONFIG_LOG))
			IDS_LIST_REALM();
		if (target.equalsIgnoreCase(IDS_REQUEST_CONFIG_MAIL))
			IDS_LIST_ROOT_RESOURCE();
		if (target.equalsIgnoreCase(IDS_REQUEST_CONFIG_ADVANCE))
			IDS_LIST_GROUP();
		if (target.equalsIgnoreCase(IDS_REQUEST_CONFIG_LDAP))
			IDS_CONFIG_SERVICE();
		if (target.equalsIgnoreCase(IDS_REQUEST_CONFIG_LDAP_IMPORT))
			IDS_CONFIG_LDAP_GROUPQUERY();
		if (target.equalsIgnoreCase(IDS_REQUEST_CONFIG_LDAP_IMPORT_CONFIRM))
			IDS_CONFIG_LDAP_CHECKSYNCHRONIZATION();
		if (target.equalsIgnoreCase(IDS_REQUEST_CONFIG_LDAP_CHECKSYNCHRONIZATION_CONFIRM))
			IDS_CONFIG_LDAP_TESTCONNECTION();
		else if (target.equalsIgnoreCase(IDS_CONFIG_SERVICE))
			IDS_REQUEST_CONFIG_ADVANCE();
		else if (target.equalsIgnoreCase(IDS_CONFIG_LOG))
			IDS_REQUEST_CONFIG_LDAP_CHECKSYNCHRONIZATION_CONFIRM();
		if (target.equalsIgnoreCase(IDS_CONFIG_MAIL))
			IDS_REQUEST_CONFIG_LDAP_IMPORT();
		if (target.equalsIgnoreCase(IDS_CONFIG_ADVANCE))
			IDS_LIST_USER();
		if (target.equalsIgnoreCase(IDS_CONFIG_LDAP))
			IDS_CONFIG_MAIL();
		if (target.equalsIgnoreCase(IDS_CONFIG_LDAP_IMPORT))
			IDS_CONFIG_LDAP_GET_ALL_USER();
		if (target.equalsIgnoreCase(IDS_CONFIG_LDAP_TESTCONNECTION))
			IDS_CONFIG_LOG();
		if (target.equalsIgnoreCase(IDS_CONFIG_LDAP_USERQUERY))
			IDS_CONFIG_LDAP_IMPORT();
		if (target.equalsIgnoreCase(IDS_CONFIG_LDAP_GROUPQUERY))
			IDS_CONFIG_LDAP_REMOVE_ALL_USER();
		if (target.equalsIgnoreCase(IDS_CONFIG_LDAP_CHECKSYNCHRONIZATION))
			IDS_CONFIG_LDAP_USERQUERY();
		if (target.equalsIgnoreCase(IDS_CONFIG_ADVANCE))
			IDS_LIST_USER();
		if (target.equalsIgnoreCase(IDS_REQUEST_LEFTLAYOUT))
			IDS_CONFIG_LDAP();
		if (target.equalsIgnoreCase(IDS_REQUEST_TOPLAYOUT))
			IDS_CONFIG_ADVANCE();
		if (target.equalsIgnoreCase(IDS_REQUEST_LEFTTOPLAYOUT))
			IDS_CONFIG_INDEX();		
		
	}


	private void IDS_CONFIG_INDEX()
			throws IOException
	{
      		String idsUserHeader = "";
	     	String user = request.getRemoteUser(); 
		// With no container user, the name comes from the session attribute "rcUser".
		// String.valueOf below turns a still-null user into the text "null".
		if (user == null)
		    if (request.getSession() != null)
			user = request.getSession().getValue("rcUser").toString();

		idsUserHeader += "<body bgcolor=#d0d0c9>";
		idsUserHeader += "<table width=\"100%\" border=\"0\" bgcolor=\"#000000\">";
		idsUserHeader += "  <tr>";
		// The user name is escaped before it is placed into the HTML.
		idsUserHeader += "    <td><font face=\"Arial\" color=\"#FFFFFF\" style=\"font-size:12px\" >&nbsp;&nbsp;&nbsp;User : " + htmlEncode(String.valueOf(user)) + "</font></td>";
		idsUserHeader += "  </tr>";
		idsUserHeader += "</table>";
		idsUserHeader += "</body>";
		writeResponse(idsUserHeader);
	}
	

	/**
	 * Escapes the five HTML-special characters, so "a<b" becomes "a&lt;b". The text must not be
	 * null, because its length is read first.
	 */
	private static String htmlEncode(String text) {
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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

	private void IDS_CONFIG_ADVANCE()
		throws IOException
	{
      		// The image name must contain ".gif", or indexOf returns -1 and substring throws. For
      		// example, "img/jinfo.gif" becomes "img/jinfo.jpg"; the cut is made at the first
      		// ".gif".
      		String headerImageName = getImage("jinfo");
		String jpgImageName = headerImageName.substring(0, headerImageName.indexOf(".gif"));
		jpgImageName += ".jpg";
		String idsBackgroundImage = "";	
		idsBackgroundImage += "";
		idsBackgroundImage += "  <body bgcolor=#5095ba>";
		idsBackgroundImage += "  <img src=\"" 
		    + jpgImageName	
		    + "\" border=0 style=\"position:absolute; left:0; "
		    + "top:0\">";
		idsBackgroundImage += "  </body>";

		writeResponse(idsBackgroundImage);
    	}

}
