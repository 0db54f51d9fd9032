/*
 * Builds the pages and handles the form posts of the remote configuration console: the menu,
 * header and background frames, the service, advanced and mail settings, and LDAP setup,
 * connection test, query, import and synchronization. processEvent compares the request target
 * against the name constants without regard to case and calls one private handler; handler names
 * do not match their targets, so the mapping in processEvent is the place to look them up. Each
 * handler reads posted fields through getPropertyIgnoreCase, builds HTML in a String or
 * StringBuffer and ends with writeResponse or printMessage. Pages name their submit buttons
 * "button" plus a target constant, which ties each form to the handler that processes its post.
 * The LDAP handlers share the static IDS_LIST_ACL working environment and a password kept in the
 * HTTP session, and the service handler checks addresses against a static list of local addresses
 * built when the class loads.
 */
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
import java.util.Enumeration;
import java.util.Vector;
import jet.server.api.cluster.Member;
import jet.server.api.exception.BadRealmException;
import jet.server.log.ServiceLogger;
import jet.server.userman.GroupImpl;
import jet.server.userman.UserImpl;
import jet.server.userman.ldap.LdapToolkit;
import jet.server.util.JSTreeMaker;
import jet.server.util.JSTreeNode;
import java.util.Hashtable;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.userman.Realm;
import jet.server.userman.SharedPasswordRealm;
import java.util.StringTokenizer;
import jet.cs.util.APIUtil;
import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.ClusterService;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.userman.UserDataToolkit;
import jet.server.userman.ldap.LdapConnection;
import guitools.toolkit.JDebug;
import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.export.mail.mailconfig;
import jet.server.schedule.SchdTools;

/**
 * Request processor for the configuration targets; the constants below are its target names, and
 * the constructor puts them into the inherited actions vector.
 */
public class ConfigProcessor extends ActionProcessor {
	/**
	 * Target names compared with equalsIgnoreCase in processEvent; pages also embed them in submit
	 * button names as "button" + name, so renaming one changes both the dispatch and every form
	 * that posts to it.
	 */
	public static String IDS_CONFIG_INDEX = "ConfigIndex";
	public static String IDS_REQUEST_CONFIG_SERVICE = "RequestConfigService";
	public static String IDS_REQUEST_CONFIG_LOG = "RequestConfigLog";
	public static String IDS_REQUEST_CONFIG_MAIL = "RequestConfigMail";
	public static String IDS_REQUEST_CONFIG_ADVANCE = "RequestConfigAdvance";
	/**
	 * RequestConfigLdap also appears as a literal in the links and Back scripts of the LDAP user
	 * query, group query, connection test and save pages, so those strings must change together
	 * with this constant.
	 */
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

	/**
	 * Holds "checked" or "" for the Remember Password checkbox of the LDAP form; it is static, so
	 * one value is shared by every instance and request, and IDS_CONFIG_SERVICE sets it just
	 * before writing it into the page. It is separate from the CompressMail() method, which
	 * returns the LDAP configuration server.
	 */
	private static String CompressMail = "";

	/**
	 * Template environment: IDS_CONFIG_LOG, IDS_CONFIG_MAIL and the preset branch of
	 * IDS_CONFIG_SERVICE start from a clone of it; the shown code only clones it and never sets
	 * keys on it directly.
	 */
	private static LdapEnvironments DefaultFormat = new LdapEnvironments();
	/**
	 * Working LDAP environment, rebuilt by the connection test, the save handler and the preset
	 * loader from posted fields or preset values. Being static it is shared by all instances, and
	 * each of those handlers replaces it with a fresh clone before filling it, so the previous
	 * contents are dropped.
	 */
	static private LdapEnvironments IDS_LIST_ACL = new LdapEnvironments();

	// cached server port, 0 until first looked up
	private static int IDS_LIST_GROUP = 0; 

	/**
	 * Report server handle taken when the processor is constructed; field initializers run in
	 * declaration order before the constructor body, so this one must stay above IDS_LIST_REALM,
	 * which reads it.
	 */
	HttpRptServer IDS_LIST_PROTECT = HttpUtil.getHttpRptServer();
	/**
	 * Configuration service reached through the report server's admin service; here it is used
	 * only to fetch the LDAP configuration server in CompressMail().
	 */
	ConfigService IDS_LIST_REALM = IDS_LIST_PROTECT.getAdminService().getConfigService();
	/**
	 * Filled on first use by CompressMail() and then reused for the life of this instance.
	 */
	ConfigurationLDAPServer IDS_LIST_ROOT_RESOURCE = null;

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

	private String[] J = { JSvrResource.getDlgText("LogConfigPanel",
			"file"), JSvrResource.getDlgText("LogConfigPanel",
			"rolling_logfile"), JSvrResource.getDlgText("LogConfigPanel",
			"socket"), JSvrResource.getDlgText("LogConfigPanel", "stdout"),
			JSvrResource.getDlgText("LogConfigPanel", "stderr") };

	// addresses of the local host, with the loopback address appended last
	static private InetAddress[] MIN_RESULT_LIFE = null;


	static {
		// Resolves every address bound to the local host name; if the name comes back null the
		// textual address is used for the lookup instead. A failure only prints to stderr and
		// leaves the array null, which the next block handles by building an array that holds just
		// the loopback address.
		try {
			InetAddress localHost = InetAddress.getLocalHost();
			String hostName = localHost.getHostName();
			if (hostName == null)
				hostName = localHost.getHostAddress();
			MIN_RESULT_LIFE = InetAddress.getAllByName(hostName);
		} catch (UnknownHostException e) {
			System.err.println("Unknown host address " + e.getMessage());
		}
		// Appends the loopback address: the existing array is copied into a new one that is one
		// slot longer and the last slot is filled, so two local addresses give a three-element
		// array ending with the loopback. IDS_REQUEST_CONFIG_LDAP compares service addresses
		// against this array, which is why a loopback address is accepted there.
		try {
			InetAddress host = InetAddress.getByName("127.0.0.1");
			if (MIN_RESULT_LIFE != null) {
				int length = MIN_RESULT_LIFE.length;
				InetAddress[] temp = new InetAddress[length + 1];
				System.arraycopy(MIN_RESULT_LIFE, 0, temp, 0, length);
				MIN_RESULT_LIFE = temp;
			} else
				MIN_RESULT_LIFE = new InetAddress[1];
			// Both branches leave exactly one free slot at the end, either in the grown copy or in
			// the one-element array, and this line fills it.
			MIN_RESULT_LIFE[MIN_RESULT_LIFE.length - 1] = host;
		} catch (UnknownHostException e) {
			System.err.println("Unknown loopback address " + e.getMessage());
		}
	}


	/**
	 * Returns the LDAP configuration server, asking the configuration service only while the
	 * cached field is still null; the user and group query handlers call this instead of reading
	 * the field, so the lookup happens before first use.
	 */
	private ConfigurationLDAPServer CompressMail() {
		if (IDS_LIST_ROOT_RESOURCE == null)
			IDS_LIST_ROOT_RESOURCE = IDS_LIST_REALM.getConfigurationLDAPServer();
		return IDS_LIST_ROOT_RESOURCE;
	}

	/**
	 * Adds the target names to the inherited actions vector in declaration order; a new target
	 * gets an entry here as well as a branch in processEvent, like the existing ones.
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
		
		// Frame targets for the menu tree, the top background and the top-left user header.
		actions.addElement(IDS_REQUEST_LEFTLAYOUT);
		actions.addElement(IDS_REQUEST_TOPLAYOUT);
		actions.addElement(IDS_REQUEST_LEFTTOPLAYOUT);
	}

	/** ****************************** LogIn-LogOff ******************* */
	private void DefaultFormat() {
		// Keeps or forgets the LDAP manager password in the HTTP session: with Remember Password
		// posted, the submitted txPassword, or "" when it is absent, is stored under "password";
		// without it the entry is removed. IDS_CONFIG_SERVICE reads that entry to prefill the
		// password field and tick the box, which is why the LDAP query, test and save handlers
		// call this first.
		String password = getPropertyIgnoreCase("txPassword");
		if (password == null)
			password = "";
		// Only presence is tested, so any posted value counts as ticked; a checkbox left unticked
		// is not sent by the browser at all.
		if (getPropertyIgnoreCase("chbRememberPsw") != null)
			request.getSession().putValue("password", password);
		else
			request.getSession().removeValue("password");

	}

	/** ****************************** Common ************************* */
	private int getPort() {
		// Caches the HTTP port in a static field where 0 means not read yet: the first call asks
		// ServerEnv and later calls reuse the value until setPort replaces it. Should ServerEnv
		// report 0, the lookup simply repeats on every call.
		if (IDS_LIST_GROUP == 0)
			IDS_LIST_GROUP = ServerEnv.getPort();
		return IDS_LIST_GROUP;
	}

	/**
	 * Called by the service save handler as soon as the submitted port validates, so the Service
	 * page redisplays the new port even if later checks fail or the properties file is never
	 * written.
	 */
	private void setPort(int port) {
		IDS_LIST_GROUP = port;
	}

	/**
	 * Runs the inherited processing and then at most one handler: the target constants, as
	 * declared, differ from each other even ignoring case, so no two comparisons can both be true
	 * and the mixed if and else-if chains act like one switch. A target matching none of them runs
	 * no handler here.
	 */
	public void processEvent(String target, Properties params,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		// The handlers below read inherited state such as request, referer and isMyServer, so the
		// superclass call comes before any of them.
		super.processEvent(target, params, request, response);
		// Page targets: ConfigIndex writes the configuration navigation form (IDS_LIST_ACL),
		// RequestConfigService the service form (IDS_LIST_PROTECT), RequestConfigLog a fixed text
		// (IDS_LIST_REALM), RequestConfigMail the mail form (IDS_LIST_ROOT_RESOURCE),
		// RequestConfigAdvance the advanced form (IDS_LIST_GROUP) and RequestConfigLdap the LDAP
		// form (IDS_CONFIG_SERVICE).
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
		// LDAP import flow: RequestConfigLdapImport shows the import prompt, and
		// RequestConfigLdapImportConfirm either lists existing users or groups before overwriting
		// or starts the import directly, depending on the prompt's choice.
		if (target.equalsIgnoreCase(IDS_REQUEST_CONFIG_LDAP_IMPORT))
			IDS_CONFIG_LDAP_GROUPQUERY();
		if (target.equalsIgnoreCase(IDS_REQUEST_CONFIG_LDAP_IMPORT_CONFIRM))
			IDS_CONFIG_LDAP_CHECKSYNCHRONIZATION();
		// RequestConfigLdapSynchronizationCheckConfirm cleans group members and lists entries no
		// longer in use; the else-if arms that follow send ConfigService to the service save
		// (IDS_REQUEST_CONFIG_ADVANCE) and ConfigLog to a handler that only logs a failure event.
		if (target.equalsIgnoreCase(IDS_REQUEST_CONFIG_LDAP_CHECKSYNCHRONIZATION_CONFIRM))
			IDS_CONFIG_LDAP_TESTCONNECTION();
		else if (target.equalsIgnoreCase(IDS_CONFIG_SERVICE))
			IDS_REQUEST_CONFIG_ADVANCE();
		else if (target.equalsIgnoreCase(IDS_CONFIG_LOG))
			IDS_REQUEST_CONFIG_LDAP_CHECKSYNCHRONIZATION_CONFIRM();
		// Save targets: ConfigMail saves the mail settings, ConfigAdvance the advanced settings
		// (IDS_LIST_USER), and ConfigLdap validates and saves the LDAP settings (IDS_CONFIG_MAIL).
		if (target.equalsIgnoreCase(IDS_CONFIG_MAIL))
			IDS_REQUEST_CONFIG_LDAP_IMPORT();
		if (target.equalsIgnoreCase(IDS_CONFIG_ADVANCE))
			IDS_LIST_USER();
		if (target.equalsIgnoreCase(IDS_CONFIG_LDAP))
			IDS_CONFIG_MAIL();
		// ConfigLdapImport runs the import itself, ConfigLdapTestConnection tests the posted LDAP
		// settings without saving, the user and group query targets list directory entries, and
		// LdapSynchronizationCheck performs the delete confirmed on the synchronization page.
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
		// Frame targets: LeftLayout writes the menu tree, TopLayout the background image and
		// LeftTopLayout the current-user header.
		if (target.equalsIgnoreCase(IDS_REQUEST_LEFTLAYOUT))
			IDS_CONFIG_LDAP();
		if (target.equalsIgnoreCase(IDS_REQUEST_TOPLAYOUT))
			IDS_CONFIG_ADVANCE();
		if (target.equalsIgnoreCase(IDS_REQUEST_LEFTTOPLAYOUT))
			IDS_CONFIG_INDEX();		
		
	}


	/**
	 * Writes the top-left frame: a black bar naming the signed-in user.
	 */
	private void IDS_CONFIG_INDEX()
			throws IOException
	{
      		String idsUserHeader = "";
	     	// The container's remote user is preferred; only when it is null is the "rcUser"
	     	// session attribute used, and String.valueOf below turns a user that is still null
	     	// into the text "null" instead of failing.
	     	String user = request.getRemoteUser(); 
		if (user == null)
		    if (request.getSession() != null)
			user = request.getSession().getValue("rcUser").toString();

		idsUserHeader += "<body bgcolor=#d0d0c9>";
		idsUserHeader += "<table width=\"100%\" border=\"0\" bgcolor=\"#000000\">";
		idsUserHeader += "  <tr>";
		// The name goes through htmlEncode, so a user called a<b is shown as text rather than
		// opening a tag.
		idsUserHeader += "    <td><font face=\"Arial\" color=\"#FFFFFF\" style=\"font-size:12px\" >&nbsp;&nbsp;&nbsp;User : " + htmlEncode(String.valueOf(user)) + "</font></td>";
		idsUserHeader += "  </tr>";
		idsUserHeader += "</table>";
		idsUserHeader += "</body>";
		writeResponse(idsUserHeader);
	}
	

	/**
	 * Escapes the five HTML-special characters, so "a<b" becomes "a&lt;b".
	 */
	private static String htmlEncode(String text) {
		// The parameter's static type is String, so the String overload of escapeHtml is chosen:
		// null comes back as null, not as the text "null" the Object overload would give.
		return escapeHtml(text);
	}

	/**
	 * Writes the top frame: a page whose only content is an image pinned to the top-left corner on
	 * a blue background.
	 */
	private void IDS_CONFIG_ADVANCE()
		throws IOException
	{
      		String headerImageName = getImage("jinfo");
		// Derives the JPEG name from the GIF path that getImage returns by cutting at the first
		// ".gif" and appending ".jpg"; for example a returned "img/jinfo.gif" gives
		// "img/jinfo.jpg". A returned name without ".gif" makes indexOf give -1 and substring
		// throw.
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



  /**
   * Writes the server menu tree.
   */
  private void IDS_CONFIG_LDAP() throws IOException {

    // The tree is given as a flat Vector of nodes whose names are slash-separated paths under the
    // root name, for example rootName + "/Configuration/Service"; JSTreeMaker receives the whole
    // list and getTree is called with the root name. Leaf nodes carry a link and the frame name
    // "main", folder nodes an empty link and a null frame.
    String htmlStar = "";

    HttpRptServer httpRptServer = HttpUtil.getHttpRptServer();
    Member m = null;
    // Outside cluster mode m stays null, and null is treated below as stand-alone, which gets the
    // same entries as the admin server apart from the role suffix on the root.
    if (httpRptServer.isClusterEnable()) {
      m = httpRptServer.getClusterService().getLocalMember();
    }

    // Role label for the root node, tested in order admin, backup admin, else slave; a backup
    // member named srv1 is shown as "srv1 (Backup Server)", and stand-alone gets no suffix at all.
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

    // Stand-alone uses the local host name, a cluster member its server name. getLocalHost can
    // throw UnknownHostException, a subclass of IOException, which leaves through this method's
    // throws clause.
    String rootName = m == null ? InetAddress.getLocalHost().getHostName() : m.getServerName();
    v.addElement(new JSTreeNode(rootName,"", getImage("menu_folder_closed.gif"),
        getImage("menu_folder_opened.gif"),rootName + (mRole == null ? "" : " (" + mRole + ")"),null,null,null));
    // Home, Preference Setting, Resource and the Security entries link to target constants of
    // other processors; the Configuration, Restart, Shut down, Garbage Collection, Logout and Help
    // entries prefix a target or path with the inherited referer.
    v.addElement(new JSTreeNode(rootName + "/Home",HomeProcessor.IDS_REQUEST_HOME ,getImage("file.gif"),getImage("fileon.gif"),"",null,null,"main"));
    v.addElement(new JSTreeNode(rootName + "/Configuration","",getImage("menu_folder_closed.gif"),getImage("menu_folder_opened.gif"),"",null,null,null));
    v.addElement(new JSTreeNode(rootName + "/Configuration/Service", referer + "RequestConfigService", getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
    // Mail and the LDAP folder appear only on the admin server or stand-alone; backup and slave
    // members see just Service and Advanced under Configuration.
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
    // Resource and Security appear when clustering is off or the local member is the admin; with
    // clustering on, m was set from getLocalMember above before isAdmin is called on it.
    if (!httpRptServer.isClusterEnable() || m.isAdmin()) {
      v.addElement(new JSTreeNode(rootName + "/Resource", ResourceProcessor.IDS_LIST_ROOT_RESOURCE, getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
      v.addElement(new JSTreeNode(rootName + "/Security","",getImage("menu_folder_closed.gif"),getImage("menu_folder_opened.gif"),"",null,null,null));
      v.addElement(new JSTreeNode(rootName + "/Security/Realm", RealmProcessor.IDS_LIST_REALM, getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
      v.addElement(new JSTreeNode(rootName + "/Security/User", UserProcessor.IDS_LIST_USER, getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
      v.addElement(new JSTreeNode(rootName + "/Security/Group", GroupProcessor.IDS_LIST_GROUP, getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
      v.addElement(new JSTreeNode(rootName + "/Security/Protection", ProtectProcessor.IDS_LIST_PROTECT, getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
      v.addElement(new JSTreeNode(rootName + "/Security/Acl", AclProcessor.IDS_LIST_ACL, getImage("file.gif"), getImage("fileon.gif"),"",null,null,"main"));
    }
    // Restart and Shut down are listed only with the inherited isMyServer flag set, while Garbage
    // Collection, Logout, Help and Tech Support are always listed.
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
    // Two posted selectors steer this page: cbbImportType comes from the import prompt written by
    // IDS_CONFIG_LDAP_GROUPQUERY, cbbShowType from this page's own Refresh button. flag 1 means no
    // list is built, 0 means the existing-entries list is built, with ishowflag 0 for users and 1
    // for groups.
    String ishow = getPropertyIgnoreCase("cbbShowType");
    int ishowflag = 0;
    String htmlStar = "";
    int flag = 1 ;// 0: show the existing users or groups and ask before overwriting.
    Enumeration users = null;
    Enumeration groups = null;
    try{
      // Both enumerations come from LdapToolkit for the active realm; a BadRealmException is
      // logged and leaves them null, which the next check turns into an error page linking home.
      users = LdapToolkit.listExsitedUsers(ServerEnv.getActiveRealm()).elements();
      groups = LdapToolkit.listExsitedGroups(ServerEnv.getActiveRealm()).elements();
    }catch(BadRealmException e){
      ServiceLogger.logError(e);
    }
    if(users == null || groups == null){
      String m = "LDAP Connection error. Please check your settings.";
      String autoKill = HomeProcessor.IDS_REQUEST_HOME;
      printMessage(m ,autoKill);
      return ;
    }
    else{
      // The option texts compared here must match, ignoring case, the ones in the prompt's select;
      // a text matching neither leaves flag at 1.
      if (getPropertyIgnoreCase("cbbImportType") != null) {
        if (getPropertyIgnoreCase("cbbImportType").equalsIgnoreCase("Ask before overwrite")) {
          flag = 0;
        } else if (getPropertyIgnoreCase("cbbImportType").equalsIgnoreCase("Overwrite all existing users or groups")){
          // Overwrite all hands over to the import handler, which writes its own page; flag stays
          // 1 unless cbbShowType is also posted, so after it returns nothing more is built and the
          // final writeResponse receives an empty string.
          IDS_CONFIG_LDAP_GET_ALL_USER();
        }
      }
      // The Refresh form posts cbbShowType but no cbbImportType, so a refresh lands here and shows
      // the list again; "User(s)" selects users, "Group(s)" groups, and any other text keeps the
      // users view.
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
        // Yes posts this form to ConfigLdapImport, the import handler, which asks for new
        // passwords where needed; Cancel only steps back in browser history.
        htmlStar += "<p>&nbsp;<input style = \"width = 70\" type=\"submit\" value=\"Yes\" name=\"button" + IDS_CONFIG_LDAP_IMPORT+ "\">";
        htmlStar += "&nbsp;<input style = \"width = 70\" type=\"button\" value=\"Cancel\" name=\"button1\" onclick = \"doBack()\"></p>";
        htmlStar += "<hr>";
        //show list
        htmlStar += "  <p>&nbsp;<select size=1 name=cbbShowType>";
        htmlStar += "    <option " + (ishowflag == 0 ?  "selected" : "") + ">User(s)</option>";
        htmlStar += "    <option " + (ishowflag == 1 ? "selected" : "") + ">Group(s)</option>";
        htmlStar += "  </select>";

        // Refresh posts back to RequestConfigLdapImportConfirm, re-entering this method with the
        // chosen cbbShowType.
        htmlStar += "  &nbsp;<input type=\"submit\" value=\"Refresh\" name=\"button" + IDS_REQUEST_CONFIG_LDAP_IMPORT_CONFIRM + "\"></p>";

        htmlStar += "</form>";

         //table
        if (ishowflag == 0) {
          // An empty enumeration gives a one-line notice in place of the table.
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
    // Builds the result in one pass, with a buffer sized to the input, replacing each of the five
    // special characters and copying the rest. The String overload below does the same mapping but
    // returns null for null; which one runs depends on the static type of the argument at the call
    // site.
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
    
    /**
     * Runs the LDAP import over one or more rounds. Users returned by listEncryptedUser need new
     * passwords: on the first round no pw_ fields are posted, so a password form is written; when
     * it comes back with every pair matching, the users are saved and the realm routine rerun.
     * Mismatched pairs send the form back with those rows in red.
     */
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
        
        // getGroups returns an array of vectors, and only its first element is taken as the group
        // list.
        vUsers = LdapToolkit.getUsers();
        vRet = LdapToolkit.getGroups();
        Vector vGroups = vRet[0];
        // The import stops here only when both lists are null; an empty vector still counts as
        // something to import.
        if (vUsers == null && vGroups == null ) {
            printMessage("No Any user/group can be imported!", HomeProcessor.IDS_REQUEST_HOME);
            return;
        }
        Vector vEncUsers = LdapToolkit.listEncryptedUser(vUsers);
        
        // Read the new passwords submitted for the encrypted users
        Vector diffVector = new Vector();	
        Vector forbitVector = new Vector();
        if (vEncUsers != null) {
	        // For each such user the fields pw_<name> and confirmPw_<name> are read, so user1
	        // posts pw_user1 and confirmPw_user1. The first missing pw_ field ends the loop with
	        // newpw null, which is how a first visit, with no password fields in the post, is
	        // recognised.
	        for (int i = 0; i < vEncUsers.size(); i++) {
	            String userName = ((UserImpl)vEncUsers.elementAt(i)).getName();
	            newpw = getPropertyIgnoreCase("pw_" + userName);
	            confirmpw = getPropertyIgnoreCase("confirmPw_" + userName);
	            if (newpw == null)
	                break;
	            // A mismatch only records the name; a matching pair, including two empty fields,
	            // is applied at once through setAuthInfo, before it is known whether the whole
	            // round succeeds.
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
        // newpw keeps the last value read, or its initial "" when there are no such users, so the
        // import goes ahead when no pair mismatched and the loop did not stop on a missing field.
        // Example: two users with both pairs posted and equal gives an empty diffVector and a
        // non-null newpw, so bPasswordOK becomes true; with a null or empty user list it is true
        // straight away.
        if (diffVector.isEmpty() && (newpw != null))
            bPasswordOK = true;

        // The password form is written only when there are users to ask about; its OK button posts
        // back to ConfigLdapImport, which re-enters this method and reads the fields again.
        if (bPasswordOK == false && vEncUsers != null) {
            strHtml += "<font face=\"Arial\">" + "<p>&nbsp;" + "<b>Import LDAP users and Groups</b></p>";
            strHtml += "&nbsp;<font face=\"Arial\"><small>Please create new passwords for those users.";
            strHtml += "<form method=\"POST\" >";
            strHtml += "<p>&nbsp;<input type=\"submit\" value=\"OK\" name=\"button" + IDS_CONFIG_LDAP_IMPORT + "\">";
            strHtml += "<hr>";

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
            // Rows alternate between no background on even indexes and grey on odd ones, and a
            // mismatched user's rows turn red with both fields blank; three users with only the
            // second mismatched come out plain, red, plain.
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
                    // Otherwise both fields are prefilled with the user's current auth info,
                    // except that a value starting with "{" is shown blank; a NoSuchUserException
                    // is logged and newpw keeps its previous value.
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

        // LdapToolkit.bIsImport is a static flag raised before the saves and the realm routine and
        // lowered after them; the order matters to any code that reads the flag during those
        // calls.
        if (bPasswordOK == true) {
            LdapToolkit.bIsImport = true;
            if (vUsers != null) {
                // The full user list is saved first and then the users whose passwords were just
                // set.
                LdapToolkit.saveUsers(vUsers, true);
            }
            if (vEncUsers != null) {
                LdapToolkit.saveUsers(vEncUsers, true);
            }

            // Reruns the realm start-up routine for the active realm before the success message,
            // which links home.
            LdapToolkit.runAtServerRestart(ServerEnv.getActiveRealm());
            LdapToolkit.bIsImport = false;
            printMessage("Import finished!", HomeProcessor.IDS_REQUEST_HOME);
        } else {
            writeResponse(strHtml);
        }
    }
    
    /**
     * Writes the import prompt, or a notice with a link home when LDAP support is off. The select
     * offers the two texts that IDS_CONFIG_LDAP_CHECKSYNCHRONIZATION compares against, with Ask
     * before overwrite selected by default, and Import All posts them to
     * RequestConfigLdapImportConfirm.
     */
    private void IDS_CONFIG_LDAP_GROUPQUERY() throws IOException {
        if (!LdapToolkit.isLdapEnable())
        {
            printMessage("LDAP support is disabled.", HomeProcessor.IDS_REQUEST_HOME);
            return;
        }
        
        // The Back script is built first but prepended last, so it ends up at the top of the page.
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
    
    /**
     * Answers the User Query button: builds an LDAP environment table from the posted connection
     * and user-schema fields, asks the configuration server for matching users and lists them one
     * row per distinct name.
     */
    private void IDS_CONFIG_LDAP_IMPORT() throws IOException 
    {
        // Updates the remembered password first, so the LDAP form keeps or drops it when the user
        // goes back.
        DefaultFormat();
        String strHtml = "";
        Hashtable ht = new Hashtable();

        // Hashtable rejects null values with NullPointerException, so every field put here must be
        // in the post; the LDAP form written by IDS_CONFIG_SERVICE carries them. chbSSL is handled
        // apart: absent gives ssl "false", "ON" gives "true", any other value leaves the key out.
        ht.put("ldaprealm.url", getPropertyIgnoreCase("txLdapUrl"));
        ht.put("ldaprealm.port", getPropertyIgnoreCase("txPort"));
        ht.put("ldaprealm.root", getPropertyIgnoreCase("txRoot"));
        ht.put("ldaprealm.authentication", getPropertyIgnoreCase("cbbEncryptionType"));
        // With authentication "none" the manager name and password are left out of the table; any
        // other value, such as "simple", sends both.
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
        // CompressMail() supplies the cached configuration server, and its result replaces the
        // empty Vector made on the line above.
        users = CompressMail().queryUsers(ht);

        // Only a null result gives the no-user notice; an empty vector gives a table with just the
        // header row.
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

        // Names already shown are kept in a vector and skipped, so a name returned twice gets one
        // row: a, b, a yields rows a and b. The check is a linear search, so the work grows with
        // the square of the result size.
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
    
    /**
     * Answers the Group Query button with the same flow as the user query, except that the table
     * also carries the group schema fields, the manager name and password are sent whatever the
     * authentication type, and groups are listed without removing duplicate names.
     */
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
        // A null result gives the no-group notice; otherwise each group is listed with name and
        // description in the order returned.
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

	/**
	 * Null in gives null out, so concatenating the result into HTML prints "null"; any other text
	 * is mapped like the Object overload does.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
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

	/**
	 * Answers the synchronization page: when LDAP support is on, first removes group members
	 * listed as disappeared and reruns the realm start-up routine, then lists the ACL and
	 * principal pairs that checkSynchronization reports, with a Delete All button; when it is off,
	 * shows a notice and returns.
	 */
	private void IDS_CONFIG_LDAP_TESTCONNECTION() throws IOException
	{
		// check if the LDAP integration is enable
		if (LdapToolkit.isLdapEnable())
		{
			try
			{
				// Remove group members that no longer exist as users or groups
				SharedPasswordRealm SharedPasswordRealm = (SharedPasswordRealm)Realm.get(ServerEnv.getActiveRealm());

				// The local variable has the same name as its type, so the calls below are made on
				// the realm instance, not as static calls.
				Enumeration eGroups = SharedPasswordRealm.getGroups();				
				while (eGroups.hasMoreElements())
				{
					GroupImpl group = (GroupImpl)eGroups.nextElement();
					// For each name a group reports as disappeared: a name that is not a user is
					// removed as a user member; a name that is a user but not a group is removed
					// as a group member; a name that is both stays.
					Enumeration eEntries = group.listDisappearedPrincipal();
					while (eEntries.hasMoreElements())
					{
						String pName = (String)eEntries.nextElement();
						if (!SharedPasswordRealm.isUserExist(pName))
							group.removeMember(new UserImpl(pName));
						else if (!SharedPasswordRealm.isGroupExist(pName))
							group.removeMember(new GroupImpl(pName));
					}
					// A save failure is logged and the loop continues with the next group; any
					// other exception in the cleanup leaves the loop, is logged by the outer
					// catch, and the realm routine below still runs.
					try
					{
						// don't save if the group from LDAP
						if (!group.getLdapFlag())
							UserDataToolkit.saveGroupProperties(group);
					}
					catch (IOException e) { ServiceLogger.logError(e); }
				}

			}
			catch(Exception e) { ServiceLogger.logError(e); }

			// Reached whether the cleanup finished or not, since the outer catch only logs.
			LdapToolkit.runAtServerRestart(ServerEnv.getActiveRealm());
		}
		else
		{
			printMessage("LDAP support is disabled.", HomeProcessor.IDS_REQUEST_HOME);
			return;
		}

		Enumeration eUser = null;
		String response = "";
		String msg = "";
		try
		{
			// false here only asks for the list; Delete All leads to LdapSynchronizationCheck,
			// whose handler makes the same call with true. A realm exception is caught into msg
			// and leaves eUser null, so the table shows only its header.
			eUser = LdapToolkit.checkSynchronization(Realm.get(ServerEnv.getActiveRealm()), false);
		}
		catch (BadRealmException e)
		{
			msg = msg + "<p> " + e + "</p>";
		}
		catch (NoSuchRealmException e)
		{
			msg = msg + "<p> " + e + "</p>";
		}

		response = response + "<script>";
		response = response + "    function doBack() {";
		response = response + "        window.location = \"javascript:history.back(1)\"";
		response = response + "    }";
		response = response + "</script>";
		response = response + "<p>&nbsp;<font face=\"Arial\"><b> Synchronization Check</b></font></p>";
		response = response + "&nbsp;<font face=\"Arial\"><small>The following users or/and ACLs are no longer in use, delete?</small></font>";
		response = response + "<form method=\"POST\" >";
		response = response + "<p>&nbsp;<input style = \"width = 80\" type=\"submit\" value=\"Delete All\" name=\"button" 
							+ IDS_CONFIG_LDAP_CHECKSYNCHRONIZATION + "\">";
		response = response + "     &nbsp;<input style = \"width = 80\" type=\"button\" value=\"Back\" name=\"button1\" onclick = \"doBack()\"></p>";
		response = response + "</form>";
		response = response + "<hr>";
		
		response = response + "<table align=center border=0 width=\"418\">";
		response = response + "  <tr>";
		response = response + "    <td width=187 bgcolor=#5095ba>";
		response = response + "      <p align=center><font face=\"Arial\"><font color=#FFFFFF><b>ACL</b></font></td>";
		response = response + "    <td width=219 bgcolor=#5095ba>";
		response = response + "      <p align=center><font face=\"Arial\"><font color=#FFFFFF><b>Principal</b></font></td>";
		response = response + "  </tr>";

		while (eUser != null && eUser.hasMoreElements())
		{
			String Entry = (String)eUser.nextElement();
			// Each entry is split on ";" into ACL then principal, so "acl1;userA" fills the two
			// cells; an entry with fewer than two parts makes the second nextElement throw
			// NoSuchElementException.
			StringTokenizer st = new StringTokenizer(Entry, ";");
			response = response + "  <tr>";
			response = response + "    <td align=center width=187><font face=\"Arial\"><small>" + st.nextElement() + "</td>";
			response = response + "    <td align=center width=219><font face=\"Arial\"><small>" + st.nextElement() + "</td>";
			response = response + "  </tr>";
		}
		
		response = response + "</table>";
		writeResponse(response);
	}

	/**
	 * Performs the delete confirmed on the synchronization page by calling checkSynchronization
	 * with true for the active realm, then reports success or the realm errors with a link home.
	 */
	private void IDS_CONFIG_LDAP_USERQUERY() throws IOException
	{
		String msg = null;

		try
		{
			LdapToolkit.checkSynchronization(Realm.get(ServerEnv.getActiveRealm()), true);
		}
		catch (BadRealmException e)
		{
			// Each caught exception's text is appended as a paragraph; msg stays null only when
			// nothing was thrown, which selects the success text below.
			msg = (msg == null ? "" : msg) + "<p> " + e + "</p>";
		}
		catch (NoSuchRealmException e)
		{
			msg = (msg == null ? "" : msg) + "<p> " + e + "</p>";
		}

		msg = (msg == null) ? "Synchronization check OK!" : msg;
		printMessage(msg, HomeProcessor.IDS_REQUEST_HOME);
	}

	/*
	 * 
	 * LDAP Configurations
	 * 
	 */
	private void IDS_CONFIG_LOG() throws IOException
	{
		// Tests the posted LDAP connection settings without saving them: the environment is built
		// from the form, a new LdapConnection tries to connect, and only after a successful
		// connect are the port and password fields checked. The page reports the failure, the
		// validation errors or success, each with a Back link to the LDAP form; DefaultFormat()
		// runs first so the remembered password follows the form.
		DefaultFormat();
		
		// The clone is cleared at once, so only its type carries over from the template; every key
		// is then set from the posted fields.
		IDS_LIST_ACL = (LdapEnvironments)DefaultFormat.clone();
		String 	msg = null;
		String 	response = "";
		int		iPort = 0;
		int		iEncryptedPort = 0;
		boolean	bError = false;

		IDS_LIST_ACL.clear();
		IDS_LIST_ACL.setProperty("ldaprealm.url",getPropertyIgnoreCase("txLdapUrl"));
		IDS_LIST_ACL.setProperty("ldaprealm.port",getPropertyIgnoreCase("txPort"));
		IDS_LIST_ACL.setProperty("ldaprealm.root",getPropertyIgnoreCase("txRoot"));
		IDS_LIST_ACL.setProperty("ldaprealm.principal",getPropertyIgnoreCase("txManagerName"));
		IDS_LIST_ACL.setProperty("ldaprealm.credential",getPropertyIgnoreCase("txPassword"));
		IDS_LIST_ACL.setProperty("ldaprealm.authentication",getPropertyIgnoreCase("cbbEncryptionType"));

		// SSL is "false" when chbSSL is absent and "true" when it is "ON"; any other value leaves
		// the key unset after the clear.
		if (getPropertyIgnoreCase("chbSSL") == null)
			IDS_LIST_ACL.setProperty("ldaprealm.ssl","false");
		else if (getPropertyIgnoreCase("chbSSL").equalsIgnoreCase("ON"))
			IDS_LIST_ACL.setProperty("ldaprealm.ssl","true");

		// buildEnvironments runs after every key is set and before reconnect receives the
		// environment.
		IDS_LIST_ACL.buildEnvironments();

		// Testing port
		iPort = APIUtil.parseInt(getPropertyIgnoreCase("txPort"));
		iEncryptedPort = APIUtil.parseInt(getPropertyIgnoreCase("txEncryptedPort"));

		// Checking all the environment variables without committing changes to disk
		LdapConnection conn = new LdapConnection();
		// The connection attempt comes first, so a bad port that also fails to connect is reported
		// only as a connection failure.
		if (!conn.reconnect(IDS_LIST_ACL))
		{
			msg = "";
			// The URL shown is read through the static LdapEnvironments.getProperty rather than
			// from the txLdapUrl field, and is escaped before it is placed in bold.
			msg = msg + "\n<p><font face=\"Arial\"><small>&nbsp;Connection to LDAP Server: <b>" + 
				escapeHtml(LdapEnvironments.getProperty("ldaprealm.url")) +
				"</b> failed!\n</p>";
			response = response + msg;
			response = response + "<p><font face=\"Arial\"><small>&nbsp;Click <a href=\"RequestConfigLdap\">Back</a> to try again</p>";
		}
		else
		{
			// An empty or missing txPort is one error, otherwise a value outside 1 to 65535 is
			// another, so "70000" gives the range message; the encrypted port is checked only when
			// filled in. Messages accumulate in msg, each check appending to what came before.
			if (getPropertyIgnoreCase("txPort") == null || getPropertyIgnoreCase("txPort").trim().length() == 0)
			{
				msg = "";
				bError = true;
				msg = msg + "<p><font face=\"Arial\">&nbsp;LDAP Server Port should not be null.</p>";
			}
			else if (iPort < 1 || iPort > 65535)
			{
				msg = "";
				bError = true;
				msg = msg + "<p><font face=\"Arial\">&nbsp;LDAP Server Port should be integer between 1 and 65535.</p>";
			}
			if (getPropertyIgnoreCase("txEncryptedPort") != null && getPropertyIgnoreCase("txEncryptedPort").trim().length() != 0)
			{
				if (iEncryptedPort < 1 || iEncryptedPort > 65535)
				{
					bError = true;
					if (msg != null && msg.trim().length() != 0)
						msg = msg + "<p><font face=\"Arial\">&nbsp;LDAP Encrypted Port should be integer between 1 and 65535.</p>";
					else
						msg = "<p><font face=\"Arial\">&nbsp;LDAP Encrypted Port should be integer between 1 and 65535.</p>";
				}
			}
			// An empty password with simple authentication, compared ignoring case, is an error;
			// with "none" an empty password is accepted.
			if (getPropertyIgnoreCase("txPassword").equals("") && getPropertyIgnoreCase("cbbEncryptionType").equalsIgnoreCase("Simple"))
			{
				bError = true;
				if (msg != null && msg.trim().length() != 0)
					msg = msg + "<p><font face=\"Arial\">&nbsp;If your encryption type is simple, password can't be null.</p>";
				else
					msg = "<p><font face=\"Arial\">&nbsp;If your encryption type is simple, password can't be null.</p>";
			}

			// msg is set only together with bError, so when nothing failed response briefly holds
			// the text "null"; the success branch then replaces response entirely, so that text is
			// not written.
			response = response + msg;
			msg = "";
			response = response + "<p>&nbsp;<font face=\"Arial\"><small>Click <a href=\"RequestConfigLdap\">Back</a> to try again</p>";

			if (bError == false)
			{
				msg = "";
				msg = msg + "<p>&nbsp;<font face=\"Arial\">Connection to LDAP Server: <b>" + 
					escapeHtml(LdapEnvironments.getProperty("ldaprealm.url")) +
					"</b> succeed!</p>";
				response = msg;
				msg = "";
				response = response + "<p>&nbsp;<font face=\"Arial\"><small>Click <a href=\"RequestConfigLdap\">Back</a> to try again</p>";
			}
		}		
		writeResponse(response);
	}

	/**
	 * Validates and saves the LDAP settings from the Save button. The working environment is
	 * rebuilt from every posted field, including the enable flag and both schemas; if the port and
	 * password checks pass it is saved, the LDAP settings refreshed, the realm routine rerun and
	 * the LDAP configuration pushed to backup admin members of the cluster. On errors the messages
	 * go back with a Back link and saveProperties is not called; no connection is attempted here,
	 * unlike the Test Connection handler.
	 */
	private void IDS_CONFIG_MAIL() throws IOException
	{
		DefaultFormat();
		
		IDS_LIST_ACL = (LdapEnvironments)DefaultFormat.clone();
		String 	msg = null;
		int		iEnableSupport = 0;
		int		iPort = 0;
		int		iEncryptedPort = 0;
		boolean	bError = false;

		IDS_LIST_ACL.clear();
		IDS_LIST_ACL.setProperty("ldaprealm.url",getPropertyIgnoreCase("txLdapUrl"));
		IDS_LIST_ACL.setProperty("ldaprealm.port",getPropertyIgnoreCase("txPort"));
		IDS_LIST_ACL.setProperty("ldaprealm.root",getPropertyIgnoreCase("txRoot"));
		IDS_LIST_ACL.setProperty("ldaprealm.principal",getPropertyIgnoreCase("txManagerName"));
		IDS_LIST_ACL.setProperty("ldaprealm.credential",getPropertyIgnoreCase("txPassword"));
		IDS_LIST_ACL.setProperty("ldaprealm.authentication",getPropertyIgnoreCase("cbbEncryptionType"));

		if (getPropertyIgnoreCase("chbSSL") == null)
			IDS_LIST_ACL.setProperty("ldaprealm.ssl","false");
		else if (getPropertyIgnoreCase("chbSSL").equalsIgnoreCase("ON"))
			IDS_LIST_ACL.setProperty("ldaprealm.ssl","true");

		// chbEnableSupport absent means "false" and "ON" means "true"; any other value leaves the
		// key unset after the clear.
		if (getPropertyIgnoreCase("chbEnableSupport") == null)
		{
			IDS_LIST_ACL.setProperty("ldaprealm.enable_ldap_support","false");
			iEnableSupport = 0;
		}
		else if (getPropertyIgnoreCase("chbEnableSupport").equalsIgnoreCase("ON"))
		{
			IDS_LIST_ACL.setProperty("ldaprealm.enable_ldap_support","true");
			iEnableSupport = 1;
		}

		IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.user_id",getPropertyIgnoreCase("txUserID"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.common_name",getPropertyIgnoreCase("txUserCN"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.password",getPropertyIgnoreCase("txUserPassword"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.distinguish_name",getPropertyIgnoreCase("txUserDN"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.search_filter",getPropertyIgnoreCase("txUserFilter"));

		IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.common_name",getPropertyIgnoreCase("txGroupCN"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.member_type",getPropertyIgnoreCase("txGroupMemberType"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.distinguish_name",getPropertyIgnoreCase("txGroupDN"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.search_filter",getPropertyIgnoreCase("txGroupFilter"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.admin_group",getPropertyIgnoreCase("txAdminGroup"));

		// Comments are cleared and buildProperties runs before validation; only saveProperties,
		// further down, waits for the checks to pass.
		IDS_LIST_ACL.setComments("");
		IDS_LIST_ACL.buildProperties();

		// Testing port
		iPort = APIUtil.parseInt(getPropertyIgnoreCase("txPort"));
		iEncryptedPort = APIUtil.parseInt(getPropertyIgnoreCase("txEncryptedPort"));

		// Same rules as the connection test: an empty or out-of-range port, an out-of-range
		// encrypted port when one is given, and an empty password with simple authentication each
		// set bError and add a paragraph to msg.
		if (getPropertyIgnoreCase("txPort") == null || getPropertyIgnoreCase("txPort").trim().length() == 0)
		{
			msg = "";
			bError = true;
			msg = msg + "<p><font face=\"Arial\">&nbsp;LDAP Server Port should not be null.</p>";
		}
		else if (iPort < 1 || iPort > 65535)
		{
			msg = "";
			bError = true;
			msg = msg + "<p><font face=\"Arial\">&nbsp;LDAP Server Port should be integer between 1 and 65535.</p>";
		}
		if (getPropertyIgnoreCase("txEncryptedPort") != null && getPropertyIgnoreCase("txEncryptedPort").trim().length() != 0)
		{
			if (iEncryptedPort < 1 || iEncryptedPort > 65535)
			{
				bError = true;
				if (msg != null && msg.trim().length() != 0)
					msg = msg + "<p><font face=\"Arial\">&nbsp;LDAP Encrypted Port should be integer between 1 and 65535.</p>";
				else
					msg = "<p><font face=\"Arial\">&nbsp;LDAP Encrypted Port should be integer between 1 and 65535.</p>";
			}
		}
		if (getPropertyIgnoreCase("txPassword").equals("") && getPropertyIgnoreCase("cbbEncryptionType").equalsIgnoreCase("Simple"))
		{
			bError = true;
			if (msg != null && msg.trim().length() != 0)
				msg = msg + "<p><font face=\"Arial\">&nbsp;If your encryption type is simple, password can't be null.</p>";
			else
				msg = "<p><font face=\"Arial\">&nbsp;If your encryption type is simple, password can't be null.</p>";
		}
			
		// msg is non-null exactly when bError is set, so the Back link is added only to the error
		// page.
		if (bError)
		{
			// Some error occurs!
			msg = msg + "<p>&nbsp;<font face=\"Arial\"><small>Click <a href=\"RequestConfigLdap\">Back</a> to try again</p>";
		}
		// Save path: properties first, then the LDAP settings refresh and the realm routine, in
		// that order, then the cluster sync and the success message.
		if (msg == null)
		{
			IDS_LIST_ACL.saveProperties();
			LdapToolkit.refreshLdapSettings();
			LdapToolkit.runAtServerRestart(ServerEnv.getActiveRealm());
			
			// sync change to cluster members
			ClusterService cluster = HttpUtil.getHttpRptServer().getClusterService();
			// Without a cluster service the sync is skipped. A failure to list members is logged
			// and leaves members null, which the loop condition treats as having no members.
			if (cluster != null)
			{
				Member [] members = null;
				try
				{
					members = cluster.getAllMembers();
				}
				catch (ClusterException e)
				{
					ServiceLogger.logError(e, 3);
				}
				for (int i = 0; members != null && i < members.length; i++)
				{
					// Only members flagged as backup admin receive the configuration; each has its
					// own try, so one unreachable member is logged and the rest are still tried.
					if (members[i].isBackupAdmin())
					{   //sync backup admin only
						try
						{
							// The remote MemberMonitor is found from the member's host and port,
							// the port string parsed with Integer.parseInt; a bad port throws
							// NumberFormatException, which the same catch logs.
							MemberMonitor mm = (MemberMonitor) RemoteObjectFactory.
										getRemoteObject(members[i].getHost(), 
											  Integer.parseInt(members[i].getPort()),
											  "MemberMonitor");
							mm.setLdapConfig(ServerEnv.getLdapConfig());
						}
						catch (Exception e)
						{
							ServiceLogger.logError(e, 3);
						}
					}
				}
			}
			printMessage("Configuration has been changed!", HomeProcessor.IDS_REQUEST_HOME);
		}
		else
			writeResponse(msg);
	}

	/**
	 * Writes the LDAP configuration form. When Load Settings posts cbbDefaultSetting, the working
	 * environment is reset to a clone of the template and the chosen preset's user and group
	 * schema values are set on it, and nCbbDefault marks that preset as selected. The field values
	 * shown are read through the static LdapEnvironments.getProperty. Client-side script saves the
	 * fields to cookies before the query and test buttons post, and restores them when the page
	 * comes back unless Load Settings was pressed.
	 */
	private void IDS_CONFIG_SERVICE()
					throws java.io.IOException {
		String v = "";
		String strTemp = "";
		int nCbbDefault = 0;
		String defaultSetting = getPropertyIgnoreCase("cbbDefaultSetting");
		String ipClients = "";
		// Without cbbDefaultSetting, as on a first visit from the menu, the working environment is
		// left as it is and Current Settings is selected.
		if (defaultSetting != null) {
			IDS_LIST_ACL = (jet.server.userman.ldap.LdapEnvironments) DefaultFormat.clone();
			// Each preset sets the same ten schema keys to fixed attribute names, distinguished
			// names and filters, with the admin group empty; the numbers 1 to 6 follow the option
			// order in the select below, 0 being Current Settings.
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
				// Current Settings drops the clone in favour of a new empty environment.
				nCbbDefault = 0;
				IDS_LIST_ACL = new jet.server.userman.ldap.LdapEnvironments();
			}
		}

		//书写静态脚本（cookie读写）
		v = v + " <script language=javaScript > \t\n";
		v = v + " <!-- \t\n";
		v = v + " function trim(str) { \t\n";
		v = v + "     if (str == null) { return null } \t\n";
		v = v + "     while (str.substring(0,1) == \" \") { \t\n";
		v = v + "         str=str.substring(1,str.length); \t\n";
		v = v + "     } \t\n";
		v = v + "     return str; \t\n";
		v = v + " } \t\n";
		// setCookies writes a "load" cookie as load#true or load#false, then three cookies named
		// ldap, user and group, each a list of Name#value pairs joined by "%"; a port field of 389
		// becomes the pair Port#389 inside the ldap cookie. Its name argument is overwritten
		// inside, so all three groups are written whichever button called it.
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
		// getCookies splits document.cookie on ";", picks the ldap=, user=, group= and load=
		// entries by prefix, joins their bodies with "%" and splits again into Name#value pairs,
		// returning the value of the first pair whose name matches. The entry load=load#true gives
		// the pair load and true, so getCookies("load") returns "true"; trim strips leading spaces
		// only.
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
		// putCookies restores each field from its cookie unless the load cookie says true, which
		// Load Settings sets, so a preset just loaded from the server is not overwritten by saved
		// values. Checkboxes take only "true" or "false"; other fields take any non-null value.
		v = v + " function putCookies() { \t\n";
		v = v + "     var cStr;     \t\n";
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

		// The form has no action attribute, so it posts back to the current URL, and each submit
		// button's name carries the target constant for its handler.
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
		// Option values are the texts compared in the preset branches above and nCbbDefault
		// decides which option gets "selected"; the comparison ignores case, so the value for
		// preset 3, spelled with a lower-case s, still reaches its branch.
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
		// Load Settings posts to RequestConfigLdap, re-entering this method with
		// cbbDefaultSetting, and marks the cookies as a load so putCookies leaves the server
		// values in place.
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
		// The Enable LDAP Support box is ticked when the enable_ldap_support property equals
		// "true", ignoring case.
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
		// Every property value placed in a value attribute goes through htmlAttr, so a quote
		// cannot end the attribute early; a filter like (&(uid=*)(objectclass=person)) is written
		// with &amp; in place of the ampersand.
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
										+ "    <td width=\"289\" align=\"left\"><input type=\"text\" name=\"txRoot\" size=\"39\" value=\"" + htmlAttr(jet.server.userman.ldap.LdapEnvironments.getProperty("ldaprealm.root")) + "\"></td>";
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
		// The password field and Remember Password box are prefilled from the session entry kept
		// by DefaultFormat(); without that entry both start empty.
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
		// The select marks simple or none as chosen according to the authentication property,
		// compared ignoring case.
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
		// Test Connection, User Query and Group Query call setCookies with load false before
		// posting, so putCookies can restore the unsaved edits when this page is shown again.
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
		// Save posts to ConfigLdap, which processEvent routes to IDS_CONFIG_MAIL for validation
		// and saving; it does not call setCookies.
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
		// putCookies runs after the table so every field it sets already exists in
		// document.forms[0].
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
		// Same mapping as escapeHtml, but null becomes "null" and the result is never null, which
		// keeps every value attribute well formed.
		String str = String.valueOf(s);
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
	
	/**
	 * write navigation of configuration
	 */
	private void IDS_LIST_ACL() throws IOException{
    // Writes a small navigation form whose Service and Mail buttons post RequestConfigService and
    // RequestConfigMail, the targets of the service and mail pages.
    StringBuffer response = new StringBuffer();
    response.append("")    	
    		.append("<form method=\"POST\">")
    	.append("  <h3>Configuration</h3>")
    	.append("  <input type=\"submit\" value=\"Service\" name=\"button" + IDS_REQUEST_CONFIG_SERVICE + "\">")
    	.append("  <input type=\"submit\" value=\"Mail\" name=\"button" + IDS_REQUEST_CONFIG_MAIL + "\">")
    	.append("</form>");

	  writeResponse(response.toString());
	}
	
	/**
	 * advanced config page
	 */
	private void IDS_LIST_GROUP() throws IOException{
    // Writes the advanced settings form prefilled from ServerEnv; its OK button posts
    // ConfigAdvance, which IDS_LIST_USER validates and saves.
    StringBuffer response = new StringBuffer();
    response.append("")
    		.append("<form method=\"POST\">")
    	.append(" <table border=\"0\" width=\"100%\">")
    	.append("  <tr>")
    	.append("   <td width=\"100%\"><strong><font face=\"Arial\">Advanced "
    			+ "Configuration</font></strong></td>")
    	.append("  </tr>")
    	.append(" </table>")
    	.append(" <hr>")
    	.append(" <table border=\"0\" width=\"100%\" height=\"179\">");

        HttpRptServer rptServer = HttpUtil.getHttpRptServer();
        // A cluster member that is not the admin server gets no security, publish and schedule
        // checkboxes; stand-alone servers and the admin see them.
        boolean isClusterMode = (rptServer.isClusterEnable() && 
                !rptServer.getClusterService().getLocalMember().isAdmin());
		if(!isClusterMode){
    	// The box is labelled No Security Check, so it is ticked when ServerEnv.needSecurity() is
    	// false; the save handler stores the opposite of the box as server.security.
    	response.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"1\">"
    			+ "</td>")
    	.append("   <td width=\"82%\" height=\"1\" valign=\"top\"><small><font face=\"Arial\">")
    	.append("    <input type=\"checkbox\" name=\"security\" value=\"ON\" ")
		.append(ServerEnv.needSecurity()?"":"checked")
		.append(">No Security Check</font></small></td>")
    	.append("  </tr>");
    	
    	response.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"1\">"
    			+"</td>")
    	.append("   <td width=\"82%\" height=\"1\" valign=\"top\"><small><font face=\"Arial\">")
    	.append("    <input type=\"checkbox\" name=\"publishTempToVersion\" value=\"ON\" ")
		.append(ServerEnv.isPublishTempToVersion()?"checked":"")
		.append(">Enable publish to version system</font></small></td>")
    	.append("  </tr>");
    	
    	response.append("  <tr>")
    	.append("    <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"1\">"
    			+ "</td>")
    	.append("    <td width=\"82%\" height=\"1\" valign=\"top\"><small><font face=\"Arial\">")
    	.append("      <input type=\"checkbox\" name=\"schdShouldRun\" value=\"ON\" ")
		.append(ServerEnv.shouldSchedule()? "checked" : "")
		.append(">schedule should run if time has passed during the system crashing</font></small></td>")
    	.append("  </tr>");
		}
    	response.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"25\">"
    			+"<u><small><font face=\"Arial\">User Session Timeout:</font></small></u></td>")
    	.append("   <td width=\"82%\" height=\"25\" valign=\"top\">")
    	.append("    <input type=\"text\" name=\"sessionTimeout\" size=\"6\" value=\"")
    	.append(ServerEnv.getSessionTimeout())
    	.append("\"><small><font face=\"Arial\">(s)</font></small></td>")
    	.append("  </tr>");
    	response.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"25\">"
    			+"<u><small><font face=\"Arial\">View Report Timeout:</font></small></u></td>")
    	.append("   <td width=\"82%\" height=\"25\" valign=\"top\">")
    	.append("    <input type=\"text\" name=\"viewReportTimeout\" size=\"6\" value=\"")
    	.append(ServerEnv.getViewReportTimeout())
    	.append("\"><small><font face=\"Arial\">(s)</font></small></td>")
    	.append("  </tr>");
      // The admin port field appears only with isMyServer set, which matches the save handler
      // reading adminPort only in that case.
      if (isMyServer) {
        response.append("  <tr>")
        	      .append("   <td width=\"30%\" valign=\"middle\" align=\"right\" "
        	      	        + "height=\"21\"><u><small><font face=\"Arial\">Administration "
        	      	        + "Port :</font></small></u></td>")
        	      .append("   <td width=\"82%\" height=\"21\" valign=\"top\">")
        	      .append("    <input type=\"text\" name=\"adminPort\" size=\"6\" value=\"")
        	      .append(ServerEnv.getAdminPort())
        	      .append("\"></td>")
        	      .append("  </tr>");
      }
    	response.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"25\">"
    			+"<u><small><font face=\"Arial\">Report Result Life:</font></small></u></td>")
    	.append("   <td width=\"82%\" height=\"25\" valign=\"top\">")
    	.append("    <input type=\"text\" name=\"resultLife\" size=\"6\" value=\"")
    	.append(ServerEnv.getResultLife())
    	.append("\"><small><font face=\"Arial\">(s)</font></small></td>")
    	.append("  </tr>")
      .append("  <tr>")
      .append("   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"25\">"
            	        + "<u><small><font face=\"Arial\">Engine Priority:</font></small></u>"
            	        + "</td>")
      .append("   <td width=\"82%\" height=\"25\" valign=\"top\">")
      .append("    <select name=\"enginePriority\" size=\"1\">");
         // Priorities 0 to 4 map to the five options from lowest to highest; a value outside that
         // range leaves none of them selected.
         int prio = ServerEnv.getInternalEnginePriority();
        
         response.append("      <option ")
	             .append((prio == 0)?"selected":"")
	             .append(" value=\"0\">Lowest Priority</option>")
	         .append("      <option ")
	             .append((prio == 1)?"selected":"")
	             .append(" value=\"1\">Low Priority</option>")	             
	         .append("      <option ")
	             .append((prio == 2)?"selected":"")
	             .append(" value=\"2\">Normal Priority</option>")
	         .append("      <option ")
	             .append((prio == 3)?"selected":"")
	             .append(" value=\"3\">High Priority</option>")
	         .append("      <option ")
	             .append((prio == 4)?"selected":"")
	             .append(" value=\"4\">Highest Priority</option>")
	         .append("    </select></td>")
	         .append("  </tr>");
      
    	response.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"24\">"
    			+"</td>")
    	.append("   <td width=\"82%\" valign=\"bottom\" height=\"24\">")
    	.append("    <input  type=\"submit\" value=\" OK \" name=\"button" 
    			+ IDS_CONFIG_ADVANCE + "\"></td>")
    	.append("  </tr>")
    	.append(" </table>")
    	.append("</form>");
	  
	  writeResponse(response.toString());
	}
	/**
	 * Cached Class object for jet.server.userman.Realm, looked up by name on first use through
	 * RealmProcessor.classForName and used as the monitor while the service page lists realm
	 * names.
	 */
	static Class class$jet$server$userman$Realm;
	/**
	 * config page
	 */
	private void IDS_LIST_PROTECT() throws IOException{
    // Writes the service settings form: port, handler and connection limits, timeout, active
    // realm, service addresses and the local host address list, with an OK button that posts
    // ConfigService to the service save handler.
    StringBuffer response = new StringBuffer();
    // The port comes from getPort(), the cached value, so a port accepted earlier by the service
    // save handler shows here even before a restart.
    response.append("")
    		.append("<form method=\"POST\">")
    	.append(" <table border=\"0\" width=\"100%\">")
    	.append("  <tr>")
    	.append("   <td width=\"100%\"><strong><font face=\"Arial\">Service "
    			+ "Configuration</font></strong></td>")
    	.append("  </tr>")
    	.append(" </table>")
    	.append(" <hr>")
    	.append(" <table border=\"0\" width=\"100%\" height=\"178\">")
    	.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"top\" align=\"right\" height=\"1\">"
    			+ "<u><small><font face=\"Arial\">Port:</font></small></u></td>")
    	.append("   <td width=\"82%\" height=\"1\"><small><font face=\"Arial\">")
    	.append("    <input type=\"text\" name=\"port\" size=\"20\" value=\"")
    	.append(getPort())
    	.append("\"></font></small></td>")
    	.append("  </tr>")
    	.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"top\" align=\"right\" height=\"25\">"
    			+ "<u><small><font face=\"Arial\">Maximum number of handlers:</font>"
    			+ "</small></u></td>")
    	.append("   <td width=\"82%\" height=\"25\"><small><font face=\"Arial\">")
    	.append("   <input type=\"text\" name=\"maxHandler\" size=\"20\" value=\"")
    	.append(ServerEnv.getMaxHandlers())
    	.append("\"></font></small></td>")
    	.append("  </tr>")
    	.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"top\" align=\"right\" height=\"25\">"
    			+ "<u><small><font face=\"Arial\">Maximum number of connections:</font>"
    			+ "</small></u></td>")
    	.append("   <td width=\"82%\" height=\"25\"><small><font face=\"Arial\">")
    	.append("   <input type=\"text\" name=\"maxConnection\" size=\"20\" value=\"")
    	.append(ServerEnv.getMaxConnections())
    	.append("\"></font></small></td>")
    	.append("  </tr>")
    	.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"top\" align=\"right\" height=\"21\">"
    			+ "<u><small><font face=\"Arial\">Connection Timeout(s):</font></small>"
    			+ "</u></td>")
    	.append("   <td width=\"82%\" height=\"21\"><small><font face=\"Arial\">")
    	.append("    <input type=\"text\" name=\"timeout\" size=\"20\" value=\"")
    	.append(ServerEnv.getTimeout())
    	.append("\"></font></small></td>")
    	.append("  </tr>");
        HttpRptServer rptServer = HttpUtil.getHttpRptServer();
        // As on the advanced page, a cluster member that is not the admin gets no Active Realm
        // selector; the save handler then keeps the current active realm.
        boolean isClusterMode = (rptServer.isClusterEnable() && 
                !rptServer.getClusterService().getLocalMember().isAdmin());
		if(!isClusterMode){
    	response.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"top\" align=\"right\" height=\"29\">"
    			+ "<u><small><font face=\"Arial\">Active Realm:</font></small></u></td>")
    	.append("   <td width=\"82%\" height=\"29\" valign=\"top\" align=\"left\">")
    	.append("    <select name=\"activeRealm\" size=\"1\">");
    	String activeRealm = ServerEnv.getActiveRealm();
    	// realm list is guarded by the Realm class lock
    	synchronized(class$jet$server$userman$Realm == null
    			? class$jet$server$userman$Realm = RealmProcessor.classForName("jet.server.userman.Realm")
    			: class$jet$server$userman$Realm){
    	    // The realm names are enumerated while holding the monitor of the cached Realm Class
    	    // object, so code synchronized on the same object cannot run during the loop.
    	    Enumeration realms = UserDataToolkit.getRealmNames();
        	while(realms.hasMoreElements()){
        	    String realm = (String)realms.nextElement();
            	response.append("<option ")
            			.append(activeRealm.equals(realm)? "selected" : "")
            			.append(" value=\"")
            			.append(realm)
            			.append("\">")
            			.append(realm)
            			.append("</option>");
        	}    		
    	}
    	
    	response.append("    </select></td>")
    	.append("  </tr>");
			}
    	// The All Network Addresses radio is checked when ServerEnv.useAllHosts() is true and the
    	// other one otherwise, so one serviceAddress value is checked when the form is first
    	// shown.
    	boolean isAll = ServerEnv.useAllHosts();
    	response.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"top\" align=\"right\" height=\"44\">"
    			+ "<u><small><font face=\"Arial\">Provide Service on:</font></small></u></td>")
    	.append("   <td width=\"82%\" height=\"44\"><small><font face=\"Arial\">")
    	.append("    <input type=\"radio\" value=\"all\" ")
    	.append(isAll ? "checked" : "")
    	.append(" name=\"serviceAddress\">All Network Addresses<br>")
    	.append("    <input type=\"radio\" value=\"value\" ")
    	.append(isAll ? "" : "checked")
    	.append(" name=\"serviceAddress\">Network Address at: ")
    	.append("    <input type=\"text\" name=\"addressValue\" size=\"23\" value=\"")
    	.append(ServerEnv.getHostName())
    	.append("\"></font></small></td>")
    	.append("  </tr>")
    	.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"top\" align=\"right\" height=\"40\">"
    			+ "<u><small><font face=\"Arial\">Active")
    	.append("   host addresses</font></small></u>:</td>")
    	.append("   <td width=\"82%\" valign=\"bottom\" height=\"40\">")
    	.append("    <select name=\"hosts\" size=\"3\">");
    	InetAddress[] iplist = ServerEnv.getHostAddrs();
    	for(int i = 0; i < iplist.length; i ++){
        	String host = iplist[i].toString();
    		response.append("<option value=\"")
    		        .append(i)
    		        .append("\">")
    		        .append(host)
    		        .append("</option>");
    	}
    	
    	response.append("    </select></td>")
    	.append("  </tr>")
    	.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"top\" align=\"right\" height=\"32\">"
    			+"</td>")
    	.append("   <td width=\"82%\" valign=\"bottom\" height=\"32\">")
    	.append("    <input  type=\"submit\" value=\" OK \" name=\"button" 
    			+ IDS_CONFIG_SERVICE + "\"></td>")
    	.append("  </tr>")
    	.append("  <tr>")
    	.append("    <td width=\"100%\" valign=\"top\" align=\"left\" height=\"125\" "
    			+ "colspan=\"2\"><font face=\"Arial\"><small><strong>Note</strong>:")
    	.append("    </small><br>")
    	.append("    <small>1. The number \"Max number of connections\" should be bigger "
    			+ "than the number \"Max number of handlers\". ")
    	.append("    Otherwise, \"Max number of handlers\" will not have effect.")
    	.append("</small><br>")
    	.append("    <small>2. Changes to these will not take effect until next time server"
    			+ " starts.</small></font></td>")
    	.append("  </tr>")
    	.append(" </table>")
    	.append("</form>");
	  
	  writeResponse(response.toString());
	}

    /**
     * Answers RequestConfigLog with a fixed text message and does nothing else.
     */
    private void IDS_LIST_REALM() throws IOException {
        String message = "The config log has been deprecated from RCServlet since V8";
        writeResponse(message);
    }

    /**
     * Writes the mail settings form. Values come from the stored mail configuration, a missing key
     * falling back to the defaults in mailconfig; OK posts ConfigMail, whose handler saves them.
     */
    private void IDS_LIST_ROOT_RESOURCE() throws IOException {
        Properties props = null;
        // A failure to load, of any exception type, is logged and replaced by an empty Properties,
        // so every field then shows its mailconfig default.
        try {
            props = SchdTools.loadMailConfig();
        } catch (Exception ex) {
            props = new Properties();
            ServiceLogger.logError(ex);
        }
        String html = "";
        html += "<form method=\"POST\">";
        html += " <table border=\"0\" width=\"100%\">";
        html += "  <tr>";
        html += "   <td width=\"100%\"><strong><font face=\"Arial\">Mail Configuration</font></strong></td>";
        html += "  </tr>";
        html += " </table>";
        html += " <hr>";
        html += " <table border=\"0\" width=\"100%\" height=\"179\">";
        // SMTP server: the stored smtp.server, else mailconfig.SMTPServerIP, else an empty field.
        String SMTPServer = props.getProperty("smtp.server");
        if (SMTPServer == null) {
            if (mailconfig.SMTPServerIP == null)
                SMTPServer = "";
            else
                SMTPServer = mailconfig.SMTPServerIP;
        }
        html += "  <tr>";
        html += "   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"1\"><u><small><font face=\"Arial\">SMTP";
        html += "   Server:</font></small></u></td>";
        html += "   <td width=\"82%\" height=\"1\" valign=\"top\">";
        html += "    <input type=\"text\" name=\"smtp\" size=\"20\" value=\"" + htmlAttr(SMTPServer) + "\"></td>";
        html += "  </tr>";
        String SMTPPort = props.getProperty("smtp.server.port");
        if (SMTPPort == null)
            SMTPPort = String.valueOf(mailconfig.SMTPServerPort);
        html += "  <tr>";
        html += "   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"25\"><u><small><font face=\"Arial\">SMTP";
        html += "   Server Port:</font></small></u></td>";
        html += "   <td width=\"82%\" height=\"25\" valign=\"top\">";
        // The field is named "Port", and the save handler reads it through
        // getPropertyIgnoreCase("port").
        html += "    <input type=\"text\" name=\"Port\" size=\"20\" value=\"" + htmlAttr(SMTPPort) + "\"></td>";
        html += "  </tr>";
        String mailBox = props.getProperty("mailbox");
        if (mailBox == null) {
            if (mailconfig.MyMailAddress == null)
                mailBox = "";
            else
                mailBox = mailconfig.MyMailAddress;
        }
        html += "  <tr>";
        html += "   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"25\"><u><small><font face=\"Arial\">Mail";
        html += "   Box:</font></small></u></td>";
        html += "   <td width=\"82%\" height=\"25\" valign=\"top\">";
        html += "    <input type=\"text\" name=\"mailbox\" size=\"20\" value=\"" + htmlAttr(mailBox) + "\"></td>";
        html += "  </tr>";
        html += "  <tr>";
        html += "   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"21\"><u><small><font face=\"Arial\">Default";
        html += "   Mail Format:</font></small></u></td>";
        html += "   <td width=\"82%\" height=\"21\" valign=\"top\">";
        html += "    <select name=\"format\" size=\"1\">";
        // The stored default.format is parsed with mailconfig.DefaultFormat as fallback, and the
        // option whose index equals it is selected; options are the entries of
        // mailconfig.mailformat with their index as value.
        int defaultFormat = CSUtil.parseInt(props.getProperty("default.format"), mailconfig.DefaultFormat);
        for (int i = 0; i < mailconfig.mailformat.length; i++) {
            html += "<option " + (defaultFormat == i ? "selected" : "") + " value=\"" + i + "\">" + mailconfig.mailformat[i] + "</option>";
        }
        html += "    </select></td>";
        html += "  </tr>";
        // The compress box reflects compress.mail, falling back to mailconfig.CompressMail; the
        // save handler stores "true" whenever the box is posted.
        boolean isCompress = CSUtil.getBoolean(props.getProperty("compress.mail"), mailconfig.CompressMail);
        html += "  <tr>";
        html += "   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"1\"></td>";
        html += "   <td width=\"82%\" valign=\"top\" height=\"1\"><small><font face=\"Arial\">";
        html += "    <input type=\"checkbox\" name=\"compress\" value=\"ON\" " + (isCompress ? "checked" : "") + ">Java Archive Compress</font></small></td>";
        html += "  </tr>";
        html += "  <tr>";
        html += "   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"24\"></td>";
        html += "   <td width=\"82%\" valign=\"bottom\" height=\"24\">";
        html += "    <input  type=\"submit\" value=\" OK \" name=\"button" + IDS_CONFIG_MAIL + "\"></td>";
        html += "  </tr>";
        html += " </table>";
        html += "</form>";
        writeResponse(html);
    }

    /**
     * Validates and saves the advanced settings. Each field is parsed with a default kept on
     * failure, and each failed check overwrites message, so only the last problem found is
     * reported. If all pass and at least one value differs from ServerEnv, the values go to the
     * server properties file and the user is told they apply at the next start; otherwise "Nothing
     * changed." or the error leads back to the advanced page.
     */
    private void IDS_LIST_USER() throws IOException {
        String message = null;

        // The admin port comes from the form only with isMyServer set; otherwise the current admin
        // port is kept, so this page cannot change it. "0" or "70000" throws inside the try and
        // gives SVR_1 naming the posted text.
        int adminPort = 8889;
        if (ActionProcessor.isMyServer) {
            String adminPortStr = getPropertyIgnoreCase("adminPort");
            try {
                adminPort = Integer.parseInt(adminPortStr);
                if (adminPort <= 0 || adminPort > 65535) throw new Exception();
            } catch (Exception e) {
                message = JSvrResource.getMessage("SVR_1", (Object) adminPortStr);
            }
            // An admin port equal to the HTTP port is refused with SVR_66; the check also runs
            // after a parse failure, against whatever adminPort holds at that point.
            if (adminPort == ServerEnv.getPort()) {
                message = JSvrResource.getMessage("SVR_66");
            }
        } else {
            adminPort = ServerEnv.getAdminPort();
        }

        // A missing or non-numeric value gives SVR_9 with the text, since Integer.parseInt(null)
        // also throws NumberFormatException; zero or less gives SVR_68.
        int sessionTimeout = 180;
        String sessionTimeoutStr = getPropertyIgnoreCase("sessionTimeout");
        try {
            sessionTimeout = Integer.parseInt(sessionTimeoutStr);
            if (sessionTimeout <= 0) {
                message = JSvrResource.getMessage("SVR_68");
            }
        } catch (Exception e) {
            message = JSvrResource.getMessage("SVR_9", (Object) sessionTimeoutStr);
        }

        // A result life below ServerEnv.MIN_RESULT_LIFE is raised to that minimum; that constant
        // belongs to ServerEnv and is unrelated to this class's own MIN_RESULT_LIFE address array.
        int resultLife = 86400;
        String resultLifeStr = getPropertyIgnoreCase("resultLife");
        try {
            resultLife = Integer.parseInt(resultLifeStr);
            resultLife = resultLife < ServerEnv.MIN_RESULT_LIFE ? (int) ServerEnv.MIN_RESULT_LIFE : resultLife;
            if (sessionTimeout <= 0) {
                message = JSvrResource.getMessage("SVR_70");
            }
        } catch (Exception e) {
            message = JSvrResource.getMessage("SVR_9", (Object) resultLifeStr);
        }

        // An unparsable priority is logged and leaves 0, the lowest option, without producing a
        // message.
        String enginePrioritiesStr = getPropertyIgnoreCase("enginePriority");
        int enginePriorities = 0;
        try {
            enginePriorities = Integer.parseInt(enginePrioritiesStr);
        } catch (Exception ie) {
            ServiceLogger.logError(ie, 3);
        }
        // These checkboxes count as on whenever they are present in the post.
        boolean noSecurityCheck = (getPropertyIgnoreCase("security") != null);
        boolean scdShouldRun = (getPropertyIgnoreCase("schdShouldRun") != null);
        boolean publishTempToVersion = (getPropertyIgnoreCase("publishTempToVersion") != null);
        int reportTimeout = 170;
        String timeoutStr = getPropertyIgnoreCase("viewReportTimeout");
        try {
            reportTimeout = Integer.parseInt(timeoutStr);
            if (reportTimeout <= 0) {
                message = JSvrResource.getMessage("SVR_72");
            }
        } catch (Exception e) {
            message = JSvrResource.getMessage("SVR_9", (Object) timeoutStr);
        }

        if (message == null) {
            if (adminPort != ServerEnv.getAdminPort() ||
                    sessionTimeout != ServerEnv.getSessionTimeout() ||
                    resultLife != ServerEnv.getResultLife() ||
                    noSecurityCheck == ServerEnv.needSecurity() ||
                    enginePriorities != ServerEnv.getInternalEnginePriority() ||
                    publishTempToVersion != ServerEnv.isPublishTempToVersion() ||
                    reportTimeout != ServerEnv.getViewReportTimeout() ||
                    scdShouldRun != ServerEnv.shouldSchedule()
                    ) {
                // The properties file is loaded, the eight keys set and the file saved back to the
                // same path; server.security stores the negation of the box.
                ExProperties props = new ExProperties();

                try {
                    props.load(ServerEnv.getServPropName());
                    props.setProperty("httpserver.admin.port", adminPort);
                    props.setProperty("server.session.timeout", sessionTimeout);
                    props.setProperty("resource.result.life", resultLife);
                    props.setProperty("server.security", !noSecurityCheck);
                    props.setProperty("engine.priority", enginePriorities);
                    props.setProperty("server.schedule_should_run", scdShouldRun);
                    props.setProperty("server.version.from.temp", publishTempToVersion);
                    props.setProperty("web.timeouts.report_wait", reportTimeout);
                    props.save(ServerEnv.getServPropName(), null);

                    logManageSuccessEvent("admin port:" + adminPort +
                            " no security check:" + noSecurityCheck);
                    // With isMyServer the message offers Yes leading to Shutdown and No leading
                    // home; the return skips the final message, which is reached only on errors or
                    // when nothing changed.
                    if (ActionProcessor.isMyServer) {
                        printMessage("The change will take effect the next time " + JSvrResource.getMessage("SERVERNAME") +
                                " starts up.  Do you want to shutdown the server?",
                                new String[]{" Yes ", "Shutdown",
                                        " No ", HomeProcessor.IDS_REQUEST_HOME});
                    } else {
                        printMessage("The change will take effect the next time " + JSvrResource.getMessage("SERVERNAME") +
                                " starts up.", IDS_REQUEST_CONFIG_ADVANCE);
                    }
                    return;
                } catch (IOException ioe) {
                    message = JSvrResource.getMessage("SVR_6", (Object) ioe.getMessage());
                    ServiceLogger.logError(ioe);
                }
            }
        }
        printMessage(message == null ? "Nothing changed." : message, IDS_REQUEST_CONFIG_ADVANCE);
    }

    /**
     * Validates and saves the service settings. Unlike the advanced handler, later checks run only
     * while message is still null, so the first error is the one reported. If everything validates
     * and something differs from ServerEnv, the httpserver keys and the active realm are written
     * to the server properties file.
     */
    private void IDS_REQUEST_CONFIG_ADVANCE() throws IOException {
        String message = null;

        // The port must parse and lie in 1 to 65535, else SVR_1 names the posted text; "0" and
        // "65536" are both refused.
        int port = 8888;
        String portStr = getPropertyIgnoreCase("port");
        try {
            port = Integer.parseInt(portStr);
            if (port <= 0 || port > 65535)
                throw new Exception();
        } catch (Exception e) {
            message = JSvrResource.getMessage("SVR_1", (Object) portStr);
        }
        // Matching the admin port is refused with SVR_66, even when the parse failed and port kept
        // its default.
        if (port == ServerEnv.getAdminPort()) {
            message = JSvrResource.getMessage("SVR_66");
        }

        // A valid port updates the cached port at once, before the other fields are checked and
        // before anything is saved.
        if (message == null)
            setPort(port);

        // Timeout, handler and connection limits accept 0 and up; a negative or unparsable value
        // gives SVR_2, SVR_3 or SVR_71 respectively.
        int timeout = 10000;
        if (message == null) {
            String timeoutStr = getPropertyIgnoreCase("timeout");
            try {
                timeout = Integer.parseInt(timeoutStr);
                if (timeout < 0)
                    throw new Exception();
            } catch (Exception e) {
                message = JSvrResource.getMessage("SVR_2", (Object) timeoutStr);
            }
        }

        int maxHandlers = 50;
        if (message == null) {
            String maxHandlerStr = getPropertyIgnoreCase("maxHandler");
            try {
                maxHandlers = Integer.parseInt(maxHandlerStr);
                if (maxHandlers < 0)
                    throw new Exception();
            } catch (Exception e) {
                message = JSvrResource.getMessage("SVR_3", (Object) maxHandlerStr);
            }
        }

        int maxConnections = 1000;
        if (message == null) {
            String maxConnectionStr = getPropertyIgnoreCase("maxConnection");
            try {
                maxConnections = Integer.parseInt(maxConnectionStr);
                if (maxConnections < 0)
                    throw new Exception();
            } catch (Exception e) {
                message = JSvrResource.getMessage("SVR_71", (Object) maxConnectionStr);
            }
        }

        // serviceAddress is read without a null check, so the post must carry it; the service
        // form's radio pair supplies it.
        boolean allHosts = getPropertyIgnoreCase("serviceAddress").equals("all");
        String addresses = getPropertyIgnoreCase("addressValue");
        // A specific address must be non-empty (SVR_5). "*" is accepted as it is; otherwise the
        // text is split on spaces, tabs and semicolons and each part must resolve to a local
        // address, each failing part overwriting message so the last bad one is named.
        // "hostA;hostB" checks hostA and then hostB.
        if (message == null && !allHosts) {
            if (addresses == null || addresses.equals("")) {
                message = JSvrResource.getMessage("SVR_5");
            } else {
                addresses = addresses.trim();
                if (!addresses.equals("*")) {
                    // validate addresses
                    StringTokenizer tokenizer = new StringTokenizer(addresses, " \t;");
                    while (tokenizer.hasMoreTokens()) {
                        String addr = tokenizer.nextToken();
                        if (!IDS_REQUEST_CONFIG_LDAP(addr)) {
                            message = "Not a valid local address: " + addr;
                        }
                    }
                }
            }
        }

        // A missing activeRealm, as when the selector was hidden in cluster mode, keeps the
        // current realm.
        if (message == null) {
            String activeRealm = getPropertyIgnoreCase("activeRealm");
            if (activeRealm == null)
                activeRealm = ServerEnv.getActiveRealm();
            // Any difference triggers the save; the comparison covers the realm and the address
            // choice as well as the numbers.
            if (port != ServerEnv.getPort() ||
                    maxHandlers != ServerEnv.getMaxHandlers() ||
                    maxConnections != ServerEnv.getMaxConnections() ||
                    timeout != ServerEnv.getTimeout() ||
                    !activeRealm.equals(ServerEnv.getActiveRealm()) ||
                    allHosts != ServerEnv.useAllHosts() ||
                    !addresses.equals(ServerEnv.getHostName())) {
                ExProperties props = new ExProperties();

                try {
                    props.load(ServerEnv.getServPropName());
                    props.setProperty("httpserver.port", port);
                    props.setProperty("httpserver.max.handlers", maxHandlers);
                    props.setProperty("httpserver.max.connections", maxConnections);
                    props.setProperty("httpserver.timeout", timeout);
                    props.setProperty("server.realm.active", activeRealm);
                    props.setProperty("httpserver.host.all", allHosts);
                    // httpserver.host.name is written only for a specific address; choosing all
                    // network addresses leaves the stored name as it was.
                    if (!allHosts) {
                        props.setProperty("httpserver.host.name", addresses);
                    }

                    props.save(ServerEnv.getServPropName(), null);

                    logManageSuccessEvent("Service config changed");
                    // With isMyServer the message offers Yes leading to Restart and No leading
                    // home; other servers get a note and a link back to the service page.
                    if (ActionProcessor.isMyServer) {
                        printMessage("The change will take effect the next time " + JSvrResource.getMessage("SERVERNAME") +
                                " starts up.  Do you want to restart the server?",
                                new String[]{" Yes ", "Restart",
                                        " No ", HomeProcessor.IDS_REQUEST_HOME});
                    } else {
                        printMessage("The change will take effect the next time " + JSvrResource.getMessage("SERVERNAME") +
                                " starts up.", IDS_REQUEST_CONFIG_SERVICE);
                    }
                    return;
                } catch (IOException ioe) {
                    message = JSvrResource.getMessage("SVR_6", (Object) ioe.getMessage());
                    ServiceLogger.logError(ioe);
                }
            }
        }
        printMessage(message == null ? "Nothing changed." : message, IDS_REQUEST_CONFIG_SERVICE);
    }

    // true if the address resolves to one of the local host's addresses
    private boolean IDS_REQUEST_CONFIG_LDAP(String address) {
        // Resolves the text with InetAddress.getByName, which may involve a name lookup, and
        // compares it with each address collected at class load; InetAddress.equals compares IP
        // addresses, so a host name that resolves to a local address passes. An unresolvable name
        // is logged and gives false.
        try {
            InetAddress addr = InetAddress.getByName(address);
            for (int i = 0; i < MIN_RESULT_LIFE.length; ++i) {
                if (addr.equals(MIN_RESULT_LIFE[i]))
                    return true;
            }
        } catch (UnknownHostException uhe) {
            ServiceLogger.logError(uhe, 3);
        }
        return false;
    }

    private void IDS_REQUEST_CONFIG_LDAP_CHECKSYNCHRONIZATION_CONFIRM() throws IOException {
        // Answers ConfigLog by logging a management failure event with a fixed text; it writes no
        // page of its own.
        logManageFailEvent("The config log has been deprecated from RCServlet since V8.");
    }

    private void IDS_REQUEST_CONFIG_LDAP_IMPORT() throws IOException {
        // Saves the mail settings from the mail form and reports the result on a page leading back
        // to RequestConfigMail.
        String message = null;
        String action = IDS_REQUEST_CONFIG_MAIL;

        Properties props = new Properties();
        // Properties.put rejects null values, so smtp, mailbox and format must be in the post; the
        // mail form supplies all three.
        props.put("smtp.server", getPropertyIgnoreCase("smtp"));
        props.put("mailbox", getPropertyIgnoreCase("mailbox"));
        // An unparsable port sets the message and leaves 0, and a negative one sets the same
        // message; values of 0 and above pass, and the port is stored as its decimal text.
        String portstr = getPropertyIgnoreCase("port");
        int port = 0;
        try {
            port = Integer.parseInt(portstr);
        } catch (Exception e) {
            message = "Port value must be a positive integer value";
        }
        if (port < 0)
            message = "Port value must be a positive integer value";
        props.put("smtp.server.port", "" + port);

        props.put("default.format", getPropertyIgnoreCase("format"));
        String compress = getPropertyIgnoreCase("compress");
        // compress.mail becomes "true" when the box was posted and "false" otherwise.
        props.put("compress.mail", (new Boolean(compress != null)).toString());
        // Nothing is saved when the port was rejected; otherwise saveMailConfig's result is handed
        // to setMailConfig, and any exception is logged and its text becomes the message.
        if(message == null){
            try {
                SchdTools.setMailConfig(SchdTools.saveMailConfig(props));
            } catch (Exception ex) {
                ex.printStackTrace();
                ServiceLogger.logError(ex);
                message = ex.toString();
                JDebug.WARNING(ex);
            }
        }
        printMessage(message == null ? "Configuration has been changed!" : message, IDS_REQUEST_CONFIG_MAIL);
    }


}
