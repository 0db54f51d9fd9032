/*
 * Serves the realm-administration actions of a web console. processEvent matches the action name
 * without regard to case and calls one handler. Each handler writes an HTML page or a
 * confirm/error message, or changes the realm registry and then redraws the realm list. Creating
 * and removing realms locks on the Realm class object, so a registry lookup and the change that
 * follows do not interleave with another request's. The selected realm lives in the static
 * RcToolkit.curRealmName, which all instances of this processor share.
 */
package jet.server.rc;

import java.io.IOException;
import java.security.acl.NotOwnerException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.JSvrResource;
import jet.server.ServerEnv;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.log.ServiceLogger;
import jet.server.userman.Realm;
import jet.server.userman.SharedPasswordRealm;
import jet.server.userman.UserDataToolkit;

public class RealmProcessor extends ActionProcessor
{
	/**
	 * Each value is both a registered action name and, for several of them, the href target
	 * written into generated links. Renaming one therefore also changes the URLs the pages emit.
	 */
	public static String IDS_REQUEST_SHUTDOWN = "RequestShutdown";
	public static String IDS_LIST_REALM = "ListRealm";
	public static String IDS_NEW_REALM = "NewRealm";
	public static String IDS_EDIT_REALM = "EditRealm";
	public static String IDS_SELECT_REALM = "SelectRealm";
	public static String IDS_REQUEST_NEW_REALM = "RequestNewRealm";
	public static String IDS_REQUEST_EDIT_REALM = "RequestEditRealm";
	public static String IDS_REMOVE_REALM = "RemoveRealm";
	public static String IDS_REQUEST_REMOVE_REALM = "RequestRemoveRealm";
	public static String IDS_REQUEST_RESTART = "RequestRestart";
	// Lazily loaded Realm class, used as the lock for realm table changes
	static Class realmClassCache = null;

	{
		// Runs for every new instance and appends all ten action names to the inherited actions
		// list.
		actions.addElement(IDS_REQUEST_SHUTDOWN);
		actions.addElement(IDS_LIST_REALM);
		actions.addElement(IDS_NEW_REALM);
		actions.addElement(IDS_EDIT_REALM);
		actions.addElement(IDS_SELECT_REALM);
		actions.addElement(IDS_REQUEST_NEW_REALM);
		actions.addElement(IDS_REQUEST_EDIT_REALM);
		actions.addElement(IDS_REMOVE_REALM);
		actions.addElement(IDS_REQUEST_REMOVE_REALM);
		actions.addElement(IDS_REQUEST_RESTART);
	}

	public void processEvent(String actionName, Properties props, HttpServletRequest req, HttpServletResponse resp) throws IOException
	{
		// Base handling runs before the dispatch below. A name that matches none of the branches
		// produces no output from this class.
		super.processEvent(actionName, props, req, resp);

		// The match ignores case, so "listrealm" and "LISTREALM" both reach listRealms.
		if (actionName.equalsIgnoreCase(IDS_LIST_REALM))
		{
			listRealms();
		}
		else if (actionName.equalsIgnoreCase(IDS_NEW_REALM))
		{
			createRealm();
		}
		else if (actionName.equalsIgnoreCase(IDS_EDIT_REALM))
		{
			setRealmScheme();
		}
		else if (actionName.equalsIgnoreCase(IDS_SELECT_REALM))
		{
			selectRealm();
		}
		else if (actionName.equalsIgnoreCase(IDS_REQUEST_NEW_REALM))
		{
			showNewRealmForm();
		}
		else if (actionName.equalsIgnoreCase(IDS_REQUEST_EDIT_REALM))
		{
			showEditRealmForm();
		}
		else if (actionName.equalsIgnoreCase(IDS_REMOVE_REALM))
		{
			deleteRealm();
		}
		else if (actionName.equalsIgnoreCase(IDS_REQUEST_REMOVE_REALM))
		{
			confirmDeleteRealm();
		}
		else if (actionName.equalsIgnoreCase(IDS_REQUEST_SHUTDOWN))
		{
			confirmShutdown();
		}
		else if (actionName.equalsIgnoreCase(IDS_REQUEST_RESTART))
		{
			confirmRestart();
		}
	}

	private void confirmRestart() throws IOException
	{
		// The array alternates button label and action name: " Yes " goes to "Restart", " No "
		// back to the home action.
		printMessage("Do you really want to restart the server?",
		    new String[] {
			" Yes ",
				"Restart",
				" No ",
				HomeProcessor.IDS_REQUEST_HOME});
	}

	private void confirmShutdown() throws IOException
	{
		printMessage("Do you really want to shut down the server?",
		    new String[] {
			" Yes ",
				"Shutdown",
				" No ",
				HomeProcessor.IDS_REQUEST_HOME});
	}

	private void listRealms() throws IOException
	{
		String response = "";
		// The selected realm is escaped once and reused both in the header and in the hidden
		// "realm" field.
		String realm = getCurEditRealm();
		String realmText = escapeHtml(realm);

		response += "<table width=100% border=0>";
		response += "  <tbody>";
		response += "    <tr>";
		response += "      <td width=28%><strong><font face=Arial>&nbsp;&nbsp; Realm List</font></strong></td>";
		response += "      <td width=72%>";
		response += "        <div align=right>";
		response += "          <p><font face=Arial><small>Selected Realm: [" + realmText + "]</small></font></p>";
		response += "        </div>";
		response += "      </td>";
		response += "    </tr>";
		response += "  </tbody>";
		response += "</table>";
		response += "<hr>";
		response += "<p><font face=Arial size=2>&nbsp;<a href=" + IDS_REQUEST_NEW_REALM + "><img border=0 src=" + getImage("create") + " width=18 height=13>Create a new realm</a></font></p>";
		response += " <input type=\"hidden\" name=\"realm\" value=\"" + realmText + "\">";

		response += "<table width=100% border=1 bordercolor=#C0C0C0 cellspacing=0 cellpadding=0 bordercolorlight=#C0C0C0 bordercolordark=#C0C0C0>";
		response += "  <tbody>";
		response += "    <tr>";
		response += "      <td align=left bgcolor=#5095ba nowrap>";
		response += "        <p align=left><font face=Arial color=#FFFFFF><b style=\"font-size=12px\">&nbsp;Name</b></font></td>";
		response += "      <td align=left width = \"40%\" bgcolor=#5095ba nowrap>";
		response += "        <p align=left><font face=Arial color=#FFFFFF><b style=\"font-size=12px\">&nbsp;State</b></font></td>";
		response += "      <td align=center width=\"50\" bgcolor=#5095ba nowrap>&nbsp;</td>";
		response += "      <td align=center width=\"50\" bgcolor=#5095ba nowrap>&nbsp;</td>";
		response += "    </tr>";

		// Each registered realm becomes one table row with Select and Delete links that carry its
		// name as the "name" parameter.
		Enumeration realmNames = Realm.getRealmNames();

		while (realmNames.hasMoreElements())
		{
			String realmName = (String)(realmNames.nextElement());
			String state = "";

			// Being active outranks being selected, and both tests ignore case. With active realm
			// "Main" and selection "main", the row reads "Active Realm".
			if (realmName.equalsIgnoreCase(ServerEnv.getActiveRealm()))
			{
				state = "Active Realm";
			}
			else if (realmName.equalsIgnoreCase(realm))
			{
				state = "Selected Realm";
			}

			// Escaping is applied here because the name goes into cell text and into the link
			// query.
			String realmNameText = escapeHtml(realmName);

			response += "    <tr>";
			response += "      <td vAlign=top align=left nowrap><font face=Arial size=2>&nbsp;" + realmNameText + "</a></font></td>";
			response += "      <td vAlign=top align=left nowrap><font face=Arial size=2>&nbsp;" + state + "</font></td>";
			response += "      <td vAlign=top align=center nowrap><font face=Arial size=2><a href=" + IDS_SELECT_REALM +
			    "?name=" + realmNameText + ">Select</a></font></td>";
			response += "      <td vAlign=top align=center nowrap><a href=" + IDS_REQUEST_REMOVE_REALM + "?name=" + realmNameText + "><font face=Arial size=2>Delete</font></a></td>";
			response += "    </tr>";
		}

		response += "  </tbody>";
		response += "</table>";
		response += "<p><small><font face=Arial><strong>Note:</strong>&nbsp; <em>Select a realm to administer users, groups etc. in it.</em></font></small></p>";

		writeResponse(response);
	}

	private void createRealm() throws IOException
	{
		String message = null;

		String realmName = getPropertyIgnoreCase("realm");

		// An empty name is rejected before the validity check, and the handler returns without
		// touching the registry.
		if (realmName.equals(""))
		{
			printMessage("Realm name cannot be NULL!", IDS_LIST_REALM);

			return;
		}

		try
		{
			// The toolkit's validity check decides acceptance; the form's maxlength of 32 is
			// enforced only by the browser.
			if (UserDataToolkit.isValidName(realmName) == false)
			{
				message = "Invalid realm name:" + escapeHtml(realmName) + "\n" +
				    "Valid name can contains only \"_0-9a-zA-Z\"";
			}
			else
			{
				// The lock makes the existence test and Realm.add atomic against other creates and
				// deletes. Two concurrent requests for the same name therefore cannot both see it
				// missing.
				synchronized ((realmClassCache == null) ? (realmClassCache = classForName("jet.server.userman.Realm")) : realmClassCache)
				{
					try
					{
						// A normal return means the realm exists, so control falls through to the
						// duplicate message. Absence is signalled by NoSuchRealmException.
						Realm.get(realmName);
					}
					catch (NoSuchRealmException ex)
					{
						SharedPasswordRealm realm = new SharedPasswordRealm(realmName);

						// Only "digest" (any case) sets scheme 1; any other value leaves the
						// scheme the new realm starts with.
						if ("digest".equalsIgnoreCase(getPropertyIgnoreCase("scheme")))
						{
							realm.setScheme(1);
						}

						// The realm is registered, initialised and saved, then gets its manager
						// entry, and only after all of that is the success logged. A failure at
						// any step jumps to the matching catch below.
						Realm.add(realm);
						UserDataToolkit.initRealm(realm);

						realm.save();
						UserDataToolkit.addManager(realmName);
						logManageSuccessEvent("create realm " + realmName);
						listRealms();

						// Returning here skips the duplicate message, which is reached only when
						// Realm.get succeeds.
						return;
					}
					// The realm already exists
					message = JSvrResource.getMessage("SVR_53", (Object) realmName);
				}

			}
		}
		catch (InUseException ex)
		{
			// Each exception type maps to its own message. The InUseException branch is the only
			// one that does not log the exception.
			message = "InUseException:" + ex;
		}
		catch (NoSuchUserException ex)
		{
			ServiceLogger.logError(ex);
			message = "NoSuchUserException:" + ex;
		}
		catch (BadRealmException ex)
		{
			ServiceLogger.logError(ex);
			message = "Realm " + realmName + " is invalid!";
		}
		catch (NotOwnerException ex)
		{
			ServiceLogger.logError(ex);
			message = "NotOwnerException:" + ex;
		}
		catch (IOException ex)
		{
			ServiceLogger.logError(ex);
			message = "Save realm " + realmName + " properties failed!";
		}
		catch (Exception ex)
		{
			ServiceLogger.logError(ex);
			message = ex.toString();
		}

		// message stays null only on the success path, where listRealms has already written the
		// page.
		if (message != null)
		{
			printMessage(message, IDS_LIST_REALM);
		}
	}

	private void setRealmScheme() throws IOException
	{
		try
		{
			String realmName = getPropertyIgnoreCase("realm");
			String scheme = getPropertyIgnoreCase("scheme");

			// The looked-up realm is cast to SharedPasswordRealm, because setScheme and save are
			// called on that type.
			SharedPasswordRealm r = (SharedPasswordRealm)Realm.get(realmName);

			// "digest" in any case selects scheme 1, and every other value, "basic" included,
			// selects 0.
			if (scheme.equalsIgnoreCase("digest"))
			{
				r.setScheme(1);
			}
			else
			{
				r.setScheme(0);
			}

			r.save();
			listRealms();
		}
		catch (NoSuchRealmException ex)
		{
			// Both failures are only logged, so the request gets no page from this method.
			ServiceLogger.logError(ex);
		}
		catch (BadRealmException ex)
		{
			ServiceLogger.logError(ex);
		}
	}

	private void showEditRealmForm() throws IOException
	{
		// A null "name" stays null through escapeHtml and is concatenated as the text "null".
		String realm = escapeHtml(request.getParameter("name"));

		String response = "";

		response += "<html>";
		response += "<head>";
		response += "<title>Edit Realm</title>";
		response += "</head>";
		response += "<body>";
		response += "<p align=left><font face=Arial><strong>Edit Realm:" + realm + "</strong></font></p>";
		response += "<hr>";
		response += " <input type=\"hidden\" name=\"realm\" value=\"" + realm + "\">";

		response += "<table height=37 cellSpacing=0 cellPadding=0 width=100% border=0>";
		response += "<tbody>";
		response += "    <tr>";
		response += "      <td vAlign=top align=right width=16% height=1>";
		response += "        <p align=right><u><small><font face=Arial>Realm Name:</font></small></u></p>";
		response += "      </td>";
		response += "      <td vAlign=top width=84% height=30>&nbsp; <input name=realm size=20 value=\"" + realm + "\"></td>";
		response += "    </tr>";
		response += "    <tr>";
		response += "      <td vAlign=top align=right width=16% height=13><u><small><font face=Arial>Scheme:</font></small></u></td>";
		// Basic is pre-checked whatever scheme the realm currently uses.
		response += "      <td vAlign=top align=left width=84% height=1><font face=Arial><small><input type=radio CHECKED value=basic name=scheme>Basic Authentication<br>";
		response += "        <input type=radio value=digest name=scheme>Digest Authentication</small></font></td>";
		response += "    </tr>";
		response += "    <tr>";
		response += "      <td vAlign=top align=right width=16% height=48></td>";
		response += "      <td vAlign=bottom align=left width=84% height=36>&nbsp; <input type=submit value=OK name=buttonEditRealm>";
		response += "        <input type=submit value=Cancel name=buttonListRealm></td>";
		response += "    </tr>";
		response += "  </tbody>";
		response += "</table>";
		response += "</body>";
		response += "</html>";

		writeResponse(response);
	}

	private void selectRealm() throws IOException
	{
		// The raw parameter is stored unescaped in a static field, so the selection is shared
		// process-wide. listRealms escapes the name when it shows it.
		RcToolkit.curRealmName = request.getParameter("name");
		listRealms();
	}

	private void showNewRealmForm() throws IOException
	{
		String response = "";

		response += "<html>";
		response += "<head>";
		response += "<title>New Realm</title>";
		response += "</head>";
		response += "<body>";
		response += "<p align=left><font face=Arial><strong>New Realm</strong></font></p>";
		response += "<hr>";

		response += "<table height=37 cellSpacing=0 cellPadding=0 width=100% border=0>";
		response += "<tbody>";
		response += "    <tr>";
		response += "      <td vAlign=top align=right width=16% height=1>";
		response += "        <p align=right><u><small><font face=Arial>Realm Name:</font></small></u></p>";
		response += "      </td>";
		// The field names "realm" and "scheme" match the properties createRealm reads.
		response += "      <td vAlign=top width=84% height=30>&nbsp; <input name=realm size=20 maxlength=32></td>";
		response += "    </tr>";
		response += "    <tr>";
		response += "      <td vAlign=top align=right width=16% height=13><u><small><font face=Arial>Scheme:</font></small></u></td>";
		response += "      <td vAlign=top align=left width=84% height=1><font face=Arial><small><input type=radio CHECKED value=basic name=scheme>Basic Authentication<br>";
		response += "        <input type=radio value=digest name=scheme>Digest Authentication</small></font></td>";
		response += "    </tr>";
		response += "    <tr>";
		response += "      <td vAlign=top align=right width=16% height=48></td>";
		response += "      <td vAlign=bottom align=left width=84% height=36>&nbsp; <input type=submit value=OK name=buttonNewRealm>";
		response += "        <input type=submit value=Cancel name=buttonListRealm></td>";
		response += "    </tr>";
		response += "  </tbody>";
		response += "</table>";
		response += "</body>";
		response += "</html>";

		writeResponse(response);
	}

	private void deleteRealm() throws IOException
	{
		String message = null;
		String realmName = getPropertyIgnoreCase("realm");

		// This comparison is case-sensitive, unlike the case-insensitive state check in
		// listRealms.
		if (realmName.equals(ServerEnv.getActiveRealm()))
		{
			message = JSvrResource.getMessage("SVR_51", (Object) realmName);
			logManageFailEvent("delete realm " + realmName, 5);
		}
		else
		{
			// Removal from the registry and from UserDataToolkit.htManager happens under the same
			// lock as creation, so no create can slip between the two removals.
			synchronized ((realmClassCache == null) ? (realmClassCache = classForName("jet.server.userman.Realm")) : realmClassCache)
			{
				Realm.remove(realmName);
				UserDataToolkit.htManager.remove(realmName);
			}

			// Stored realm data is deleted outside the lock, after the realm has already left the
			// registry.
			UserDataToolkit.deleteRealmData(realmName);
			// The selection falls back to the active realm, since the deleted realm may have been
			// the one selected.
			RcToolkit.curRealmName = ServerEnv.getActiveRealm();
			logManageSuccessEvent("delete realm " + realmName);
			listRealms();
		}

		if (message != null)
		{
			printMessage(message, IDS_LIST_REALM);
		}
	}

	private void confirmDeleteRealm() throws IOException
	{
		String realm = request.getParameter("name");
		String realmText = escapeHtml(realm);

		// The active realm is refused here before any confirmation is offered; deleteRealm checks
		// again on submit.
		if (realm.equals(ServerEnv.getActiveRealm()))
		{
			printMessage("Realm " + realmText + " is active and active realm cannot be deleted!", IDS_LIST_REALM);
		}
		else
		{
			String message = " Do you confirm to delete realm \"" + realmText + "\"?";
			// The leading pair is keyed "realm", the property deleteRealm reads. The button pairs
			// map Yes to removal and No back to the list.
			printMessage(new String[] {"realm", realmText }, message, new String[]
				{
				" Yes ",
				IDS_REMOVE_REALM,
				" No ",
				IDS_LIST_REALM});
		}
	}

	// Escapes HTML special characters; null stays null
	private static String escapeHtml(String text)
	{
		if (text == null)
		{
			return null;
		}

		StringBuffer buf = new StringBuffer();

		// Each input character is examined once, so existing entities are escaped again: "&lt;"
		// becomes "&amp;lt;", and "a<b" becomes "a&lt;b".
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);

			switch (c)
			{
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}

		return buf.toString();
	}

	static Class classForName(String className)
	{
		try
		{
			// A ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError. That is
			// why the synchronized expressions that call this need no try block.
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			NoClassDefFoundError ncdfe = new NoClassDefFoundError(ex.getMessage());
			throw ncdfe;
		}
	}
}
