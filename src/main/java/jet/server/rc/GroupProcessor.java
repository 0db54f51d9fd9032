/*
 * Serves the group-management pages of an administration web interface. processEvent routes each
 * incoming event to one handler, which reads realm and group values from the request, changes the
 * realm's groups or memberships, persists them through UserDataToolkit and writes an HTML page
 * back. Successful handlers mostly finish by rendering a fresh view, listGroups or
 * showGroupMembers, while failures are logged and reported through printMessage with a return
 * action. The generated pages link and post back to the same action ids, and the member pages
 * encode each principal's type and name into checkbox parameter names that addMembers and
 * deleteMembers parse again. Group creation and update lock the Realm object so the user-name
 * check and the write happen together.
 */
package jet.server.rc;

import java.io.IOException;
import java.security.Principal;
import java.security.acl.Group;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.JSvrResource;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.http.HttpUtil;
import jet.server.log.ServiceLogger;
import jet.server.userman.GroupImpl;
import jet.server.userman.Realm;
import jet.server.userman.SharedPasswordRealm;
import jet.server.userman.User;
import jet.server.userman.UserDataToolkit;
import jet.server.userman.UserImpl;
import jet.util.MiscTools;

/**
 * process GROUP Action
 */
public class GroupProcessor extends ActionProcessor
{
  /**
   * Each action id serves three purposes: it is an event name accepted by processEvent, a link
   * target in generated hrefs and, prefixed with "button", the name of a submit button in
   * generated forms.
   */
  public static String IDS_LIST_GROUP = "ListGroup";
  public static String IDS_NEW_GROUP = "NewGroup";
  public static String IDS_EDIT_GROUP = "EditGroup";
  public static String IDS_REQUEST_NEW_GROUP = "RequestNewGroup";
  public static String IDS_REQUEST_EDIT_GROUP = "RequestEditGroup";
  public static String IDS_REMOVE_GROUP = "RemoveGroup";
  public static String IDS_REQUEST_REMOVE_GROUP = "RequestRemoveGroup";
  public static String IDS_LIST_MEMBER = "ListMember";
  public static String IDS_ADD_MEMBER = "AddMember";
  public static String IDS_DELETE_MEMBER = "DeleteMember";

  /**
   * the constructor of the class Constructs a new instance
   */
  public GroupProcessor()
  {
    // Adds each of the ten ids above to the inherited actions collection; the list matches the
    // branches of processEvent one for one.
    super();
    actions.addElement(IDS_LIST_GROUP);
    actions.addElement(IDS_NEW_GROUP);
    actions.addElement(IDS_EDIT_GROUP);
    actions.addElement(IDS_REQUEST_NEW_GROUP);
    actions.addElement(IDS_REQUEST_EDIT_GROUP);
    actions.addElement(IDS_REMOVE_GROUP);
    actions.addElement(IDS_REQUEST_REMOVE_GROUP);
    actions.addElement(IDS_LIST_MEMBER);
    actions.addElement(IDS_ADD_MEMBER);
    actions.addElement(IDS_DELETE_MEMBER);
  }

  /**
   * escape text for inclusion in HTML content and attribute values
   * @param s String
   * @return String
   */
  private static String escapeHtml(String s)
  {
    // Null passes through as null, so concatenating the result into markup produces the text null.
    if(s == null)
      return null;
    // Each character maps to at most one entity, so the initial capacity is only a lower bound;
    // for example a<b becomes a&lt;b, six characters from three.
    StringBuffer sb = new StringBuffer(s.length());
    for(int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch(c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // Both quote characters are replaced because callers place results inside double-quoted
        // value attributes as well as in element text.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Process event for Group
   * @param event String
   * @param httpRequestEntity Properties
   * @param  _esRequest request
   * @param  _esResponse response
   * @exception IOException
   */
  public void processEvent(String event,
                           Properties httpRequestEntity,
                           HttpServletRequest _esRequest,
                           HttpServletResponse _esResponse)
      throws IOException
  {
    // The superclass sees the event first; the handlers below then read request parameters through
    // the inherited request field or getPropertyIgnoreCase.
    super.processEvent(event, httpRequestEntity, _esRequest, _esResponse);
    // Event names are compared ignoring case; an event matching none of the ids falls through with
    // only the superclass call done.
    if(event.equalsIgnoreCase(IDS_LIST_GROUP)) {
      listGroups();
    }
    else if(event.equalsIgnoreCase(IDS_NEW_GROUP)) {
      createGroup();
    }
    else if(event.equalsIgnoreCase(IDS_EDIT_GROUP)) {
      updateGroup();
    }
    else if(event.equalsIgnoreCase(IDS_REQUEST_NEW_GROUP)) {
      showNewGroupForm();
    }
    else if(event.equalsIgnoreCase(IDS_REQUEST_EDIT_GROUP)) {
      showEditGroupForm();
    }
    else if(event.equalsIgnoreCase(IDS_REMOVE_GROUP))
    {
      removeGroup();
    }
    else if(event.equalsIgnoreCase(IDS_REQUEST_REMOVE_GROUP))
    {
      confirmRemoveGroup();
    }
    else if(event.equalsIgnoreCase(IDS_LIST_MEMBER))
    {
      showGroupMembers();
    }
    else if(event.equalsIgnoreCase(IDS_ADD_MEMBER))
    {
      addMembers();
    }
    else if(event.equalsIgnoreCase(IDS_DELETE_MEMBER))
    {
      deleteMembers();
    }
  }

  /**
   * list all groups
   * @exception IOException
 * @throws IOException
   */
  private void listGroups() throws IOException
  {
    // message stays null on success; only a realm lookup failure sets it, which switches the
    // response to a message page returning to the home action.
    String message = null;
    String realmName = getCurEditRealm();
    try
    {
      // Realm.get can throw NoSuchRealmException or BadRealmException, both handled below, and
      // nothing is written before this lookup succeeds.
      Realm realm = Realm.get(realmName);
      String html = "";
      html += "<html>";
      html += "<head>";
      html += "<title>Group List</title>";
      html += "</head>";
      html += "<body>";
      html += "<table width=100% border=0>";
      html += "  <tbody>";
      html += "    <tr>";
      html += "      <td width=32%><strong><font face=Arial>Group List</font></strong></td>";
      html += "      <td width=68%>";
      // The realm name is HTML-escaped where it appears as text but URL-encoded with
      // HttpUtil.encodeEsc where it goes into query strings, so each context gets its own
      // encoding.
      html += "        <p align=right><font face=Arial><small>Selected Realm: [" + escapeHtml(realmName) + "]</small></font></p>";
      html += "      </td>";
      html += "    </tr>";
      html += "  </tbody>";
      html += "</table>";
      html += "<hr>";
      // Links to the new-group form, passing the current realm as the query parameter realm.
      html += "<p align=left><font face=Arial size=2>&nbsp;<a href=" +
        IDS_REQUEST_NEW_GROUP + "?realm=" + HttpUtil.encodeEsc(realmName) +
        "><img border=0 src=" + getImage("create") +
        " width=18 height=13>Create a new group</a></font></p>";

      html += " <input type=\"hidden\" name=\"realm\" value=\"" + escapeHtml(realmName) + "\">";
      html += "<table border=1 width=100% align=\"center\" bordercolor=#C0C0C0 cellspacing=0 cellpadding=0 bordercolorlight=#C0C0C0 bordercolordark=#C0C0C0 height=58>";
      html += "  <tr>";
      html += "    <td bgcolor=#5095ba height=19><font face=Arial color=#FFFFFF><b style=\"font-size=12px\">&nbsp;Name</b></font></td>";
      html += "    <td width = \"40%\"bgcolor=#5095ba height=19><font face=Arial color=#FFFFFF><b style=\"font-size=12px\">&nbsp;Members</b></font></td>";
      html += "    <td width = \"50\" bgcolor=#5095ba height=19>&nbsp;</td>";
      html += "  </tr>";

      // Builds one row per group in the realm: the escaped name, a member count linking to the
      // member page, and a delete link.
      for(Enumeration g = realm.getGroups(); g.hasMoreElements();)
      {
        GroupImpl group = (GroupImpl)g.nextElement();
        String name = group.getName();
        int nMembers = group.getMemberCount();
        html += "  <tr>";
        html += "    <td height=19><font face=Arial size=2>&nbsp;" + escapeHtml(name) + "</a></font></td>";
        html += "    <td height=19><font face=Arial size=2>&nbsp;" +
          nMembers + "<a href=" + IDS_LIST_MEMBER + "?realm=" +
          HttpUtil.encodeEsc(realmName) + "&" + "group=" + HttpUtil.encodeEsc(name) + ">" +
          " member(s)</a></font></td>";
        html += "    <td height=19>";
        // The built-in groups administrators and everyone, matched ignoring case, get an empty
        // third cell with no Delete link; confirmRemoveGroup also refuses those exact names.
        if (!name.equalsIgnoreCase("administrators") &
            !name.equalsIgnoreCase("everyone"))
        {
          html += "      <p align=center><a href=" +
            IDS_REQUEST_REMOVE_GROUP + "?realm=" +
            HttpUtil.encodeEsc(realmName) + "&" + "group=" + HttpUtil.encodeEsc(name) +
            "><font face=Arial size=2>Delete</font></a></td>";
        }
        html += "  </tr>";
      }
      html += "</table>";
      html += "</body>";
      html += "</html>";
      // The whole page is built as one string and written once, only after every group has been
      // enumerated.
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

    if(message != null) {
      printMessage(message, HomeProcessor.IDS_REQUEST_HOME);
    }
  }

  /**
   * update group
   * @exception IOException
 * @throws IOException
   */
  private void updateGroup() throws IOException
  {
    // Values come from the submitted edit form; the group value selects which existing group is
    // updated, since nothing here renames a group.
    String realmName = getPropertyIgnoreCase("realm");
    String groupName = getPropertyIgnoreCase("group");
    String description = getPropertyIgnoreCase("description");
    String message = null;
    String returnHandler = IDS_LIST_GROUP;

    // A name of only whitespace counts as blank; for example "  " trims to "" and yields the error
    // without touching the realm.
    if(groupName.trim().equals(""))
    {
      message = "Group name cannot be blank!";
    }
    else
    {
      try
      {
        Realm realm = Realm.get(realmName);
        // Locking the Realm object serializes this check-and-save with createGroup, which takes
        // the same lock around its own user-name check and group creation.
        synchronized(realm)
        {//to prevent new created group has same name of user.
          // The cast requires the realm to be a SharedPasswordRealm; any other Realm type raises
          // ClassCastException, which is not caught here.
          if(((SharedPasswordRealm)realm).isUserExist(groupName))
          {
            message = "Group name is same to a user name";
          }
          else
          {
            // getGroup throws NoSuchGroupException for an unknown name; only the description
            // changes, and then the group's stored properties are rewritten.
            GroupImpl group = (GroupImpl)realm.getGroup(groupName);
            group.setDescription(description);
            UserDataToolkit.saveGroupProperties(group);
            logManageSuccessEvent("create group " + realmName + ":" + groupName);
          }
        }
        // listGroups runs after the lock is released in both branches, so when the name clashes
        // with a user the group list is written before the message page below.
        listGroups();
      }
      catch(NoSuchRealmException ne)
      {
        message = "Realm " + realmName + " does not exist!";
        // Realm failures return the user to the realm list instead of the group list, because
        // there is no valid realm whose groups could be listed.
        returnHandler = RealmProcessor.IDS_LIST_REALM;
        ServiceLogger.logError(ne);
      }
      catch(BadRealmException be)
      {
        message = "Realm " + realmName + " is invalid!";
        returnHandler = RealmProcessor.IDS_LIST_REALM;
        ServiceLogger.logError(be);
      }
      catch(NoSuchGroupException ge)
      {
        message = "Group " + groupName + " does not exist!";
        ServiceLogger.logError(ge);
      }
      catch(IOException ie)
      {
        // An IOException from saving the properties, or from writing the list page, is reported as
        // a save failure and not propagated.
        message = "Save group properties failed!";
        ServiceLogger.logError(ie);
      }
    }

    if(message != null) {
      printMessage(new String[] {"realm", realmName},
                   message, returnHandler);
    }
  }

  /**
   * Create a new Group in a Realm
   * @exception IOException
 * @throws IOException
   */
  private void createGroup() throws IOException
  {
    String realmName = getPropertyIgnoreCase("realm");
    String groupName = getPropertyIgnoreCase("group");
    String description = getPropertyIgnoreCase("description");
    String message = null;
    String handler = IDS_LIST_GROUP;
    // Lists the characters refused in a new group name, including space, tab and newline;
    // updateGroup needs no such check because it never sets a name.
    String illegalChar = "!#$%^&*()<>[]=\\/|\"?. {}:;\t\n";

    if(groupName.trim().equals(""))
    {
      message = "Group name cannot be blank!";
    }
    else if(MiscTools.containChar(groupName, illegalChar))
    {
      // The message text shows the same set apart from tab and newline, wrapped in quotes for
      // display.
      message = JSvrResource.getMessage("SVR_39", (Object)"\"!#$%^&*()<>[]=\\/|\"?. {}:;\"");
    }
    else
    {
      try
      {
        Realm realm = Realm.get(realmName);
        // Duplicate group names are caught before the lock is taken; the lock then covers only the
        // user-name check and the creation.
        if(realm.isGroupExist(groupName))
          message = "Group: " + groupName + " already exists.";
        else
        {//to prevent new created group has same name of user.
          // This is the same lock as in updateGroup, so within this class a user-name check and
          // the following makeGroup cannot interleave with another create or update on the realm.
          synchronized(realm)
          {
            if(((SharedPasswordRealm)realm).isUserExist(groupName))
            {
              message = "Group name is same to a user name";
            }
            else
            {
              // makeGroup creates the group, which is then fetched back as a GroupImpl so its
              // description can be set and saved; an InUseException from this step is reported as
              // in use.
              realm.makeGroup(groupName);
              GroupImpl group = (GroupImpl)realm.getGroup(groupName);
              group.setDescription(description);
              UserDataToolkit.saveGroupProperties(group);
              logManageSuccessEvent("create group " + realmName + ":" + groupName);
              // On success the response is the refreshed group list and message stays null, so no
              // message page follows.
              listGroups();
            }
          }
        }
      }
      catch(NoSuchRealmException ne)
      {
        message = "Realm " + realmName + " does not exist!";
        handler = RealmProcessor.IDS_LIST_REALM;
        ServiceLogger.logError(ne);
      }
      catch(BadRealmException be)
      {
        message = "Realm " + realmName + " is invalid!";
        handler = RealmProcessor.IDS_LIST_REALM;
        ServiceLogger.logError(be);
      }
      catch(NoSuchGroupException ge)
      {
        message = "Group " + groupName + " does not exist!";
        ServiceLogger.logError(ge);
      }
      catch(InUseException ie)
      {
        // This failure is reported to the user but not logged, unlike the other failures.
        message = "Group " + groupName + " is in use!";
      }
      catch(IOException ie)
      {
        message = "Save group properties failed!";
        ServiceLogger.logError(ie);
      }
    }

    if(message != null) {
      printMessage(new String[] {"realm", realmName}, message, handler);
    }
  }

  /**
   * show Web page after user click the "edit" to triger this method
   * @exception IOException
 * @throws IOException
   */
  private void showEditGroupForm() throws IOException
  {
    // Reads raw request parameters instead of using getPropertyIgnoreCase, so the names must be
    // exactly realm and group, since servlet parameter names are case-sensitive.
    String realmName = request.getParameter("realm");
    String groupName = request.getParameter("group");
    String message = "";
    // On any lookup failure the error is only logged, and nothing is written to the response.
    try
    {
      Realm realm = Realm.get(realmName);
      GroupImpl group = (GroupImpl)realm.getGroup(groupName);
      // The current description prefills the form; a null description passes through escapeHtml as
      // null and appears as the text null.
      String description = group.getDescription();
      message += " <input type=\"hidden\" name=\"realm\" value=\"" + escapeHtml(realmName) + "\">";
      message += " <table border=\"0\" width=\"100%\">";
      message += "  <tr>";
      message += "   <td width=\"32%\"><strong><font face=\"Arial\">&nbsp;&nbsp;&nbsp; New Group</font></strong></td>";
      message += "   <td width=\"68%\"><p align=\"right\"><small><font face=\"Arial\">Selected Realm: [" + escapeHtml(realmName) + "]</font></small></td>";
      message += "  </tr>";
      message += " </table>";
      message += " <hr>";
      message += " <table border=\"0\" width=\"100%\" height=\"94\">";
      message += "  <tr>";
      message += "   <td width=\"17%\" valign=\"top\" align=\"right\" height=\"14\"><u><small><font face=\"Arial\">Group Name:</font></small></u></td>";
      message += "   <td width=\"83%\" height=\"14\" valign=\"top\">";
      // The group name is prefilled and submitted back as group, and updateGroup uses that value
      // to look the group up.
      message += "     <input type=\"text\" name=\"group\" size=\"20\" value=\"" + escapeHtml(groupName) + "\"></td>";
      message += "  </tr>";
      message += "  <tr>";
      message += "   <td width=\"17%\" valign=\"top\" align=\"right\" height=\"30\"><u><small><font face=\"Arial\">Description</font></small></u>:</td>";
      message += "   <td width=\"83%\" valign=\"top\" height=\"30\">";
      message += "    <input type=\"text\" name=\"description\" size=\"20\" value=\"" + escapeHtml(description) + "\"></td>";
      message += "  </tr>";
      message += "  <tr>";
      message += "   <td width=\"17%\" valign=\"top\" align=\"right\" height=\"50\"></td>";
      message += "   <td width=\"83%\" valign=\"bottom\" height=\"50\">";
      // OK submits to EditGroup and Cancel to ListGroup, each button named "button" plus the
      // action id.
      message += "    <input  type=\"submit\" value=\" OK \" name=\"button" + IDS_EDIT_GROUP +  "\">";
      message += "    <input  type=\"submit\" value=\"Cancel\" name=\"button" + IDS_LIST_GROUP +  "\"></td>";
      message += "  </tr>";
      message += " </table>";

      writeResponse(message);
    }
    catch(NoSuchRealmException e)
    {
      ServiceLogger.logError(e);
    }
    catch(BadRealmException e)
    {
      ServiceLogger.logError(e);
    }
    catch(NoSuchGroupException ge)
    {
      ServiceLogger.logError(ge);
    }
  }

  /**
   * show Web page after user click the "new" to triger this method
   * @exception IOException
 * @throws IOException
   */
  private void showNewGroupForm() throws IOException
  {
    // No realm lookup happens here, so an unknown realm is only detected when the form is
    // submitted to createGroup.
    String realmName = getPropertyIgnoreCase("realm");

    String message = "";
    message += " <input type=\"hidden\" name=\"realm\" value=\"" + escapeHtml(realmName) + "\">";
    message += " <table border=\"0\" width=\"100%\">";
    message += "  <tr>";
    message += "   <td width=\"32%\"><strong><font face=\"Arial\">&nbsp;&nbsp;&nbsp; New Group</font></strong></td>";
    message += "   <td width=\"68%\"><p align=\"right\"><small><font face=\"Arial\">Selected Realm: [" + escapeHtml(realmName) + "]</font></small></td>";
    message += "  </tr>";
    message += " </table>";
    message += " <hr>";
    message += " <table border=\"0\" width=\"100%\" height=\"94\">";
    message += "  <tr>";
    message += "   <td width=\"17%\" valign=\"top\" align=\"right\" height=\"14\"><u><small><font face=\"Arial\">Group Name:</font></small></u></td>";
    message += "   <td width=\"83%\" height=\"14\" valign=\"top\">";
    // maxlength caps the name at 32 and the description at 64 characters in the browser only;
    // createGroup checks neither length.
    message += "     <input type=\"text\" name=\"group\" size=\"20\" maxlength=\"32\"></td>";
    message += "  </tr>";
    message += "  <tr>";
    message += "   <td width=\"17%\" valign=\"top\" align=\"right\" height=\"30\"><u><small><font face=\"Arial\">Description</font></small></u>:</td>";
    message += "   <td width=\"83%\" valign=\"top\" height=\"30\">";
    message += "    <input type=\"text\" name=\"description\" size=\"20\" maxlength=\"64\"></td>";
    message += "  </tr>";
    message += "  <tr>";
    message += "   <td width=\"17%\" valign=\"top\" align=\"right\" height=\"50\"></td>";
    message += "   <td width=\"83%\" valign=\"bottom\" height=\"50\">";
    // OK submits to NewGroup, which runs createGroup, and Cancel returns to ListGroup.
    message += "    <input  type=\"submit\" value=\" OK \" name=\"button" + IDS_NEW_GROUP +  "\">";
    message += "    <input  type=\"submit\" value=\"Cancel\" name=\"button" + IDS_LIST_GROUP +  "\"></td>";
    message += "  </tr>";
    message += " </table>";

    writeResponse(message);
  }

  /**
   * confirm to user to delete the group
   * @exception IOException
 * @throws IOException
   */
  private void confirmRemoveGroup() throws IOException
  {
    String realmName = request.getParameter("realm");
    String groupName = request.getParameter("group");

    String message = null;
    // These two exact lower-case names are refused, with a message that returns to the group list;
    // the comparison here is case-sensitive.
    if(groupName.equals("administrators") || groupName.equals("everyone"))
    {
      message = "Group " + groupName + " cannot be deleted!";
      printMessage(new String[] {"realm", realmName}, message, IDS_LIST_GROUP);
    }
    else
    {
      message = "Do you confirm to delete group " + groupName + "?";
      // The confirmation carries realm and group forward, and the last array alternates button
      // label and action id: Yes leads to RemoveGroup, No back to ListGroup.
      printMessage(new String[] {"realm", realmName, "group", groupName},
                   message,
                   new String[] {" Yes ", IDS_REMOVE_GROUP, " No ", IDS_LIST_GROUP});
    }
  }

  /**
   * remove Group
   * @exception IOException
 * @throws IOException
   */
  private void removeGroup() throws IOException
  {
    String realmName = getPropertyIgnoreCase("realm");
    String groupName = getPropertyIgnoreCase("group");
    String message = null;
    String returnHandler = IDS_LIST_GROUP;
    try
    {
      Realm realm = Realm.get(realmName);
      // A false result from deleteGroup is reported with the SVR_34 resource message and logged as
      // a failed management event.
      if(!realm.deleteGroup(groupName)) {
        message = JSvrResource.getMessage("SVR_34", (Object)groupName);
        logManageFailEvent("delete group " + realmName + ":" + groupName);
      }
      else {
        // Stored group data is removed only after the realm has deleted the group, and the
        // refreshed list becomes the response.
        UserDataToolkit.deleteGroupData(realmName, groupName);
        logManageSuccessEvent("delete group " + realmName + ":" + groupName);
        listGroups();
      }
    }
    catch(InUseException ie) {
      // The exception text is taken as type, colon and message, as Throwable.toString builds it,
      // and only the part after the first ": " goes into SVR_35; for "x.InUseException: used by a"
      // that part is "used by a". Without ": ", indexOf gives -1 and the text from index 1 is
      // used.
      String inMessage = ie.toString();
      message = JSvrResource.getMessage("SVR_35", (Object)inMessage.substring(inMessage.indexOf(": ") + 2));
      logManageFailEvent("delete group " + realmName + ":" + groupName);
    }
    catch(NoSuchRealmException ne) {
      message = "Realm " + realmName + " does not exist!";
      returnHandler = RealmProcessor.IDS_LIST_REALM;
      ServiceLogger.logError(ne);
    }
    catch(BadRealmException be) {
      message = "Realm " + realmName + " is invalid!";
      returnHandler = RealmProcessor.IDS_LIST_REALM;
      ServiceLogger.logError(be);
    }
    catch(NoSuchGroupException ge) {
      message = "Group " + groupName + " does not exist!";
      ServiceLogger.logError(ge);
    }

    if(message != null) {
      printMessage(new String[] {"realm", realmName}, message, returnHandler);
    }
  }

  /**
   * delete members
   * @exception IOException
 * @throws IOException
   */
  private void deleteMembers() throws IOException
  {
    // Scans all parameter names but acts only on those that showGroupMembers built as delete
    // checkboxes.
    Enumeration esenum = request.getParameterNames();

    String realmName = getPropertyIgnoreCase("realm");
    String groupName = getPropertyIgnoreCase("group");
    String message = null;
    while(esenum.hasMoreElements())
    {
      // Names are decoded with HttpUtil.decodeEsc, the counterpart of the encodeEsc that
      // showGroupMembers applies to member names.
      String name = HttpUtil.decodeEsc((String)esenum.nextElement());
      if(!name.startsWith("delete_"))
        continue;

      // parameter names have the form delete_<Type>_<memberName>
      String typedName = name.substring("delete_".length());
      // Splits at the first underscore after the prefix: delete_User_bob gives typedName User_bob,
      // memberName bob and type User; delete_Group_my_team gives memberName my_team, so
      // underscores inside member names survive.
      String memberName = typedName.substring(typedName.indexOf("_") + 1);
      // The admin member cannot be removed from administrators; both names are compared
      // case-sensitively, and the loop goes on to the other checkboxes.
      if(memberName.equals("admin") &&
         groupName.equals("administrators"))
      {
        message = "User " + memberName + " can't be deleted from group " + groupName + ".";
      }
      else
      {
        try
        {
          // The realm and the target group are fetched again for every checked box, and the cast
          // requires a SharedPasswordRealm.
          SharedPasswordRealm realm = (SharedPasswordRealm)Realm.get(realmName);
          Group group = realm.getGroup(groupName);
          String oriName = typedName.substring(0, typedName.indexOf("_"));

          Principal principal = null;
          // Any type prefix that does not start with Group, including the Unknow type that
          // showGroupMembers can emit, is looked up as a user.
          if(oriName.startsWith("Group"))
            principal = realm.getGroup(memberName);
          else
            principal = realm.getUser(memberName);

          // A principal that is not a member is skipped without a message, so a repeated
          // submission does not remove anything a second time.
          if(!group.isMember(principal))
            continue;

          // After removal both the group and the removed principal are saved, with the save method
          // chosen by the principal's runtime class.
          group.removeMember(principal);
          UserDataToolkit.saveGroupProperties((GroupImpl)group);
          if(principal instanceof GroupImpl)
            UserDataToolkit.saveGroupProperties((GroupImpl)principal);
          else
            UserDataToolkit.saveUserProperties((UserImpl)principal);
          logManageSuccessEvent("delete member " + typedName + " from group " +
            realmName + ":" + groupName);
        }
        catch(NoSuchGroupException gre) {
          message = "Group " + memberName + " does not exist!";
          ServiceLogger.logError(gre);
        }
        catch(NoSuchUserException ue) {
          message = "User " + memberName + " does not exist!";
          ServiceLogger.logError(ue);
        }
        catch(NoSuchRealmException ne) {
          message = "Realm " + realmName + " does not exist!";
          ServiceLogger.logError(ne);
        }
        catch(BadRealmException be) {
          message = "Realm " + realmName + " is invalid!";
          ServiceLogger.logError(be);
        }
        catch(IOException ie)
        {
          message = "Save group properties failed!";
          ServiceLogger.logError(ie);
        }
      }

      // An error page is written for this box with action as the return handler, and processing
      // continues with the remaining parameters.
      if(message != null) {
        printMessage(new String[] {"realm", realmName, "group", groupName}, message, action);
      }
    }

    // The member page is rendered after the loop whether or not any box was processed.
    showGroupMembers();
  }

  /**
   * add members
   * @exception IOException
 * @throws IOException
   */
  private void addMembers() throws IOException
  {
    Enumeration esenum = request.getParameterNames();

    String realmName = getPropertyIgnoreCase("realm");
    String groupName = getPropertyIgnoreCase("group");

    while(esenum.hasMoreElements())
    {
      // message is reset for every parameter, so each error page reflects only the current box.
      String message = null;
      String name = HttpUtil.decodeEsc((String)esenum.nextElement());
      if(!name.startsWith("add_"))
        continue;

      // parameter names have the form add_<Type>_<memberName>
      String typedName = name.substring("add_".length());
      // Parsed the same way as in deleteMembers: add_Group_staff gives typedName Group_staff and
      // memberName staff, which is then looked up with getGroup.
      String memberName = typedName.substring(typedName.indexOf("_") + 1);

      try
      {
        // Only Realm and Group methods are used here, so, unlike deleteMembers, no
        // SharedPasswordRealm cast is made.
        Realm realm = Realm.get(realmName);
        Group group = realm.getGroup(groupName);
        String oriName = typedName.substring(0, typedName.indexOf("_"));

        Principal principal = null;
        if(oriName.startsWith("Group"))
          principal = realm.getGroup(memberName);
        else
          principal = realm.getUser(memberName);

        // An existing member is left alone without a message; otherwise the boolean from addMember
        // decides between saving both sides and the SVR_36 message, which names the typed member
        // and the group.
        if(group.isMember(principal)) ;
        else if(group.addMember(principal))
        {
          UserDataToolkit.saveGroupProperties((GroupImpl)group);
          if(principal instanceof GroupImpl)
            UserDataToolkit.saveGroupProperties((GroupImpl)principal);
          else
            UserDataToolkit.saveUserProperties((UserImpl)principal);
          logManageSuccessEvent("add member " + typedName + " to group " + realmName +
                                ":" + groupName);
        }
        else
        {
          message = JSvrResource.getMessage("SVR_36", new String[] {typedName, groupName});
        }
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
      catch(NoSuchGroupException ge)
      {
        // This failure is reported but not logged, unlike the other failures.
        message = "Group " + groupName + " does not exist!";
      }
      catch(NoSuchUserException ue)
      {
        message = "User " + typedName + " does not exist!";
        ServiceLogger.logError(ue);
      }
      catch(IOException ie)
      {
        message = "Save group properties failed!";
        ServiceLogger.logError(ie);
      }

      if(message != null) {
        printMessage(new String[] {"realm", realmName, "group", groupName}, message, action);
      }
    }

    // The member page is rendered after the loop, so the response shows the membership after all
    // additions.
    showGroupMembers();
  }

  /**
   * list all members of the group
   * @exception IOException
 * @throws IOException
   */
  private void showGroupMembers() throws IOException
  {
    // Reads realm and group straight from the request, so after addMembers or deleteMembers it
    // shows the group those handlers just changed.
    String realmName = request.getParameter("realm");
    String groupName = request.getParameter("group");
    String message = null;
    try
    {
      // The cast requires a SharedPasswordRealm; Realm.get and getGroup failures are handled by
      // the catch blocks below.
      SharedPasswordRealm realm = (SharedPasswordRealm)Realm.get(realmName);

      Group group = realm.getGroup(groupName);

      // message serves as the page buffer here and as the error text in the catch blocks; it is
      // set to null after writing so the final check prints nothing on success.
      message = "";
      message += "<script>";
      // The script toggles the visibility of the allList block; init calls show once on load
      // unless document.layers exists, which flips the block's initial state.
      message += "NS4 = (document.layers) ? 1 : 0;";
      message += "function init(){";
      message += "    if (!NS4){";
      message += "        show();";
      message += "    }";
      message += "}";
      message += "function show() {";
      message += "    if (allList.style.visibility == \"hidden\")";
      message += "        allList.style.visibility = \"visible\";";
      message += "    else ";
      message += "        allList.style.visibility = \"hidden\";";
      message += "}";
      message += "</script>";
      message += "<html>";
      message += "<head>";
      message += "<title>Edit Group Members</title>";
      message += "</head>";
      message += "<body onLoad=\"init()\">";
      message += "<table width=100% border=0>";
      message += "  <tbody>";
      message += "    <tr>";
      message += "      <td width=32%><strong><font face=Arial>Edit Group Members</font></strong></td>";
      message += "      <td width=68%>";
      message += "        <p align=right><font face=Arial><small>Selected Realm:[" + escapeHtml(realmName) + "] &nbsp;Group:[" + escapeHtml(groupName) + "]</small></font></p>";
      message += "      </td>";
      message += "    </tr>";
      message += "  </tbody>";
      message += "</table>";
      message += "<hr>";
      message += "<p align=left><font face=Arial>Member list:</font></p>";
      message += "<form >";

      message += " <input type=\"hidden\" name=\"realm\" value=\"" + escapeHtml(realmName) + "\">";
      message += " <input type=\"hidden\" name=\"group\" value=\"" + escapeHtml(groupName) + "\">";
      message += "<table border=1 width=100% bordercolor=#C0C0C0 cellspacing=0 cellpadding=0 bordercolorlight=#C0C0C0 bordercolordark=#C0C0C0>";
      message += "  <tr>";
      message += "    <td width=6% bgcolor=#5095ba><font color=#FFFFFF face=Arial><b>&nbsp;</b></font></td>";
      message += "    <td width=60% bgcolor=#5095ba><font color=#FFFFFF face=Arial size=2><b>&nbsp;Name</b></font></td>";
      message += "    <td width=34% bgcolor=#5095ba><font color=#FFFFFF face=Arial size=2><b>&nbsp;Type</b></font></td>";
      message += "  </tr>";
      // The first table lists current members, each typed by runtime class; a principal that is
      // neither a User nor a Group is labelled Unknow.
      for(Enumeration m = group.members(); m.hasMoreElements();)
      {
        Principal principal = (Principal)m.nextElement();
        String principalName = principal.getName();
        String type = "Unknow";
        if(principal instanceof User)
          type = "User";
        else if(principal instanceof Group)
          type = "Group";

        // For any group other than everyone, each member gets a delete checkbox named
        // delete_<type>_<encoded name>, which deleteMembers parses back.
        if(!groupName.equalsIgnoreCase("everyone"))
        {//everyone is all users, allow not to delete any member
          message += "  <tr>";
          message += "    <td width=6% align=center>";
          message += "      <font face=Arial size=2><input type=checkbox name=delete_" +
                     type + "_" + HttpUtil.encodeEsc(principalName) + " value=ON></font></td>";
          message += "    <td width=60%><font face=Arial size=2>&nbsp;" + escapeHtml(principalName) + "</font></td>";
          message += "    <td width=34%><font face=Arial size=2>&nbsp;" + type + "</font></td>";
          message += "  </tr>";
        }
        else if(!type.equalsIgnoreCase("Group"))
        {
          message += "  <tr>";
          message += "    <td width=6% align=center>";
          message += "      <font face=Arial size=2></font></td>";
          message += "    <td width=60%><font face=Arial size=2>&nbsp;" + escapeHtml(principalName) + "</font></td>";
          message += "    <td width=34%><font face=Arial size=2>&nbsp;" + type + "</font></td>";
          message += "  </tr>";
        }
      }
      message += "  <tr>";
      message += "    <td width=100% colspan=3>";
      // everyone gets an OK button back to the group list in place of Delete.
      if(!groupName.equalsIgnoreCase("everyone"))
        message += "      <p align=right><input type=submit value=Delete name=button" + IDS_DELETE_MEMBER + "></td>";
      else
        message += "      <p align=right><input type=submit value=OK name=button" + IDS_LIST_GROUP + "></td>";
      message += "  </tr>";
      message += "</table>";
      message += "</form>";

      // The Add member link toggles the allList block; everyone has no such link, but the add form
      // below is still generated.
      if(!groupName.equalsIgnoreCase("everyone"))
      {
        message += "<p align=left><a onclick=\"show()\"><font face=Arial size=2>&nbsp;<img border=0 src=" +
                   getImage("create") + " width=18 height=13>Add member</font></a></p>";
      }
      message += "<div ID=allList>";
      message += "<form >";
      message += " <input type=\"hidden\" name=\"realm\" value=\"" + escapeHtml(realmName) + "\">";
      message += " <input type=\"hidden\" name=\"group\" value=\"" + escapeHtml(groupName) + "\">";
      message += "<table border=1 width=100% bordercolor=#C0C0C0 cellspacing=0 cellpadding=0 bordercolorlight=#C0C0C0 bordercolordark=#C0C0C0>";
      message += "  <tr>";
      message += "    <td width=6% bgcolor=#5095ba><font color=#FFFFFF face=Arial><b>&nbsp;</b></font></td>";
      message += "    <td width=60% bgcolor=#5095ba><font color=#FFFFFF face=Arial size=2><b>&nbsp;Name</b></font></td>";
      message += "    <td width=34% bgcolor=#5095ba><font color=#FFFFFF face=Arial size=2><b>&nbsp;Type</b></font></td>";
      message += "  </tr>";
      // Candidate users are every realm user for which isMember is false, offered as
      // add_User_<encoded name> checkboxes.
      for(Enumeration m = realm.getUsers(); m.hasMoreElements();)
      {
        User user = (User)m.nextElement();
        if(!group.isMember(user))
        {
          message += "  <tr>";
          message += "    <td width=6% align=center>";
          message += "      <font face=Arial size=2><input type=checkbox name=add_User_" + HttpUtil.encodeEsc(user.getName()) + " value=ON></font></td>";
          message += "    <td width=60%><font face=Arial size=2>&nbsp;" + escapeHtml(user.getName()) + "</font></td>";
          message += "    <td width=34%><font face=Arial size=2>&nbsp;User</font></td>";
          message += "  </tr>";
        }
      }
      for(Enumeration g = realm.getGroups(); g.hasMoreElements();)
      {
        Group groupMem = (Group)g.nextElement();
        // Candidate groups exclude this group itself, compared ignoring case, as well as groups
        // that are already members.
        if(!groupMem.getName().equalsIgnoreCase(groupName) &&
           !group.isMember(groupMem))
        {
          message += "  <tr>";
          message += "    <td width=6% align=center>";
          message += "      <font face=Arial size=2><input type=checkbox name=add_Group_" + HttpUtil.encodeEsc(groupMem.getName()) + " value=ON></font></td>";
          message += "    <td width=60%><font face=Arial size=2>&nbsp;" + escapeHtml(groupMem.getName()) + "</font></td>";
          message += "    <td width=34%><font face=Arial size=2>&nbsp;Group</font></td>";
          message += "  </tr>";
        }
      }
      message += "  <tr>";
      message += "    <td width=100% colspan=3>";
      message += "      <p align=right><input type=submit value=Add name=button" + IDS_ADD_MEMBER + "></td>";
      message += "  </tr>";
      message += "</table>";
      message += "</form>";
      message += "</div>";
      message += "</body>";
      message += "</html>";

      writeResponse(message);
      // Clearing message here keeps the error branch below from running after a successful write.
      message = null;
    }
    catch(NoSuchRealmException nre)
    {
      message = "Realm " + realmName + " does not exist!";
      ServiceLogger.logError(nre);
    }
    catch(BadRealmException bre)
    {
      message = "Realm " + realmName + " is invalid!";
      ServiceLogger.logError(bre);
    }
    catch(NoSuchGroupException gre)
    {
      message = "Group " + groupName + " does not exist!";
      ServiceLogger.logError(gre);
    }

    if(message != null) {
      // Errors return to action, the event that led to this page.
      printMessage(new String[] {"realm", realmName, "group", groupName}, message, action);
    }
  }
}
