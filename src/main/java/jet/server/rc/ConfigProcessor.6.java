package jet.server.rc;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import jet.server.ServerEnv;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.userman.UserDataToolkit;
import jet.server.userman.ldap.LdapEnvironments;

/**
 * Renders the configuration pages as HTML forms. Each page is built in full and then sent with one
 * writeResponse call.
 */
public class ConfigProcessor extends ActionProcessor {
	/**
	 * Submit buttons are named "button" plus one of these constants, e.g.
	 * "buttonRequestConfigService", so changing a value changes the field name the form posts.
	 */
	public static String IDS_REQUEST_CONFIG_SERVICE = "RequestConfigService";
	public static String IDS_REQUEST_CONFIG_MAIL = "RequestConfigMail";
	public static String IDS_CONFIG_SERVICE = "ConfigService";
	public static String IDS_CONFIG_ADVANCE = "ConfigAdvance";
	private static LdapEnvironments IDS_LIST_ACL = new LdapEnvironments();
	private static int IDS_LIST_GROUP = 0;
	HttpRptServer IDS_LIST_PROTECT = HttpUtil.getHttpRptServer();
	
	/**
	 * write navigation of configuration
	 */
	private void IDS_LIST_ACL() throws IOException{
    // The page is built in memory first, so an exception while building it writes nothing at all.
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
        // This is true only when clustering is on and the local member is not the admin. In that
        // case the security, publish and schedule rows below are left out.
        boolean isClusterMode = (rptServer.isClusterEnable() && 
                !rptServer.getClusterService().getLocalMember().isAdmin());
		// An unchecked checkbox and a left-out row both mean the field is absent from the POST.
		if(!isClusterMode){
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
      // The administration port row appears only when isMyServer is true, so adminPort is posted
      // only then.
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
         // Only 0 to 4 have options. Any other value selects none, and the browser then shows the
         // first option, "Lowest Priority".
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
      
    	// The button name is "buttonConfigAdvance".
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
	 * Holds the Realm class object once it has been resolved. That object is the lock for reading
	 * the realm names below.
	 */
	static Class class$jet$server$userman$Realm;
	/**
	 * config page
	 */
	private void IDS_LIST_PROTECT() throws IOException{
    StringBuffer response = new StringBuffer();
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
        // This is the same cluster test as on the advanced page; keep the two in step. When it
        // holds, no activeRealm field is posted.
        boolean isClusterMode = (rptServer.isClusterEnable() && 
                !rptServer.getClusterService().getLocalMember().isAdmin());
		if(!isClusterMode){
    	response.append("  <tr>")
    	.append("   <td width=\"30%\" valign=\"top\" align=\"right\" height=\"29\">"
    			+ "<u><small><font face=\"Arial\">Active Realm:</font></small></u></td>")
    	.append("   <td width=\"82%\" height=\"29\" valign=\"top\" align=\"left\">")
    	.append("    <select name=\"activeRealm\" size=\"1\">");
    	// This must not be null, because equals is called on it for every realm name.
    	String activeRealm = ServerEnv.getActiveRealm();
    	// realm list is guarded by the Realm class lock
    	synchronized(class$jet$server$userman$Realm == null
    			? class$jet$server$userman$Realm = class$("jet.server.userman.Realm")
    			: class$jet$server$userman$Realm){
    	    // The enumeration is created and fully read while the lock is held. If no realms
    	    // exist, the select stays empty.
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
    	// Exactly one radio is checked. The address text box is filled with
    	// ServerEnv.getHostName() even when "all" is chosen.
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
    	// Must not be null. An empty array gives an empty list.
    	InetAddress[] iplist = ServerEnv.getHostAddrs();
    	for(int i = 0; i < iplist.length; i ++){
        	String host = iplist[i].toString();
    		// The option value is the index into iplist, not the address, so the posted "hosts"
    		// value is only meaningful against this array's order.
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
}
