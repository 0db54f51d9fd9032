package jet.server.rc;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.log.ServiceLogger;
import jet.server.userman.Realm;

/**
 * process USER Action: the user list of the edited realm, linked from the menu tree.
 */
public class UserProcessor extends ActionProcessor
{
  public static String IDS_LIST_USER = "ListUser";

  public UserProcessor()
  {
    super();
    actions.addElement(IDS_LIST_USER);
  }

  public void processEvent(String event,
                           Properties httpRequestEntity,
                           HttpServletRequest _esRequest,
                           HttpServletResponse _esResponse)
      throws IOException
  {
    super.processEvent(event, httpRequestEntity, _esRequest, _esResponse);
    if(event.equalsIgnoreCase(IDS_LIST_USER)) {
      listUsers();
    }
  }

  /**
   * list all users
   * @exception IOException
   */
  private void listUsers() throws IOException
  {
    String message = null;
    // The realm selected on the realm page, else the active one.
    String realmName = getCurEditRealm();
    try
    {
      // The page is written only after the whole list is built, so after a failure the message
      // page is the only response.
      Realm realm = Realm.get(realmName);
      String html = "";
      html += "<table width=100% border=0><tr>";
      html += "<td><strong><font face=Arial>User List</font></strong></td>";
      html += "<td><p align=right><font face=Arial><small>Selected Realm: [" + RcToolkit.htmlEncode(realmName) + "]</small></font></p></td>";
      html += "</tr></table>";
      html += "<hr>";
      html += "<table border=1 width=100% cellspacing=0 cellpadding=0 bordercolor=#C0C0C0>";
      html += "  <tr><td bgcolor=#5095ba><font face=Arial color=#FFFFFF><b style=\"font-size=12px\">&nbsp;Name</b></font></td></tr>";
      for(Enumeration u = realm.getUserNames(); u.hasMoreElements();)
      {
        // User names are escaped before they go into the page.
        html += "  <tr><td><font face=Arial size=2>&nbsp;" + RcToolkit.htmlEncode((String)u.nextElement()) + "</font></td></tr>";
      }
      html += "</table>";
      writeResponse(html);
    }
    catch(NoSuchRealmException ne)
    {
      message = "Realm " + realmName + " does not exist!";
      ServiceLogger.logError(ne);
    }
    catch(BadRealmException be)
    {
      message = "Realm " + realmName + " is invalid!";
      ServiceLogger.logError(be);
    }

    // Only the catches set message; its OK button leads back to the home page.
    if(message != null) {
      printMessage(message, HomeProcessor.IDS_REQUEST_HOME);
    }
  }
}
