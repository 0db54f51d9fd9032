/*
 * Manages which ACL protects each resource node of a realm, through HTML pages built as strings
 * and written with writeResponse. processEvent first lets the superclass handle the call, then
 * sends the action name to one handler. The list page shows one ACL drop-down per resource and
 * submits them all back for a bulk save. A form creates or edits a single node, and deletion goes
 * through a confirmation message. Successful changes persist through
 * UserDataToolkit.saveResourceProperties, log a management event and re-render the list. Failed
 * realm lookups become a printMessage page whose next action is the realm list.
 */
package jet.server.rc;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.http.HttpUtil;
import jet.server.log.ServiceLogger;
import jet.server.userman.Realm;
import jet.server.userman.Resource;
import jet.server.userman.SharedPasswordRealm;
import jet.server.userman.UserDataToolkit;

/**
 * Each action name is added to the inherited actions list. The same strings are reused as relative
 * link targets, such as NewProtect?realm=..., and as suffixes of submit-button names in the
 * generated pages.
 */
public class ProtectProcessor extends jet.server.rc.ActionProcessor {
	public static String IDS_LIST_PROTECT    = "ListProtect";
	public static String IDS_NEW_PROTECT     = "NewProtect";
	public static String IDS_EDIT_PROTECT    = "EditProtect";
	public static String IDS_REQUEST_NEW_PROTECT   = "RequestNewProtect";
	public static String IDS_REQUEST_EDIT_PROTECT  = "RequestEditProtect";
	public static String IDS_REMOVE_PROTECT    = "RemoveProtect";
	public static String IDS_REQUEST_REMOVE_PROTECT    = "RequestRemoveProtect";

	public ProtectProcessor() {
		actions.addElement(IDS_LIST_PROTECT);
		actions.addElement(IDS_NEW_PROTECT);
		actions.addElement(IDS_EDIT_PROTECT);
		actions.addElement(IDS_REQUEST_NEW_PROTECT);
		actions.addElement(IDS_REQUEST_EDIT_PROTECT);
		actions.addElement(IDS_REMOVE_PROTECT);
		actions.addElement(IDS_REQUEST_REMOVE_PROTECT);
	}

	public void processEvent(
		String action,
		Properties parameters,
		HttpServletRequest req,
		HttpServletResponse resp)
		throws IOException {
		// The superclass runs first. The handlers below read request and helpers such as
		// getPropertyIgnoreCase, which are inherited rather than declared here.
		super.processEvent(action, parameters, req, resp);

		// Matching is case-insensitive, so "listprotect" also reaches listProtections. An
		// unmatched name does nothing beyond the superclass call.
		if (action.equalsIgnoreCase(IDS_LIST_PROTECT)) {
			listProtections();

		} else if (action.equalsIgnoreCase(IDS_NEW_PROTECT)) {
			saveProtection();

		} else if (action.equalsIgnoreCase(IDS_EDIT_PROTECT)) {
			// EditProtect is the OK button of the list page's form, so one submit updates every
			// row.
			saveProtections();

		} else if (action.equalsIgnoreCase(IDS_REQUEST_NEW_PROTECT)) {
			showProtectForm(true);

		} else if (action.equalsIgnoreCase(IDS_REQUEST_EDIT_PROTECT)) {
			showProtectForm(false);

		} else if (action.equalsIgnoreCase(IDS_REMOVE_PROTECT)) {
			removeProtection();

		} else if (action.equalsIgnoreCase(IDS_REQUEST_REMOVE_PROTECT)) {
			confirmRemoveProtection();
		}
	}

	/**
	 * Treats every request parameter named select_<resource> as one row of the list form. It
	 * applies all rows, saves once, then redraws the list.
	 */
	private void saveProtections() 
		throws IOException {

		String errmsg = null;
		String nextAction = IDS_LIST_PROTECT;
		String realmName = getPropertyIgnoreCase("realm");
		String resourceName = null;

		try {
			Realm realm = Realm.get(realmName);
			Enumeration e = request.getParameterNames();
			while (e.hasMoreElements()) {
				String paramName = (String) e.nextElement();
				// Other fields, such as the hidden realm input, are skipped. For example,
				// select_/docs=admins gives the resource /docs the ACL admins. getParameterNames
				// gives no fixed order.
				if (!paramName.startsWith("select_")) continue;
				resourceName = paramName.substring("select_".length());
				String acl = request.getParameter(paramName);
				// The lookup, the optional creation and the ACL change run as one block under the
				// realm's monitor. Other code that synchronizes on the same realm cannot
				// interleave between them.
				synchronized (realm) {
					Resource resource = realm.getResource(resourceName);
					if (resource != null) resource.setAcl(acl);
					else {
						// A missing node is created with second argument 0, then looked up again
						// so the ACL can be attached to the new Resource.
						realm.makeResource(resourceName, 0);
						realm.getResource(resourceName).setAcl(acl); 
					}
				}
			}
			// Saving requires the realm to be a SharedPasswordRealm, since the cast is unguarded.
			// It runs once, after all rows are applied.
			UserDataToolkit.saveResourceProperties((SharedPasswordRealm)realm);
			// resourceName holds only the last row handled, so the log names one resource. With no
			// select_ parameters it logs "protect <realm>:null".
			logManageSuccessEvent("protect " + realmName + ":" + resourceName);
			listProtections();
		}
		catch (NoSuchRealmException ex) {
			errmsg = "Realm " + htmlEscape(realmName) + " does not exist!";
			nextAction = RealmProcessor.IDS_LIST_REALM;
			ServiceLogger.logError(ex);
		}
		catch (BadRealmException ex) {
			errmsg = "Realm " + htmlEscape(realmName) + " is invalid!";
			nextAction = RealmProcessor.IDS_LIST_REALM;
			ServiceLogger.logError(ex);
		}
		catch (IOException ex) {
			errmsg = "Save protection properties failed!";
			ServiceLogger.logError(ex);
		}

		// A message page is printed only on failure, because every success path has already
		// written the list.
		if (errmsg != null) printMessage(
				new String[] { "realm", realmName }, errmsg, nextAction);
	}

	/**
	 * Renders every resource of the current edit realm as a row. Each row has an ACL drop-down,
	 * plus a Delete link except for the root rows, all inside one form that submits EditProtect.
	 */
	private void listProtections() 
		throws IOException {

		String errmsg = null;
		String nextAction = HomeProcessor.IDS_REQUEST_HOME;
		// The realm comes from getCurEditRealm, not from the realm parameter that the save paths
		// read.
		String realmName = getCurEditRealm();

		try {
			Realm realm = Realm.get(realmName);

			// The names are copied because an Enumeration can be walked only once, while every
			// resource row needs the full list.
			Enumeration e = realm.getAclNames();
			Vector aclNames = new Vector();
			while (e.hasMoreElements()) aclNames.addElement((String) e.nextElement());

			String html = "";
			html += "<head>";
			html += "<title>Protection List</title>";
			html += "</head>";
			html += "<body>";
			html += "<table width=100% border=0>";
			html += "  <tbody>";
			html += "    <tr>";
			html += "      <td width=43%><strong><font face=Arial>Protection List</font></strong></td>";
			html += "      <td width=57%>";
			html += "        <p align=right><font face=Arial><small>Selected Realm: [" + htmlEscape(realmName) + "]</small></font></p>";
			html += "      </td>";
			html += "    </tr>";
			html += "  </tbody>";
			html += "</table>";
			html += "<hr>";

			// The realm is URL-encoded first and then HTML-escaped, so the value survives both
			// inside the href attribute and in the query string.
			html += "<p align=left><font face=Arial size=2>&nbsp;"
			+ "<a href="+IDS_REQUEST_NEW_PROTECT + "?realm=" + htmlEscape(HttpUtil.encodeEsc(realmName))+ ">"
			+ "<img border=0 src="+getImage("create")+" width=18 height=13>Create a new protection"
			+ "</a></font></p>";

			// An HTML form with no action or method attribute submits by GET to the page's own
			// URL. The hidden realm field and the select_ fields are what saveProtections reads.
			html += "<form>";

			html += " <input type=\"hidden\" name=\"realm\" value=\"" + htmlEscape(realmName) + "\">";
			html += " <table border=1 width=100% align=\"center\" bordercolordark=#C0C0C0 cellspacing=0 cellpadding=0 bordercolorlight=#C0C0C0 bordercolor=#C0C0C0>";
			html += "  <tr>";
			html += "    <td width=41% bgcolor=#5095ba><b style=\"font-size=12px\">&nbsp;<font face=Arial color=#FFFFFF>Resource Node</font></b></td>";
			html += "    <td width=38% bgcolor=#5095ba><font face=Arial color=#FFFFFF><b style=\"font-size=12px\">&nbsp;Protection ACL</b></font></td>";
			html += "    <td width=6% bgcolor=#5095ba align=center>&nbsp;</td>";
			html += "  </tr>";

			e = realm.getResources();
			while (e.hasMoreElements()) {
				Resource r = (Resource) e.nextElement();
				String protection = r.getName();
				String p = protection;
				String acl = r.getAclName();
				// Names in angle brackets drop their first and last characters, and the inner text
				// is escaped between literal &lt; and &gt;. For example, "<the server>" is shown
				// as &lt;the server&gt;.
				if (protection.startsWith("<"))
					protection = "&lt;" + htmlEscape(protection.substring(1, protection.length() - 1)) + "&gt;";
				else
					protection = htmlEscape(protection);
				html += "  <tr>";
				html += "    <td width=41%><font size=2 face=Arial>&nbsp;" + protection + "</font></td>";
				// The name uses the escaped display text. The browser decodes entities in
				// attribute values, so the submitted name is select_ plus the raw name, e.g.
				// select_<the server>.
				html += "    <td width=38%><font size=2 face=Arial>&nbsp;<select size=1 name=\"select_" + protection + "\" ";
				html += "STYLE=\"font-size:11px; font-family:arial; height:27; width:365\"";
				html += ">";
				// The options carry no value attribute, so the browser submits the decoded option
				// text, which is the raw ACL name. Preselection here ignores case, unlike
				// aclOptions.
				for (int i = 0; i < aclNames.size(); i++) {
					String ACI = (String) aclNames.get(i);
					boolean bSelected = ACI.equalsIgnoreCase(acl);
					html += "        <option "+(bSelected ? "selected" : "")+">" + htmlEscape(ACI) + "</option>";
				}
				html += "      </select></font></td>";
				// The check is made on the raw name p. Rows for "/" and "<the server>" get no
				// Delete cell, so they have two cells instead of three.
				if (!p.equalsIgnoreCase("/") &&
						!p.equalsIgnoreCase("<the server>")) {
					// The link targets RemoveProtect directly and passes the node as the resource
					// parameter, which is the name removeProtection reads.
					html += "    <td width=6% align=center><a href=\""
						+ IDS_REMOVE_PROTECT + "?realm=" + htmlEscape(HttpUtil.encodeEsc(realmName))
						+ "&resource=" + htmlEscape(HttpUtil.encodeEsc(p))
						+ "\"><font face=Arial size=2>Delete</font></td>";
				}
				html += "  </tr>";
			}

			html += "  <tr>";
			html += "    <td width=100% colspan=3>";
			html += "      <p align=right><input type=submit value=OK name=button" + IDS_EDIT_PROTECT + ">&nbsp;&nbsp; </td>";
			html += "  </tr>";
			html += "</table>";
			html += "</form>";

			html += "</body>";
			writeResponse(html);
		}
		catch (NoSuchRealmException ex) {
			errmsg = "Realm " + htmlEscape(realmName) + " does not exist!";
			nextAction = RealmProcessor.IDS_LIST_REALM;
			ServiceLogger.logError(ex);
		}
		catch (BadRealmException ex) {
			errmsg = "Realm " + htmlEscape(realmName) + " is invalid!";
			nextAction = RealmProcessor.IDS_LIST_REALM;
			ServiceLogger.logError(ex);
		}

		if (errmsg != null) printMessage(
				new String[] {"realm", realmName}, errmsg, nextAction);
	}

	/**
	 * Creates or updates one node from the path and acl1 fields. Both modes of showProtectForm
	 * submit here, because each has OK named buttonNewProtect.
	 */
	private void saveProtection() 
		throws IOException {

		String errmsg = null;
		String nextAction = IDS_LIST_PROTECT;
		String realmName = getPropertyIgnoreCase("realm");
		String resourceName = getPropertyIgnoreCase("path");
		String acl = getPropertyIgnoreCase("acl1");

		try {
			Realm realm = Realm.get(realmName);
			// Same create-or-update step as one row of saveProtections, held under the realm's
			// monitor for the same reason.
			synchronized (realm) {
				Resource resource = realm.getResource(resourceName);
				if (resource != null) resource.setAcl(acl);
				else {
					realm.makeResource(resourceName, 0);
					realm.getResource(resourceName).setAcl(acl); 
				}
			}
			UserDataToolkit.saveResourceProperties((SharedPasswordRealm)realm);
			logManageSuccessEvent("protect " + realmName + ":" + resourceName);
			listProtections();
		}
		catch (NoSuchRealmException ex) {
			errmsg = "Realm " + htmlEscape(realmName) + " does not exist!";
			nextAction = RealmProcessor.IDS_LIST_REALM;
			ServiceLogger.logError(ex);
		}
		catch (BadRealmException ex) {
			errmsg = "Realm " + htmlEscape(realmName) + " is invalid!";
			nextAction = RealmProcessor.IDS_LIST_REALM;
			ServiceLogger.logError(ex);
		}
		catch (IOException ex) {
			errmsg = "Save protection properties failed!";
			ServiceLogger.logError(ex);
		}

		if (errmsg != null) printMessage(
				new String[] { "realm", realmName }, errmsg, nextAction);
	}

	/**
	 * Builds the create or edit form. In edit mode the node name is fixed and travels as a hidden
	 * path field. In create mode it is a text box prefilled with "/".
	 */
	private void showProtectForm(boolean bCreateNew) 
		throws IOException {

		String errmsg = null;
		String nextAction = IDS_LIST_PROTECT;
		// The raw request parameter wins. getPropertyIgnoreCase is the fallback when realm is
		// absent from the request.
		String realmName = request.getParameter("realm");
		if (realmName == null) realmName = getPropertyIgnoreCase("realm");
		getPropertyIgnoreCase("type");
		String protection = bCreateNew ? null : getPropertyIgnoreCase("protection");
		String path = "/";
		// For example, editing protection "/" sets errmsg, skips the realm lookup entirely and
		// ends in the message at the bottom.
		if (protection != null && 
				(protection.equals("/") || protection.equals("<the server>"))) {
			errmsg = "This protection cannot be edited.  Please edit its ACL if needed.";
		}
		else if (protection != null) path = protection;
		else path = "/";

		if (errmsg == null) try {
			Realm realm = Realm.get(realmName);
			// In create mode path is "/", so the root's ACL is preselected. If the edited name
			// does not exist, resource is null and no option is selected.
			Resource resource = realm.getResource(path);

			String html = "";
			html += "<input type=\"hidden\" name=\"realm\" value=\"" + htmlEscape(realmName) + "\">";
			// Edit mode shows the path as plain text, so the hidden path field is what reaches
			// saveProtection.
			if (bCreateNew == false) {
				html += "<input type=\"hidden\" name=\"type\" value=\"path\">";
				html += "<input type=\"hidden\" name=\"path\" value=\"" + htmlEscape(path) + "\">";
			}
			html += " <table border=\"0\" width=\"100%\">";
			html += "  <tr>";
			html += "   <td width=\"32%\"><strong><font face=\"Arial\">&nbsp;&nbsp;&nbsp; " + (bCreateNew ? "New Protection" : "Edit Protection") + "</font></strong></td>";
			html += "   <td width=\"68%\"><p align=\"right\"><small><font face=\"Arial\"> Selected Realm: [" + htmlEscape(realmName) + "]" + (bCreateNew ? "" : (" Resource Node: [" + htmlEscape(path) + "]")) + "</font></small></td>";
			html += "  </tr>";
			html += " </table>";
			html += " <hr>";
			html += " <table border=\"0\" width=\"100%\" height=\"68\">";
			html += "  <tr>";
			html += "   <td width=\"21%\" align=\"right\" valign=\"top\" height=\"1\"><u><small><font face=\"Arial\">Resource Node:</font></small></u></td>";
			html += "   <td width=\"79%\" valign=\"top\" align=\"left\" height=\"1\"><small><font face=\"Arial\">";
			if (bCreateNew == false) html += htmlEscape(path);
			else {
				html += "    <input type=\"text\" name=\"path\" size=\"20\" value=\"" + htmlEscape(path) + "\">";
			}
			html += "  </font></small></td>";
			html += "  </tr>";
			html += "  <tr>";
			html += "   <td width=\"21%\" height=\"37\" align=\"right\" valign=\"top\"></td>";
			html += "   <td width=\"79%\" valign=\"bottom\" align=\"left\" height=\"37\"><small>";
			html += "   </small></td>";
			html += "  </tr>";

			String acl = resource == null ? null : resource.getAclName();
			html += "  <tr>";
			html += "   <td width=\"21%\" height=\"37\" align=\"right\" valign=\"top\"><u><small><font face=\"Arial\">Protect ACL:</font></small></u></td>";
			html += "    <td width=\"79%\" valign=\"top\" align=\"left\" height=\"37\"><small><font face=\"Arial\">";
			html += "    <select name=\"acl1\" size=\"1\">";
			html += aclOptions(realm, acl);
			html += "   </select><br>";
			html += "   </font></small></td>";
			html += "  </tr>";
			html += "  <tr>";
			html += "   <td width=\"21%\" height=\"45\"></td>";
			html += "   <td width=\"79%\" valign=\"bottom\" align=\"left\" height=\"45\">";
			// OK leads to saveProtection in both modes. Cancel returns to the list.
			html += "    <input  type=\"submit\" value=\" OK \" name=\"button" + IDS_NEW_PROTECT + "\">";
			html += "    <input  type=\"submit\" value=\"Cancel\" name=\"button" + IDS_LIST_PROTECT + "\"></td>";
			html += "  </tr>";
			html += " </table>";

			writeResponse(html);
		}
		catch (NoSuchRealmException ex) {
			errmsg = "Realm " + htmlEscape(realmName) + " does not exist!";
			nextAction = RealmProcessor.IDS_LIST_REALM;
			ServiceLogger.logError(ex);
		}
		catch (BadRealmException ex) {
			errmsg = "Realm " + htmlEscape(realmName) + " is invalid!";
			nextAction = RealmProcessor.IDS_LIST_REALM;
			ServiceLogger.logError(ex);
		}

		// The protection pair is null in create mode.
		if (errmsg != null) printMessage(
				new String[] {"realm", realmName, "protection", protection}, 
				errmsg, nextAction);
	}

	/**
	 * Emits one option per ACL name, each with an escaped value attribute. Only an exact,
	 * case-sensitive match with ACI is selected, and a null ACI selects nothing.
	 */
	private String aclOptions(Realm realm, String ACI) 
		throws BadRealmException {

		String html = "";
		Enumeration e = realm.getAclNames();
		while (e.hasMoreElements()) {
			String s = (String) e.nextElement();
			String selected = s.equals(ACI) ? "selected" : "";
			html += "<option " + selected + " value=\"" + htmlEscape(s) + "\">" + htmlEscape(s) + "</option>";
		}

		return html;
	}

	/**
	 * This returns null for null input, and callers concatenate the result as-is. It escapes the
	 * five characters that are significant in HTML text and quoted attributes. For example, a"<b>
	 * becomes a&quot;&lt;b&gt;.
	 */
	private static String htmlEscape(String s) {
		if (s == null) return null;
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

	/**
	 * Deletes the named node, persists the realm and redraws the list. Failures are handled the
	 * same way as in the save paths.
	 */
	private void removeProtection() 
		throws IOException {

		String errmsg = null;
		String nextAction = IDS_LIST_PROTECT;
		String realmName = getPropertyIgnoreCase("realm");
		String resourceName = getPropertyIgnoreCase("resource");

		try {
			Realm realm = Realm.get(realmName);
			// The name is passed on unchecked. "/" and bracketed names are held back earlier, by
			// the list page's link filter and by confirmRemoveProtection.
			realm.deleteResource(resourceName);
			// Same SharedPasswordRealm precondition as the save paths.
			UserDataToolkit.saveResourceProperties((SharedPasswordRealm)realm);
			logManageSuccessEvent("unprotect " + realmName + ":" + resourceName);
			listProtections();
		}
		catch (NoSuchRealmException ex) {
			errmsg = "Realm " + htmlEscape(realmName) + " does not exist!";
			nextAction = RealmProcessor.IDS_LIST_REALM;
			ServiceLogger.logError(ex);
		}
		catch (BadRealmException ex) {
			errmsg = "Realm " + htmlEscape(realmName) + " is invalid!";
			nextAction = RealmProcessor.IDS_LIST_REALM;
			ServiceLogger.logError(ex);
		}
		catch (IOException ex) {
			errmsg = "Save protection properties failed!";
			ServiceLogger.logError(ex);
		}

		if (errmsg != null) printMessage(
				new String[] { "realm", realmName }, errmsg, nextAction);
	}

	/**
	 * Either refuses deletion of root nodes or asks Yes/No, where Yes leads to RemoveProtect and
	 * No to the list.
	 */
	private void confirmRemoveProtection() 
		throws IOException {

		String realmName = getPropertyIgnoreCase("realm");
		String resource = getPropertyIgnoreCase("protection");
		// Angle-bracket names are rewritten to their &lt;...&gt; form before the check below. That
		// makes startsWith("&lt;") catch every bracketed name.
		if (resource.startsWith("<")) {
			resource = "&lt;" + htmlEscape(resource.substring(1, resource.length() - 1)) + "&gt;";
		}

		// For example, "<the server>" has become "&lt;the server&gt;" and is refused, as is "/". A
		// raw name that already begins with "&lt;" is refused too.
		if (resource.equals("/") || resource.startsWith("&lt;")) {
			String s = "Cannot delete protection: "
				+ (getPropertyIgnoreCase("protection").startsWith("<") ? resource : htmlEscape(resource));
			printMessage(new String[] { "realm", realmName }, s, IDS_LIST_PROTECT);
			return;
		}

		// The realm and protection pairs go to printMessage along with the question. The button
		// array pairs each label with its action.
		String s = "Do you confirm to release the protection of " + htmlEscape(resource) + "?";
		printMessage(
				new String[] { "realm", realmName, "protection", resource }, s,  
				new String[] { " Yes ", IDS_REMOVE_PROTECT, " No ", IDS_LIST_PROTECT }
		);
	}

}
