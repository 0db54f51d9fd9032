/*
 * Runs the ACL administration pages of a servlet-based console. processEvent matches an action
 * name, ignoring case, to one handler. Each handler reads realm, ACL and member values from
 * request parameters or the inherited property lookup, changes the realm's ACL objects, saves them
 * with UserDataToolkit and writes the next HTML page. The generated forms post back names that
 * other handlers here parse, such as delete_ and add_User_ checkboxes and numbered allow/deny/none
 * radios, so a page and the code that parses it must change together. ACL entries are read or
 * edited while holding the ACL's monitor. Failures are logged and shown as a message page.
 */
package jet.server.rc;

import java.io.IOException;
import java.security.Principal;
import java.security.acl.Acl;
import java.security.acl.AclEntry;
import java.security.acl.Group;
import java.security.acl.NotOwnerException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.JSvrResource;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.NoSuchAclException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.http.HttpUtil;
import jet.server.log.ServiceLogger;
import jet.server.userman.AclEntryImpl;
import jet.server.userman.AclImpl;
import jet.server.userman.PermissionImpl;
import jet.server.userman.Permissions;
import jet.server.userman.Realm;
import jet.server.userman.Resource;
import jet.server.userman.SharedPasswordRealm;
import jet.server.userman.User;
import jet.server.userman.UserDataToolkit;
import jet.util.MiscTools;

/**
 * The class process request actions related to Access Control List.<br>
 */
public class AclProcessor extends ActionProcessor {

    // Input event/action
    public static String IDS_LIST_ACL = "ListAcl";
    /**
     * Each value in this group has two roles. processEvent matches it as an event, and the
     * generated pages use it as a link target or as the suffix of a submit button name ("button" +
     * value). Renaming a value therefore changes both what the browser sends and what is
     * dispatched.
     */
    public static String IDS_NEW_ACL = "NewAcl";
    public static String IDS_ADD_ACL_MEMBER = "AddAclMember";
    public static String IDS_EDIT_ACL = "EditAcl";
    public static String IDS_REQUEST_NEW_ACL = "RequestNewAcl";
    public static String IDS_REQUEST_EDIT_ACL = "RequestEditAcl";
    public static String IDS_REMOVE_ACL = "RemoveAcl";
    public static String IDS_REMOVE_ACL_MEMBER = "RemoveAclMember";
    public static String IDS_REQUEST_REMOVE_ACL = "RequestRemoveAcl";
    public static String IDS_LIST_PERMISSION = "ListPermission";
    public static String IDS_ADD_PERMISSION = "AddPermission";
    public static String IDS_APPLY_PERMISSION = "ApplyPermission";
    public static String IDS_REQUEST_ADD_PERMISSION = "RequestAddPermission";
    public static String IDS_DELETE_PERMISSION = "DeletePermission";
    /**
     * The pages send back the string value, not the field name. This one sends "EditAclMember" and
     * opens the member editor; the next one sends "EditMemberPermission" and opens the per-member
     * permission radios.
     */
    public static String IDS_REQUEST_EDIT_ACL_MEMBER = "EditAclMember";
    public static String IDS_REQUEST_EDIT_MEMBER_PERMISSION = "EditMemberPermission";

    /**
     * Default constructor.<br>
     */
    public AclProcessor() {
        // Registers each of the sixteen action names in the inherited actions vector, in the same
        // order as the constants above.
        actions.addElement(IDS_LIST_ACL);
        actions.addElement(IDS_NEW_ACL);
        actions.addElement(IDS_ADD_ACL_MEMBER);
        actions.addElement(IDS_EDIT_ACL);
        actions.addElement(IDS_REQUEST_NEW_ACL);
        actions.addElement(IDS_REQUEST_EDIT_ACL);
        actions.addElement(IDS_REMOVE_ACL);
        actions.addElement(IDS_REMOVE_ACL_MEMBER);
        actions.addElement(IDS_REQUEST_REMOVE_ACL);
        actions.addElement(IDS_LIST_PERMISSION);
        actions.addElement(IDS_ADD_PERMISSION);
        actions.addElement(IDS_APPLY_PERMISSION);
        actions.addElement(IDS_REQUEST_ADD_PERMISSION);
        actions.addElement(IDS_DELETE_PERMISSION);
        actions.addElement(IDS_REQUEST_EDIT_ACL_MEMBER);
        actions.addElement(IDS_REQUEST_EDIT_MEMBER_PERMISSION);
    }

    /**
     * Process the event.<br>
     *
     * @param event The user action.
     * @param props The additional properties.
     * @param request The servlet request.
     * @param response The servlet response.
     */
    public void processEvent(String event, Properties props, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The base call runs before dispatch, so whatever it prepares is already in place when any
        // handler below reads inherited state such as request or action.
        super.processEvent(event, props, request, response);

        // Only one branch runs, and an unmatched event does nothing beyond the base call.
        // IDS_EDIT_ACL goes to createAcl, which renames an existing ACL. IDS_ADD_PERMISSION and
        // IDS_APPLY_PERMISSION share editAclPermissions and differ only in which page is shown
        // after saving.
        if (event.equalsIgnoreCase(IDS_LIST_ACL)) {
            // Show the ACL list
            showAclList(null);
        } else if (event.equalsIgnoreCase(IDS_NEW_ACL)) {
            // Create an ACL
            createAclWithCheck();
        } else if (event.equalsIgnoreCase(IDS_ADD_ACL_MEMBER)) {
            // Add members to Acl
            addAclMembers();
        } else if (event.equalsIgnoreCase(IDS_EDIT_ACL)) {
            // Rename an Acl
            createAcl();
        } else if (event.equalsIgnoreCase(IDS_REQUEST_NEW_ACL)) {
            // Request a new ACL
            showNewAclForm();
        } else if (event.equalsIgnoreCase(IDS_REQUEST_EDIT_ACL)) {
            // Request the form to edit an ACL
            showEditAclForm();
        } else if (event.equalsIgnoreCase(IDS_REMOVE_ACL)) {
            // Delete Acl
            removeAcl();
        } else if (event.equalsIgnoreCase(IDS_REMOVE_ACL_MEMBER)) {
            // Delete Acl members
            deleteAclMembers();
        } else if (event.equalsIgnoreCase(IDS_REQUEST_REMOVE_ACL)) {
            // Confirm deleting an Acl
            confirmRemoveAcl();
        } else if (event.equalsIgnoreCase(IDS_LIST_PERMISSION)) {
            // Show Acl permissions
            showAclPermissions();
        } else if (event.equalsIgnoreCase(IDS_ADD_PERMISSION)) {
            // Edit ACL permissions
            editAclPermissions(false);
        } else if (event.equalsIgnoreCase(IDS_APPLY_PERMISSION)) {
            // Edit ACL permissions
            editAclPermissions(true);
        } else if (event.equalsIgnoreCase(IDS_REQUEST_ADD_PERMISSION)) {
            // Show Dialog to edit ACL permissions for a certain member
            showEditMemberPermissions();
        } else if (event.equalsIgnoreCase(IDS_DELETE_PERMISSION)) {
            // delete permission of a certain member in a certain Acl
            deleteMemberPermission();
        } else if (event.equalsIgnoreCase(IDS_REQUEST_EDIT_ACL_MEMBER)) {
            // Edit the members of Acl
            showEditAclMembers();
        } else if (event.equalsIgnoreCase(IDS_REQUEST_EDIT_MEMBER_PERMISSION)) {
            // Show Dialog to edit ACL permissions for a certain member
            showEditUserPermissions();
        }
    }

    /**
     * Delete members from an ACL.<br>
     *
     */
    private

        void deleteAclMembers()
    throws IOException
    {
        // The realm comes only from the property lookup here. The ACL name is decoded because the
        // member page sends it in the encodeEsc form.
        String aclRealm = getPropertyIgnoreCase("realm");
        String aclName = HttpUtil.decodeEsc(getPropertyIgnoreCase("acl"));
        String errMsg = null;

        // Only ticked checkboxes reach the server, so the names enumerated here are the members
        // the user chose to drop, plus unrelated fields that the prefix test below skips.
        Enumeration enumeration = request.getParameterNames();
        Realm realm = null;

        try
        {
            realm = Realm.get(aclRealm);

            AclImpl acl = (AclImpl) realm.getAcl(aclName);

            while (enumeration.hasMoreElements())
            {
                String paramName = HttpUtil.decodeEsc((String) enumeration.nextElement());

                // Example: the parameter "delete_alice" passes this test, and the substring below
                // leaves memberName = "alice".
                if (!paramName.startsWith("delete_"))
                    continue;

                String memberName = paramName.substring("delete_".length());

                // A fresh enumeration is taken for each chosen member. Every entry whose principal
                // name equals it, ignoring case, is removed. This covers both the allow and the
                // deny entry a member may have.
                Enumeration entries = acl.entries();
                while (entries.hasMoreElements())
                {
                    AclEntry aclEntry = (AclEntry) entries.nextElement();
                    if (aclEntry.getPrincipal().getName().equalsIgnoreCase(memberName))
                        acl.removeEntry(null, aclEntry);
                }
            }

            try
            {
                // The file is saved once, after all removals, so one failed write leaves the
                // in-memory ACL changed but not stored. The error message says so.
                UserDataToolkit.saveAclProperties(acl);
            }
            catch (IOException ioe)
            {
                errMsg = "Save ACL properties file failed!";
                ServiceLogger.logError(ioe);
            }

            if (errMsg != null)
                printMessage(new String[] {"realm", aclRealm, "ACL", aclName}, errMsg, action);

            // Redisplays the member editor for the same ACL. showEditAclMembers reads realm and
            // acl from the request first and falls back to properties.
            showEditAclMembers();
        }
        catch (Throwable th)
        {
            // Any failure, including an unknown realm or ACL, is only logged here and no page is
            // written.
            ServiceLogger.logError(th);
        }
    }

    /**
     * Add members to an ACL.<br>
     *
     */
    private

        void addAclMembers()
    throws IOException
    {
        Enumeration enumeration = request.getParameterNames();
        String errMsg = null;
        // Request parameters are preferred over the property lookup. The ACL parameter is decoded
        // from its encodeEsc form; the property fallback is used as is.
        String aclRealm = request.getParameter("realm");
        if (aclRealm == null)
            aclRealm = getPropertyIgnoreCase("realm");
        String aclName = HttpUtil.decodeEsc(request.getParameter("acl"));
        if (aclName == null)
            aclName = getPropertyIgnoreCase("acl");


        Realm realm = null;

        try
        {
            realm = Realm.get(aclRealm);

            AclImpl acl = (AclImpl) realm.getAcl(aclName);

            while (enumeration.hasMoreElements())
            {
                // Example: "add_Group_dev_team" loses "add_" to become "Group_dev_team". Cutting
                // after the first underscore then gives "dev_team", so underscores inside the name
                // survive while the User/Group tag is dropped.
                String paramName = HttpUtil.decodeEsc((String) enumeration.nextElement());

                if (!paramName.startsWith("add_"))
                    continue;

                String memberName = paramName.substring("add_".length());
                // The member data format is [User|Group]_xxxxxx
                memberName = memberName.substring(memberName.indexOf("_")+1);

                // The entry is built from the bare name plus the realm name. Whether the member is
                // a user or a group is not passed on from here.
                AclEntryImpl entry = new AclEntryImpl(memberName);
                entry.setRealmName(aclRealm);

                // The owner argument is null. A NotOwnerException raised by the ACL is caught
                // below.
                acl.addEntry(null, entry);
            }

            try
            {
                // Saved once after every ticked member has been added.
                UserDataToolkit.saveAclProperties(acl);
            }
            catch (IOException ioe)
            {
                errMsg = "Save ACL properties file failed!";
                ServiceLogger.logError(ioe);
            }

            if (errMsg != null)
                printMessage(new String[] {"realm", aclRealm, "ACL", aclName}, errMsg, action);

            // After a successful add the member editor is shown again, so the new names move from
            // the candidate list into the member list.
            showEditAclMembers();
        }
        catch (NoSuchRealmException noRealm)
        {
            // These handlers record a message and a follow-up action and log the exception; only
            // the exception is recorded, and no page is written in this method's catch paths.
            errMsg = "Realm " + aclRealm + " does not exist!";
            action = RealmProcessor.IDS_LIST_REALM;
            ServiceLogger.logError(noRealm);
        }
        catch (BadRealmException badRealm)
        {
            errMsg = "Realm " + aclRealm + " is invalid!";
            action = RealmProcessor.IDS_LIST_REALM;
            ServiceLogger.logError(badRealm);
        }
        catch (NoSuchAclException noAcl)
        {
            errMsg = "ACL " + aclName + " does not exist!";
            action = IDS_LIST_ACL;
            ServiceLogger.logError(noAcl);
        }
        catch (NotOwnerException notOwner)
        {
            errMsg = "NotOwnerException:" + notOwner;
            ServiceLogger.logError(notOwner);
        }
    }

    /**
     * Displays the members' list of an ACL and the users and groups that can be added to it.
     */
    private

        void showEditAclMembers()
    throws IOException
    {
        String errMsg = null;
        String html = "";

        // Request parameters win. Only the property fallback of the ACL name is decoded; the
        // request value is used as sent.
        String aclRealm = request.getParameter("realm");
        String aclName = request.getParameter("acl");
        if (aclRealm == null)
            aclRealm = getPropertyIgnoreCase("realm");
        if (aclName == null)
            aclName = HttpUtil.decodeEsc(getPropertyIgnoreCase("acl"));

        try
        {
            // The realm is cast to SharedPasswordRealm because its user and group enumerations are
            // needed further down.
            SharedPasswordRealm realm = (SharedPasswordRealm)Realm.get(aclRealm);
            AclImpl acl = (AclImpl) realm.getAcl(aclName);

            // show() toggles the allList div. Its visibility starts empty, which is not "hidden",
            // so the first call hides it. init() therefore hides the add list on load, except
            // where document.layers exists, and each click on "Add member" flips it.
            html += "<script>";
            html += "NS4 = (document.layers) ? 1 : 0;";
            html += "function init(){";
            html += "    if (!NS4){";
            html += "        show();";
            html += "    }";
            html += "}";
            html += "function show() {";
            html += "    if (allList.style.visibility == \"hidden\")";
            html += "        allList.style.visibility = \"visible\";";
            html += "    else ";
            html += "        allList.style.visibility = \"hidden\";";
            html += "}";
            html += "</script>";
            html += "<html>";
            html += "<head>";
            html += "<title>Edit Group Members</title>";
            html += "</head>";
            html += "<body onLoad=\"init()\">";
            html += "<table width=100% border=0>";
            html += "  <tbody>";
            html += "    <tr>";
            html += "      <td width=32%><strong><font face=Arial>Edit ACL Members</font></strong></td>";
            html += "      <td width=68%>";
            html += "        <p align=right><font face=Arial><small>Selected Realm:[" + escapeHtml(aclRealm) + "] &nbsp;ACL:[" + escapeHtml(aclName) + "]</small></font></p>";
            html += "      </td>";
            html += "    </tr>";
            html += "  </tbody>";
            html += "</table>";
            html += "<hr>";
            html += "<p align=left><font face=Arial>Member list:</font></p>";
            html += "<form >";
            html += "<table border=1 width=100% bordercolor=#C0C0C0 cellspacing=0 cellpadding=0 bordercolorlight=#C0C0C0 bordercolordark=#C0C0C0>";
            html += "  <tr>";
            html += "    <td width=62 bgcolor=#5095ba align=center><font color=#FFFFFF face=Arial><b style=\"font-size=12px\">&nbsp;</b></font></td>";
            html += "    <td width=151 bgcolor=#5095ba><font color=#FFFFFF face=Arial><b style=\"font-size=12px\">&nbsp;Name</b></font></td>";
            html += "    <td width=172 bgcolor=#5095ba><font color=#FFFFFF face=Arial><b style=\"font-size=12px\">&nbsp;Type</b></font></td>";
            html += "    <td width=305 bgcolor=#5095ba>&nbsp;</td>";
            html += "  </tr>";
            
            // Names are collected once each, because a member may hold both a positive and a
            // negative entry. The same vector later keeps current members out of the candidate
            // lists.
            Enumeration entriesEnum = acl.entries();
            Vector aclEntries = new Vector();
            while (entriesEnum.hasMoreElements())
            {
                AclEntry aclEntry = (AclEntry) entriesEnum.nextElement();
                // Entries without a principal are neither listed nor counted as members.
                if (aclEntry.getPrincipal() == null)
                    continue;
                
                String entryName = aclEntry.getPrincipal().getName();
                if (aclEntries.contains(entryName))
                    continue;
                
                aclEntries.addElement(entryName);
                
                // The type is shown from the principal's class. Any principal that is neither a
                // User nor a Group keeps the literal text set here.
                String entryType = "Unknow";
                Principal entry = aclEntry.getPrincipal();
                if (entry instanceof User)
                    entryType = "User";
                else if (entry instanceof Group)
                    entryType = "Group";
                    
                html += "  <tr>";
                html += "    <td width=62 align=center>";
                // The checkbox name is "delete_" plus the encoded member name, which
                // deleteAclMembers decodes and strips back to the bare name.
                html += "      <font face=Arial size=2><input type=checkbox name=delete_" + HttpUtil.encodeEsc(entryName) + " value=ON></font></td>";
                html += "    <td width=151><font face=Arial size=2>&nbsp;" + escapeHtml(entryName) + "</font></td>";
                html += "    <td width=172><font face=Arial size=2>&nbsp;" + entryType + "</font></td>";
                // The Permissions link sends member as Type_name, for example "User_alice".
                // showEditUserPermissions splits that value at the first underscore into type and
                // name.
                html += "    <td width=305><font face=Arial size=2>&nbsp;<a href=\"" + IDS_REQUEST_EDIT_MEMBER_PERMISSION + "?realm=" + escapeHtml(aclRealm) +
                                                                                 "&acl=" + escapeHtml(HttpUtil.encodeEsc(aclName)) + "&member=" + entryType + "_" + escapeHtml(HttpUtil.encodeEsc(entryName)) + "\">Permissions</a></font></td>";
                html += "  </tr>";
            }
            
            html += "  <tr>";
            html += "    <td width=\"100%\" colspan=\"4\">";
            // The submit button's name carries IDS_REMOVE_ACL_MEMBER, so pressing it dispatches to
            // deleteAclMembers.
            html += "      <p align=right><input type=submit value=Delete name=button" + IDS_REMOVE_ACL_MEMBER + "></td>";
            html += "  </tr>";
            html += "</table>";
            
            // The anchor has no href and only runs show(), toggling the candidate list below.
            html += "<p align=left><a onclick=\"show()\"><font face=Arial size=2>&nbsp;<img border=0 src=" + getImage("create") + " width=18 height=13>Add member</font></a></p>";
            html += "<div ID=allList>";
            html += "<form >";
            // The candidate form repeats realm and acl as hidden fields so that addAclMembers can
            // read them from the request.
            html += " <input type=\"hidden\" name=\"realm\" value=\"" + escapeHtml(aclRealm) + "\">";
            html += " <input type=\"hidden\" name=\"acl\" value=\"" + escapeHtml(aclName) + "\">";
            html += "<table border=1 width=100% bordercolor=#C0C0C0 cellspacing=0 cellpadding=0 bordercolorlight=#C0C0C0 bordercolordark=#C0C0C0>";
            html += "  <tr>";
            html += "    <td width=6% bgcolor=#5095ba><font color=#FFFFFF face=Arial><b>&nbsp;</b></font></td>";
            html += "    <td width=60% bgcolor=#5095ba><font color=#FFFFFF face=Arial size=2><b>&nbsp;Name</b></font></td>";
            html += "    <td width=34% bgcolor=#5095ba><font color=#FFFFFF face=Arial size=2><b>&nbsp;Type</b></font></td>";
            html += "  </tr>";

            // Users already present are skipped by an exact, case-sensitive name match. Each
            // remaining user gets an "add_User_" checkbox.
            Enumeration users = realm.getUsers();
            while (users.hasMoreElements())
            {
                User user = (User)users.nextElement();
                if (aclEntries.contains(user.getName()))
                    continue;
                html += "  <tr>";
                html += "    <td width=6% align=center>";
                html += "      <font face=Arial size=2><input type=checkbox name=add_User_" + HttpUtil.encodeEsc(user.getName()) + " value=ON></font></td>";
                html += "    <td width=60%><font face=Arial size=2>&nbsp;" + escapeHtml(user.getName()) + "</font></td>";
                html += "    <td width=34%><font face=Arial size=2>&nbsp;User</font></td>";
                html += "  </tr>";                        
            }

            // Groups are filtered the same way and tagged "add_Group_". addAclMembers drops the
            // tag before creating the entry.
            Enumeration groups = realm.getGroups();
            while (groups.hasMoreElements())
            {
                Group group = (Group)groups.nextElement();
                if (aclEntries.contains(group.getName()))
                    continue;
                html += "  <tr>";
                html += "    <td width=6% align=center>";
                html += "      <font face=Arial size=2><input type=checkbox name=add_Group_" + HttpUtil.encodeEsc(group.getName()) + " value=ON></font></td>";
                html += "    <td width=60%><font face=Arial size=2>&nbsp;" + escapeHtml(group.getName()) + "</font></td>";
                html += "    <td width=34%><font face=Arial size=2>&nbsp;Group</font></td>";
                html += "  </tr>";     			
            }


            html += "  <tr><td width=\"100%\" colspan=\"3\">";
            // The Add button carries IDS_ADD_ACL_MEMBER, which dispatches to addAclMembers.
            html += "      <p align=right><input type=submit value=Add name=button" + IDS_ADD_ACL_MEMBER + ">";
            html += "  </td></tr>";
            html += "</table>";
            html += "</form>";
            html += "</div>";

            html += "</body>";
            html += "</html>";
            writeResponse(html);
        }
        catch (NoSuchRealmException noRealm)
        {
            errMsg = "Realm " + aclRealm + " does not exist!";
            ServiceLogger.logError(noRealm);
        }
        catch (BadRealmException badRealm)
        {
            errMsg = "Realm " + aclRealm + " is invalid!";
            ServiceLogger.logError(badRealm);
        }
        catch (NoSuchAclException noAcl)
        {
            errMsg = "ACL " + aclName + " is invalid!";
            ServiceLogger.logError(noAcl);
        }

        // The inherited action names the follow-up page offered with the error message.
        if (errMsg != null)
            printMessage(new String[] {"realm", aclRealm, "ACL", aclName}, errMsg, action);
    }

    /**
     * Displays the permissions dialog for the selected member. The permissions data is initialized
     * by using the specified ACL.
     */
    private

        void showEditUserPermissions()
    throws IOException
    {
        // member may arrive encoded from a link such as "User_alice", or unencoded through the
        // property fallback.
        String member = HttpUtil.decodeEsc(request.getParameter("member"));
        if (member == null)
            member = getPropertyIgnoreCase("member");
        // memberName is taken from the hidden field when this page is redisplayed after Apply.
        // Otherwise it is the text after the first underscore. With no underscore, indexOf gives
        // -1 and the whole value is kept.
        String memberName = getPropertyIgnoreCase("memberName");
        if (memberName == null)
            memberName = member.substring(member.indexOf("_") + 1);
        // A "member" value without an underscore comes from the permission panel, where a name in
        // brackets is a group and any other name is a user.
        String memberType = (member.indexOf("_") < 0) ? (member.startsWith("[") ? "Group" : "User") : member.substring(0, member.indexOf("_"));
        String aclRealm = request.getParameter("realm");
        if (aclRealm == null)
            aclRealm = getPropertyIgnoreCase("realm");
        String aclName = request.getParameter("acl");
        if (aclName == null)
            aclName = getPropertyIgnoreCase("acl");
        String errMsg = null;
        // Errors about a missing user or group return to the permission panel. Realm and ACL
        // errors switch to their own list pages below.
        String preAction = IDS_LIST_PERMISSION;
        String html = "";

        try
        {
            Principal entry = null;

            final Realm realm = Realm.get(aclRealm);
            
            // The user or group lookup is done while holding the realm's monitor.
            synchronized (realm)
            {                             
                // Any member whose type is not "User" is looked up as a group.
                if (memberType.equals("User"))
                   entry = realm.getUser(memberName);
                else
                   entry = realm.getGroup(memberName);
            }           

            // The ACL is looked up only after the member, so a missing member is reported before a
            // missing ACL.
            Acl acl = realm.getAcl(aclName);

            Vector allowVct = new Vector();
            Vector denyVct = new Vector();

            // Entries are compared with the looked-up principal by identity. Only entries holding
            // that exact object contribute their permission names.
            synchronized (acl)
            {            
                for (Enumeration ents = acl.entries(); ents.hasMoreElements();)
                {
                    AclEntryImpl entryref = (AclEntryImpl) ents.nextElement();
                    if (entryref.getPrincipal() != entry) // get user permissions from user entries only
                        continue;

                    // Deny entries feed denyVct and allow entries feed allowVct. One name may end
                    // up in both.
                    Vector permVct = (entryref.isNegative() ? denyVct : allowVct);
                    for (Enumeration perms = entryref.permissions(); perms.hasMoreElements();)
                    {
                        PermissionImpl perm = (PermissionImpl)perms.nextElement();
                        permVct.addElement(perm.getName());
                    }
                }
            }        
            
            // These hidden fields carry realm, member, memberName and ACL to the next request.
            // editAclPermissions reads memberName, realm and ACL from them.
            html += "" + "<input type=\"hidden\" name=\"realm\" value=\"" + escapeHtml(aclRealm) + "\">";
            html += "<input type=\"hidden\" name=\"member\" value=\"" + escapeHtml(member) + "\">";
            html += "<input type=\"hidden\" name=\"memberName\" value=\"" + escapeHtml(memberName) + "\">";
            html += "<input type=\"hidden\" name=\"ACL\" value=\"" + escapeHtml(aclName) + "\">";
            html += " <table border=\"0\" width=\"100%\">";
            html += "  <tr>";
            html += "   <td width=\"43%\"><strong><font face=\"Arial\">&nbsp;&nbsp;&nbsp; Edit User's Permissions</font></strong></td>";
            html += "   <td width=\"57%\"><p align=\"right\"><small><font face=\"Arial\">Selected Realm: [" + escapeHtml(aclRealm) +
                    "] &nbsp;";
            html += "   ACL: [" + escapeHtml(aclName) + "]&nbsp; " + escapeHtml(memberType) + ":[" + escapeHtml(memberName) + "]</font></small></td>";
            html += "  </tr>";
            html += " </table>";
            html += " <hr>";
            html += "<table>";

            // n counts permissions in the order Permissions.elements() yields them. It becomes
            // each radio group's name and must match the index editAclPermissions uses.
            int n = 0;
            for (Enumeration persms = Permissions.elements(); persms.hasMoreElements(); n++)
            {
                // .... get permission name
                PermissionImpl perm = (PermissionImpl)persms.nextElement();
                String permname = perm.getName();

                // .... find permission in vector
                int chk = 0;
                // For "read": allowed only gives 0 (Allow checked), denied only gives 1 (Deny),
                // and in both lists or in neither gives 2 (None).
                if (allowVct.contains(permname) == denyVct.contains(permname))
                    chk = 2;            // default permission
                else if (denyVct.contains(permname))
                    chk = 1;            // deny permission

                html += "  <tr>";
                html += "   <td width=\"27%\" height=\"22\" align=\"right\" valign=\"top\"><u><small><font face=\"Arial\">" + permname + ":</font></small></u></td>";
                html += "   <td width=\"73%\" valign=\"top\" align=\"left\" height=\"22\">";
                html += "    <input type=\"radio\" name=\"" + n + "\" value=\"allow\" " + (chk == 0 ? "checked" : "") + ">Allow&nbsp;&nbsp;&nbsp; ";
                html += "    <input type=\"radio\" name=\"" + n + "\" value=\"deny\" " + (chk == 1 ? "checked" : "") + ">Deny &nbsp;&nbsp; ";
                html += "    <input type=\"radio\" name=\"" + n + "\" value=\"none\" " + (chk == 2 ? "checked" : "") + ">None</td>";
                html += "  </tr>";
            }

            html += "  <tr>";
            html += "   <td width=\"27%\" height=\"39\" align=\"right\" valign=\"top\"></td>";
            html += "   <td width=\"73%\" valign=\"bottom\" align=\"left\" height=\"39\">";
            // OK posts IDS_ADD_PERMISSION, which saves through editAclPermissions(false) and
            // returns to the member editor. Cancel returns to the member editor without saving.
            html += "   <input  type=\"submit\" value=\" OK \" name=\"button" + IDS_ADD_PERMISSION + "\">";
            html += "   <input  type=\"submit\" value=\"Cancel\" name=\"button" + IDS_REQUEST_EDIT_ACL_MEMBER + "\"></td>";
            html += "  </tr>";
            html += " </table>";
            writeResponse(html);
        }
        catch (NoSuchRealmException noRealm)
        {
            errMsg = "Realm " + aclRealm + " does not exist!";
            preAction = RealmProcessor.IDS_LIST_REALM;
            ServiceLogger.logError(noRealm);
        }
        catch (BadRealmException badRealm)
        {
            errMsg = "Realm " + aclRealm + " is invalid!";
            preAction = RealmProcessor.IDS_LIST_REALM;
            ServiceLogger.logError(badRealm);
        }
        catch (NoSuchAclException noAcl)
        {
            errMsg = "ACL " + aclName + " does not exist!";
            preAction = IDS_LIST_ACL;
            ServiceLogger.logError(noAcl);
        }
        catch (NoSuchUserException noUser)
        {
            errMsg = "User " + memberName + " does not exist!";
            ServiceLogger.logError(noUser);
        }
        catch (NoSuchGroupException noGroup)
        {
            errMsg = "Group " + memberName + " does not exist!";
            ServiceLogger.logError(noGroup);
        }

        // One message page covers every failure, carrying realm and ACL back with the chosen
        // follow-up action.
        if (errMsg != null)
            printMessage(new String[] {"realm", aclRealm, "ACL", aclName}, errMsg, preAction);
    }

    /**
     * Display the ACL list of the specified realm.<br>
     *
     * @exception IOException Thrown if an I/O error occurs.
     */
    private

        void showAclList(String realmName)
    throws IOException {
        String errMsg = null;
        Realm realm = null;
        String html = "";

        // A null argument means the realm currently being edited. Callers that have just changed
        // an ACL pass its realm explicitly.
        String aclRealm = (realmName == null ? getCurEditRealm() : realmName);

        try {
            realm = Realm.get(aclRealm);

            html += "" + "<html>";
            html += "<head>";
            html += "<title>ACL List</title>";
            html += "</head>";
            html += "<body>";
            html += "<table width=100% border=0>";
            html += "  <tbody>";
            html += "    <tr>";
            html += "      <td width=32%><strong><font face=Arial>&nbsp; ACL List</font></strong></td>";
            html += "      <td width=68%>";
            html += "        <p align=right><small><font face=Arial>Selected Realm: [" + escapeHtml(aclRealm) + "]</font></small></p>";
            html += "      </td>";
            html += "    </tr>";
            html += "  </tbody>";
            html += "</table>";
            html += "<hr>";
            // The create link carries the realm so that showNewAclForm can put it in a hidden
            // field.
            html += "<p align=left><font face=Arial size=2>&nbsp;<a href=\"" + IDS_REQUEST_NEW_ACL + "?realm=" + escapeHtml(aclRealm) + "\"><img border=0 src=" + getImage("create") + " width=18 height=13>Create a new ACL</a></font></p>";
            html += " <input type=\"hidden\" name=\"realm\" value=\"" + escapeHtml(aclRealm) + "\">";
            html += "<table border=1 width=100% bordercolor=#C0C0C0 cellspacing=0 cellpadding=0 bordercolordark=#C0C0C0 bordercolorlight=#C0C0C0>";
            // One row is written for each name returned by the realm, in the realm's order.
            Enumeration aclNames = realm.getAclNames();
            html += "<tr bgcolor=\"#5095ba\">";
            html += "    <td><font color=\"#FFFFFF\" size=2>&nbsp;<font face=\"Arial\"><strong>Name</strong></font></font></td>";
            html += "    <td width = \"40%\"><font color=\"#FFFFFF\" size=2>&nbsp;<font face=\"Arial\"><strong>Members</strong></font></font></td>";
            html += "    <td align=\"center\">&nbsp;</td>";
            html += "  </tr>";
            while (aclNames.hasMoreElements()) {
                String curAcl = (String) aclNames.nextElement();
                html += "  <tr>";
                html += "    <td><font size=2 face=Arial>&nbsp;" + escapeHtml(curAcl) + "</a></font></td>";
                // The members link carries the ACL name encoded, then HTML-escaped for the
                // attribute. showEditAclMembers reads it from the request.
                html += "    <td><font size=2 face=Arial>&nbsp;<a href=\"" + IDS_REQUEST_EDIT_ACL_MEMBER + "?realm=" + escapeHtml(aclRealm) + "&acl=" + escapeHtml(HttpUtil.encodeEsc(curAcl)) + "\">ACL Members</a></font></td>";
                // No Delete link is offered for adminAcl or rootAcl, in any letter case. removeAcl
                // refuses them too.
                if (!(curAcl.equalsIgnoreCase("adminAcl") ||
                    curAcl.equalsIgnoreCase("rootAcl")))

                {
                    html += "    <td width=50 align=center><font size=2 face=Arial><a href=\"" + IDS_REQUEST_REMOVE_ACL + "?realm=" + escapeHtml(aclRealm) + "&acl=" + escapeHtml(HttpUtil.encodeEsc(curAcl)) + "\">Delete</a></font></td>";
                }
                html += "  </tr>";
            }
            html += "</table>";
            html += "</body>";
            html += "</html>";
            writeResponse(html);
        }
        catch (NoSuchRealmException noRealm) {
            errMsg = "Realm " + aclRealm + " does not exist!";
            ServiceLogger.logError(noRealm);
        }
        catch (BadRealmException badRealm) {
            errMsg = "Realm " + aclRealm + " is invalid!";
            ServiceLogger.logError(badRealm);
        }

        // Without a usable realm there is no ACL list to go back to, so the message offers the
        // home page.
        if (errMsg != null)
            printMessage(errMsg, HomeProcessor.IDS_REQUEST_HOME);
    }

    /**
     * Rename an existing ACL.<br>
     */

        private void createAcl()
    throws IOException {
        // ACL is the new name typed in the edit form, and oldAcl is the hidden original name.
        String aclRealm = getPropertyIgnoreCase("realm");
        final String newName = getPropertyIgnoreCase("ACL");
        final String oldName = getPropertyIgnoreCase("oldAcl");
        String errMsg = null;
        String preAction = IDS_LIST_ACL;
        Realm realm = null;

        // A name of only spaces counts as blank. Unlike createAclWithCheck, no character check is
        // made before renaming.
        if (newName.trim().equals("")) {
            errMsg = "ACL name cannot be blank!";
            preAction = IDS_LIST_ACL;
        } else {
            try {
                realm = Realm.get(aclRealm);

                AclImpl acl = null;
                try {
                    // The ACL is fetched by its old name and renamed in place with a null owner.
                    acl = (AclImpl) realm.getAcl(oldName);
                    acl.setName(null, newName);
                } catch (Throwable th) {
                    // A failed lookup or rename is only printed to standard error. acl may stay
                    // null, in which case nothing is saved or shown.
                    th.printStackTrace();
                }

                if (acl != null) {
                    try {
                        UserDataToolkit.saveAclProperties(acl);
                    } catch (IOException ioe) {
                        errMsg = "Save ACL properties file failed!";
                        ServiceLogger.logError(ioe);
                    }

                    // The success log uses the same "create ACL" wording as creation, with the new
                    // name.
                    logManageSuccessEvent("create ACL " + realm.getName() + ":" + newName);
                    showAclList(aclRealm);
                }
            } catch (NoSuchRealmException noRealm) {
                errMsg = "Realm " + aclRealm + " does not exist!";

                ServiceLogger.logError(noRealm);
            } catch (BadRealmException badRealm) {
                errMsg = "Realm " + aclRealm + " is invalid!";

                ServiceLogger.logError(badRealm);
            }
        }

        // Only blank names and realm failures reach this message.
        if (errMsg != null)
            printMessage(new String[] {"realm", aclRealm}, errMsg, preAction);
    }

    /**
     * Create a new ACL after checking its name.<br>
     */
     private void createAclWithCheck()
         throws IOException {
         String aclRealm = getPropertyIgnoreCase("realm");
         String aclName = getPropertyIgnoreCase("ACL");
         String errMsg = null;
         String preAction = IDS_LIST_ACL;
         Realm realm = null;
         // Besides the listed punctuation and the space, tab (9) and line feed (10) are appended,
         // so names containing them are rejected too.
         String restrictedChar = "!#$%^&*()<>[]=\\/|\"?. {}:;" + ((char) 9) + ((char)10);

         if (aclName.trim().equals("")) {
             errMsg = "ACL name cannot be blank!";
             preAction = IDS_LIST_ACL;
         } else if (MiscTools.containChar(aclName, restrictedChar)) {
             // The message shows the printable part of the restricted list, wrapped in quotes.
             errMsg = JSvrResource.getMessage("SVR_43", (Object) "\"!#$%^&*()<>[]=\\/|\"?. {}:;\"");
             preAction = IDS_LIST_ACL;
         } else {
             try {
                 realm = Realm.get(aclRealm);

                 AclImpl acl = null;
                 try {
                     // An existing name is reported as an error, and makeAcl is called only for
                     // new names.
                     if (realm.isAclExist(aclName)) {
                         errMsg = "ACL " + aclName + " already exists!";
                         preAction = IDS_LIST_ACL;
                     } else  {
                         // The new ACL is made with a null owner and starts with no entries.
                         acl = (AclImpl) realm.makeAcl(aclName, null);
                     }
                 } catch (Throwable th) {
                     th.printStackTrace();
                 }

                 // acl stays null when the name exists or creation threw, so the save and the list
                 // page run only for a new ACL.
                 if (acl != null) {
                     try {
                         UserDataToolkit.saveAclProperties(acl);
                     } catch (IOException ioe) {
                         errMsg = "Save ACL properties file failed!";
                         ServiceLogger.logError(ioe);
                     }

                     logManageSuccessEvent("create ACL " + realm.getName() + ":" + aclName);
                     // Shows the list of the realm the ACL was created in, rather than the current
                     // edit realm.
                     showAclList(aclRealm);
                 }
             } catch (NoSuchRealmException noRealm) {
                 errMsg = "Realm " + aclRealm + " does not exist!";

                 ServiceLogger.logError(noRealm);
             } catch (BadRealmException badRealm) {
                 errMsg = "Realm " + aclRealm + " is invalid!";

                 ServiceLogger.logError(badRealm);
             }
         }

         if (errMsg != null)
             printMessage(new String[] {"realm", aclRealm}, errMsg, preAction);
     }


    /**
     * Display input form for edit ACL.<br>
     *
     */

        private void showEditAclForm()
    throws IOException
    {
        // The ACL name arrives encoded in the link and is decoded before being shown and put in
        // the hidden oldAcl field.
        String aclRealm = request.getParameter("realm");
        String aclName = HttpUtil.decodeEsc(request.getParameter("acl"));
        String html = "";
		
        html += "" + "<input type=\"hidden\" name=\"realm\" value=\"" + escapeHtml(aclRealm) + "\">";
        html += "<input type=\"hidden\" name=\"oldAcl\" value=\"" + escapeHtml(aclName) + "\">";
        html += " <table border=\"0\" width=\"100%\">";
        html += "  <tr>";
        html += "   <td width=\"32%\"><strong><font face=\"Arial\">&nbsp;&nbsp;&nbsp; New ACL</font></strong></td>";
        html += "   <td width=\"68%\"><p align=\"right\"><small><font face=\"Arial\">Selected Realm: [" + escapeHtml(aclRealm) + "]" + "</font></small></td>";
        html += "  </tr>";
        html += " </table>";
        html += " <hr>";
        html += " <table border=\"0\" width=\"100%\" height=\"60\">";
        html += "  <tr>";
        html += "   <td width=\"14%\" align=\"right\" valign=\"top\" height=\"1\"><u><small><font face=\"Arial\">ACL";
        html += "   Name:</font></small></u></td>";
        html += "   <td width=\"86%\" valign=\"top\" align=\"left\" height=\"1\">";
        // The text field starts with the current name. OK posts IDS_EDIT_ACL, which createAcl
        // treats as a rename from oldAcl to ACL.
        html += "   <input type=\"text\" name=\"ACL\" size=\"20\" value=\"" + escapeHtml(aclName) + "\"></td>";
        html += "  </tr>";
        html += "  <tr>";
        html += "   <td width=\"14%\" height=\"37\"></td>";
        html += "   <td width=\"86%\" valign=\"bottom\" align=\"left\" height=\"37\">";
        html += "    <input  type=\"submit\" value=\" OK \" name=\"button" + IDS_EDIT_ACL + "\">";
        html += "    <input  type=\"submit\" value=\"Cancel\" name=\"button" + IDS_LIST_ACL + "\"></td>";
        html += "  </tr>";
        html += " </table>";
        writeResponse(html);
    }

    /**
     * Display input form for create new ACL.<br>
     *
     */

        private void showNewAclForm()
    throws IOException
    {
        // The realm from the link is echoed in the heading and in a hidden field, so
        // createAclWithCheck can read it back.
        String aclRealm = request.getParameter("realm");
        String html = "";

        html += " <table border=\"0\" width=\"100%\">";
        html += "  <tr>";
        html += "   <td width=\"32%\"><strong><font face=\"Arial\">&nbsp;&nbsp;&nbsp; New ACL</font></strong></td>";
        html += "   <td width=\"68%\"><p align=\"right\"><small><font face=\"Arial\">Selected Realm: [" + escapeHtml(aclRealm) + "]" + "</font></small></td>";
        html += "  </tr>";
        html += " </table>";
        html += " <hr>";
        html += " <table border=\"0\" width=\"100%\" height=\"60\">";
        html += "  <tr>";
        html += "   <td width=\"14%\" align=\"right\" valign=\"top\" height=\"1\"><u><small><font face=\"Arial\">ACL";
        html += "   Name:</font></small></u></td>";
        html += "   <td width=\"86%\" valign=\"top\" align=\"left\" height=\"1\">";
        html += " <input type=\"hidden\" name=\"realm\" value=\"" + escapeHtml(aclRealm) + "\">";
        // maxlength limits the name to 32 characters in the browser only. createAclWithCheck
        // checks blank and restricted characters, not length.
        html += "   <input type=\"text\" name=\"ACL\" size=\"20\" maxlength=\"32\"></td>";
        html += "  </tr>";
        html += "  <tr>";
        html += "   <td width=\"14%\" height=\"37\"></td>";
        html += "   <td width=\"86%\" valign=\"bottom\" align=\"left\" height=\"37\">";
        html += "    <input  type=\"submit\" value=\" OK \" name=\"button" + IDS_NEW_ACL + "\">";
        html += "    <input  type=\"submit\" value=\"Cancel\" name=\"button" + IDS_LIST_ACL + "\"></td>";
        html += "  </tr>";
        html += " </table>";
        writeResponse(html);
    }

    /**
     * Display confirmation for deleting the ACL.<br>
     *
     */

        private void confirmRemoveAcl()
    throws IOException
    {
        String aclRealm = getPropertyIgnoreCase("realm");
        // Both values come from the property lookup, as sent by the Delete link or by the list
        // page.
        String aclName = getPropertyIgnoreCase("ACL");

        // This protection is case-sensitive at the confirmation step. removeAcl checks these
        // names again, ignoring case.
        if (aclName.equals("rootAcl") || aclName.equals("adminAcl"))
        {
           String msg = "ACL " + aclName + " cannot be deleted!";
           printMessage(new String[] {"realm", aclRealm}, msg, IDS_LIST_ACL);
        }
        else{
           String msg = "  Do you confirm to delete ACL \"" + aclName + "\"?";
           // The message page carries realm and ACL forward. Yes posts IDS_REMOVE_ACL and No
           // returns to the ACL list.
           printMessage(new String[] {"realm", aclRealm, "ACL", aclName}, msg, new String[] {" Yes ", IDS_REMOVE_ACL, " No ", IDS_LIST_ACL});
        }
    }

    /**
     * Delete an ACL.<br>
     *
     */

        private void removeAcl()
     throws IOException
    {
        String aclRealm = getPropertyIgnoreCase("realm");
        String aclName = getPropertyIgnoreCase("ACL");
        String errMsg = null;
        String preAction = IDS_LIST_ACL;
        Realm realm = null;

        try {
            realm = Realm.get(aclRealm);

            // Each resource of the realm is checked, and the first one naming this ACL, in any
            // letter case, blocks the deletion and logs a failed attempt.
            for (Enumeration resources = realm.getResources(); resources.hasMoreElements(); )
            {
                Resource resource = (Resource)resources.nextElement();
                if (resource.getAclName().equalsIgnoreCase(aclName))
                {
                    errMsg = JSvrResource.getMessage("SVR_46", (Object) aclName);
                    logManageFailEvent("delete ACL " + aclRealm + ":" + aclName);
                    break;
                }
            }

            // The protected names are checked again, ignoring case. This catches requests that
            // skip the confirmation step or use another letter case.
            if ("rootAcl".equalsIgnoreCase(aclName) || "adminAcl".equalsIgnoreCase(aclName))
                errMsg = "ACL " + aclName + " cannot be deleted!";

            if (errMsg == null)
            {
                // The ACL is removed from the realm first and then from stored data. The list is
                // shown only when both steps return.
                realm.deleteAcl(aclName);
                UserDataToolkit.deleteAclData(aclRealm, aclName);

                logManageSuccessEvent("delete ACL " + aclRealm + ":" + aclName);
                showAclList(aclRealm);
            }
       }
        catch (NoSuchRealmException noRealm) {
            errMsg = "Realm " + aclRealm + " does not exist!";
            preAction = RealmProcessor.IDS_LIST_REALM;
            ServiceLogger.logError(noRealm);
        }
        catch (BadRealmException badRealm) {
            errMsg = "Realm " + aclRealm + " is invalid!";
            preAction = RealmProcessor.IDS_LIST_REALM;
            ServiceLogger.logError(badRealm);
        }
        catch (NoSuchAclException noAcl) {
            // A missing ACL keeps the ACL list as the follow-up page.
            errMsg = "ACL " + aclName + " does not exist!";

            ServiceLogger.logError(noAcl);
        }

        if (errMsg != null)
            printMessage(new String[] {"realm", aclRealm}, errMsg, preAction);
    }

    /**
     * Display permissions control panel.<br>
     *
     */

        private void showAclPermissions()
    throws IOException {
        // member is the value selected in this panel's list: a user name, or a group name in
        // brackets.
        String member = getPropertyIgnoreCase("member");
        String aclRealm = getPropertyIgnoreCase("realm");
        String aclName = getPropertyIgnoreCase("ACL");
        String errMsg = null;
        String preAction = IDS_LIST_ACL;

        try {
            final Realm realm = Realm.get(aclRealm);
            Acl acl = realm.getAcl(aclName);
            Hashtable usersPerms = new Hashtable();
            Hashtable groupsPerms = new Hashtable();

            // All entries are read while holding the ACL's monitor and grouped by member into two
            // tables, users and groups.
            synchronized (acl)
            {
                // .... get all permissions in ACL
                for (Enumeration ents = acl.entries(); ents.hasMoreElements();)
                {
                    AclEntryImpl entry = (AclEntryImpl) ents.nextElement();
                    Principal entryName = null;
                    try{
                       entryName = entry.getPrincipal();
                       // An entry without a principal is skipped. An exception while reading one
                       // is logged and the method returns without writing a page.
                       if (entryName == null) continue;
                    }
                    catch (Exception e)
                    {
                       ServiceLogger.logError(e);
                       return;
                    }
                    // The allow/deny label comes from the dialog text resources.
                    // deleteMemberPermission matches the same deny label to work out an entry's
                    // polarity.
                    String polString = entry.isNegative() ? JSvrResource.getDlgText("AclManagePanel", "deny") : JSvrResource.getDlgText("AclManagePanel","allow");
                    Vector permVct = null;

                    // .... check if user or group
                    try
                    {
                        // A name the realm knows as a user goes to usersPerms. A
                        // NoSuchUserException sends it to groupsPerms instead.
                        if (realm.getUser(entryName.getName()) != null)
                        {
                            // .... user find a permission vector
                            if (!usersPerms.containsKey(entryName.getName()))
                                usersPerms.put(entryName.getName(), new Vector());
                            permVct = (Vector) usersPerms.get(entryName.getName());
                        }
                    }
                    catch (NoSuchUserException noUser)
                    {
                        // .... group find a permission vector
                        if (!groupsPerms.containsKey(entryName.getName()))
                            groupsPerms.put(entryName.getName(), new Vector());
                        permVct = (Vector) groupsPerms.get(entryName.getName());
                    }

                    // .... add permission names to vector
                    for (Enumeration perms = entry.permissions(); perms.hasMoreElements();)
                    {
                        PermissionImpl perm = (PermissionImpl)perms.nextElement();
                        String permStr = perm.getName();
                        // Example: permission "read" from a deny entry becomes "read(" + deny
                        // label + ")", the form deleteMemberPermission parses back.
                        permVct.addElement(permStr + "(" + polString + ")");
                    }
                }
            }// end of synchronized (acl)

            // ................................................................
            // .... display control panel HTML
            // ................................................................

            String html = "";
            html += "" + "<input type=\"hidden\" name=\"realm\" value=\"" + escapeHtml(aclRealm) + "\">";
            html += "<input type=\"hidden\" name=\"ACL\" value=\"" + escapeHtml(aclName) + "\">";
            // .................................................................
            // .... display header Title
            // .................................................................

            html += " <table border=\"0\" width=\"100%\">";
            html += "  <tr>";
            html += "   <td width=\"32%\"><strong><font face=\"Arial\">&nbsp;&nbsp;&nbsp; Permissions</font></strong></td>";
            html += "   <td width=\"68%\"><p align=\"right\"><small><font face=\"Arial\">Selected Realm: [" + escapeHtml(aclRealm) + "] &nbsp;";
            html += "   ACL: [" + escapeHtml(aclName) + "]</font></small></td>";
            html += "  </tr>";
            html += " </table>";
            html += " <hr>";
            html += " <div align=\"center\"><center><table border=\"1\" width=\"93%\">";
            html += "  <tr>";
            html += "   <td width=\"100%\"><font face=\"Arial\"><small><strong>Note</strong>: <em>1. The members";
            html += "   enclosed in square brackets &quot;[]&quot; are groups.</small><br>";
            html += "   <small>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 2. Click on Refresh image button to update";
            html += "   permissions list according to the selected user/group.</small></em></font></td>";
            html += "  </tr>";
            html += " </table>";
            html += " </center></div><p>&nbsp;</p>";

            // .................................................................
            // .... display ACl members
            // .................................................................

            html += " <table border=\"0\" width=\"100%\" height=\"60\">";
            html += "  <tr>";
            html += "   <td width=\"21%\" align=\"right\" valign=\"top\" height=\"1\"><u><small><font face=\"Arial\">Users";
            html += "   &amp; Groups:</font></small></u></td>";
            html += "   <td width=\"79%\" valign=\"top\" align=\"left\" height=\"1\"><select name=\"member\" size=\"5\">";

            Vector selPermVct = null;

            // .... test if no selected user/group
            boolean noSel = (member == null);

            // .... display users
            for (Enumeration users = usersPerms.keys(); users.hasMoreElements();)
            {
                String curUser = (String) users.nextElement();

                // .... select first for no selection
                String sel = (noSel || (member != null && member.equals(curUser)) ? "selected" : "");
                html += "<option " + sel + " value=\"" + escapeHtml(curUser) + "\">" + escapeHtml(curUser) + "</option>";
                noSel = false;
                if (sel.length() > 0)
                    selPermVct = (Vector) usersPerms.get(curUser);
            }

            // .... display groups
            for (Enumeration groups = groupsPerms.keys(); groups.hasMoreElements();)
            {
                String curGroup = (String) groups.nextElement();
                // Group names are shown and posted in brackets, so "dev" appears as "[dev]". Other
                // handlers strip the brackets to tell groups from users.
                String curGrp = "[" + curGroup + "]";

                // .... select first for no selection
                String sel = (noSel || (member != null && member.equals(curGrp)) ? "selected" : "");
                html += "<option " + sel + " value=\"" + escapeHtml(curGrp) + "\">" + escapeHtml(curGrp) + "</option>";
                noSel = false;
                if (sel.length() > 0)
                    selPermVct = (Vector) groupsPerms.get(curGroup);
            }

            html += "   </select></td>";
            html += "  </tr>";

            // .................................................................
            // .... display member permissions
            // .................................................................

            html += "  <tr>";
            html += "   <td width=\"21%\" height=\"37\" align=\"right\" valign=\"top\"><u><small><font face=\"Arial\">Permissions";
            html += "   of The Selected User/Group:</font></small></u></td>";
            html += "   <td width=\"79%\" valign=\"bottom\" align=\"left\" height=\"37\"><select name=\"permission\" size=\"5\">";

            // The permission list shows only the selected member's strings, with the first one
            // preselected so Delete has a value to send.
            if (selPermVct != null)
                for (int i=0; i<selPermVct.size(); i++)
                {
                    String perm = (String) selPermVct.elementAt(i);
                    html += "<option " + (i == 0 ? "selected" : "") + " value=\"" + perm + "\">" + perm + "</option>";
                }

            html += "   </select></td>";
            html += "  </tr>";

            // .................................................................
            // display button bar
            // .................................................................

            html += "  <tr>";
            html += "   <td width=\"21%\" height=\"37\"></td>";
            html += "   <td width=\"79%\" valign=\"bottom\" align=\"left\" height=\"37\">";
            html += "    <input  type=\"submit\" value=\" Refresh \" name=\"button" + IDS_LIST_PERMISSION + "\">";
            html += "    <input  type=\"submit\" value=\" Add \" name=\"button" + IDS_REQUEST_ADD_PERMISSION + "\">";
            // Delete is offered only when the selected member has at least one permission listed.
            if (selPermVct != null && selPermVct.size() > 0)
                html += "    <input  type=\"submit\" value=\"Delete\" name=\"button" + IDS_DELETE_PERMISSION + "\">";
            html += "    <input  type=\"submit\" value=\"Close\" name=\"button" + IDS_LIST_ACL + "\">";
            html += "   </td>";
            html += "  </tr>";
            html += " </table>";
            writeResponse(html);
        }
        catch (NoSuchRealmException noRealm) {
            errMsg = "Realm " + aclRealm + " does not exist!";
            preAction = RealmProcessor.IDS_LIST_REALM;
            ServiceLogger.logError(noRealm);
        }
        catch (BadRealmException badRealm) {
            errMsg = "Realm " + aclRealm + " is invalid!";
            preAction = RealmProcessor.IDS_LIST_REALM;
            ServiceLogger.logError(badRealm);
        }
        catch (NoSuchAclException noAcl) {
            errMsg = "ACL " + aclName + " does not exist!";
            ServiceLogger.logError(noAcl);
        }

        if (errMsg != null)
            printMessage(new String[] {"realm", aclRealm, "ACL", aclName}, errMsg, preAction);
    }

    /**
     * Edit permission of the specified ACL.<br>
     *
     */

        private void editAclPermissions(boolean apply)
        throws IOException
    {
        // The bare member name comes from the memberName hidden field of either permission page.
        // Brackets are already removed there.
        String member = getPropertyIgnoreCase("memberName");
        String aclRealm = getPropertyIgnoreCase("realm");
        String aclName = getPropertyIgnoreCase("ACL");
        String errMsg = null;
        String preAction = IDS_LIST_PERMISSION;
        String entryName = member;

        try {
            Acl acl = Realm.get(aclRealm).getAcl(aclName);

            // The removal and the re-adding are done while holding the ACL's monitor, so the
            // member's entries are replaced as one step under that lock.
            synchronized (acl)
            {
                // .... find ACL entry
                for (Enumeration entries = acl.entries(); entries.hasMoreElements();)
                {
                    AclEntryImpl entry = (AclEntryImpl) entries.nextElement();
                    if (entry.getPrincipal() == null)
                        continue;

                    // Every entry whose principal name matches, ignoring case, is removed, whether
                    // allow or deny. New entries are then built from the radios alone.
                    if ((entry.getPrincipal().getName().equalsIgnoreCase(entryName)))
                    {
                        // .... remove this entry since the permissions are cloned
                        acl.removeEntry(null, entry);
                    }
                }

                // .... add new positive and negative permissions
                AclEntryImpl posAcl = new AclEntryImpl(entryName);
                posAcl.setRealmName(aclRealm);
                boolean ispos = true;
                int index = 0;
                // index follows Permissions.elements() order and must match the radio names n
                // written by the permission pages.
                for (Enumeration perms = Permissions.elements(); perms.hasMoreElements(); index++)
                {
                    PermissionImpl perm = (PermissionImpl)perms.nextElement();

                    // .... check if allow for this permission
                    if (getPropertyIgnoreCase("" + index).equals("allow"))
                    {
                        posAcl.addPermission(perm);
                        ispos = false;
                    }
                }

                // .... add new negative permissions
                AclEntryImpl negAcl = new AclEntryImpl(entryName);
                negAcl.setRealmName(aclRealm);
                negAcl.setNegativePermissions();
                boolean isneg = true;
                index = 0;
                for (Enumeration perms = Permissions.elements(); perms.hasMoreElements(); index++)
                {
                    PermissionImpl perm = (PermissionImpl)perms.nextElement();

                    // .... check if deny for this permission
                    if (getPropertyIgnoreCase("" + index).equals("deny"))
                    {
                        negAcl.addPermission(perm);
                        isneg = false;
                    }
                }

                // .... add to ACL
                if (!ispos)
                    acl.addEntry(null, posAcl);
                if (!isneg)
                    acl.addEntry(null, negAcl);
            }

            // update the property files
            try {
                  // The whole ACL is saved after the lock is released. A save failure is reported,
                  // but the page below is still written.
                  UserDataToolkit.saveAclProperties((AclImpl) acl);
            }
            catch (IOException ioe) {
                errMsg = "Save ACL properties file failed!";
                ServiceLogger.logError(ioe);
            }

            // The log records every permission in the ACL after the change, on a new line after
            // the realm:ACL pair.
            logManageSuccessEvent("add permission to ACL " + aclRealm + ":" + aclName + System.getProperty("line.separator") + ((AclImpl) acl).listPermissions());

            // Apply redraws the same member's radios from the hidden fields; OK goes back to the
            // ACL member editor.
            if (apply)
                showEditUserPermissions();
            else
                showEditAclMembers();
        }
        catch (NoSuchRealmException noRealm)
        {
            errMsg = "Realm " + aclRealm + " does not exist!";
            preAction = RealmProcessor.IDS_LIST_REALM;

            ServiceLogger.logError(noRealm);
        }
        catch (BadRealmException badRealm)
        {
            errMsg = "Realm " + aclRealm + " is invalid!";
            preAction = RealmProcessor.IDS_LIST_REALM;
            ServiceLogger.logError(badRealm);
        }
        catch (NoSuchAclException noAcl)
        {
            errMsg = "ACL " + aclName + " does not exist!";
            preAction = IDS_LIST_ACL;
            ServiceLogger.logError(noAcl);
        }
        catch (NotOwnerException notOwner)
        {
            errMsg = "NotOwnerException:" + notOwner;
            ServiceLogger.logError(notOwner);
        }

        if (errMsg != null)
            printMessage(new String[] {"realm", aclRealm, "ACL", aclName}, errMsg, preAction);
    }

    /**
     * Show a dialog to edit member's permissions for the specified ACL.<br>
     *
     */

        private void showEditMemberPermissions()
    throws IOException
    {
        // member is the value picked in the Users & Groups list of this page or the permission
        // panel: a user name or a bracketed group.
        String member = getPropertyIgnoreCase("member");
        String aclRealm = getPropertyIgnoreCase("realm");
        String aclName = getPropertyIgnoreCase("ACL");
        String errMsg = null;
        String preAction = IDS_LIST_PERMISSION;

        try {
            Realm realm = Realm.get(aclRealm);
            Principal entry = null;
            
			synchronized (realm) {   
		        // With no member chosen, the first user name from the realm is used. An empty
		        // realm makes nextElement throw.
		        if (member == null || member.length() == 0)
		            member = (String) realm.getUserNames().nextElement();
		
		        // A leading bracket marks a group, and both brackets are stripped for the lookup.
		        // Example: "[dev]" looks up group "dev".
		        if (!member.startsWith("["))
		              entry = realm.getUser(member);
		        else
		              entry = realm.getGroup(member.substring(1, member.length() - 1));
				   
			} 

            Acl acl = realm.getAcl(aclName);

            Vector allowVct = new Vector();
            Vector denyVct = new Vector();

            // Entries holding the looked-up principal object, compared by identity, add their
            // permission names to the allow or deny vector.
            synchronized (acl){
                for (Enumeration ents = acl.entries(); ents.hasMoreElements();)
                {
                    AclEntryImpl entryref = (AclEntryImpl) ents.nextElement();
                    if (entryref.getPrincipal() != entry)
                        continue;

                    Vector permVct = (entryref.isNegative() ? denyVct : allowVct);
                    for (Enumeration perms = entryref.permissions(); perms.hasMoreElements();)
                    {
                        PermissionImpl perm = (PermissionImpl)perms.nextElement();
                        permVct.addElement(perm.getName());
                    }
                }
            }

            // .... display control panel HTML

            String html = "";
            html += "" + "<input type=\"hidden\" name=\"realm\" value=\"" + escapeHtml(aclRealm) + "\">";
            html += "<input type=\"hidden\" name=\"ACL\" value=\"" + escapeHtml(aclName) + "\">";
            // .......................................................................
            html += "<input type=\"hidden\" name=\"memberName\" value=\"" + escapeHtml(member.startsWith("[") ? member.substring(1, member.length() - 1) : member) + "\">";
            // .... display header title
            // .......................................................................

            html += " <table border=\"0\" width=\"100%\">";
            html += "  <tr>";
            html += "   <td width=\"43%\"><strong><font face=\"Arial\">&nbsp;&nbsp;&nbsp; Edit User's Permissions</font></strong></td>";
            html += "   <td width=\"57%\"><p align=\"right\"><small><font face=\"Arial\">Selected Realm: [" + escapeHtml(aclRealm) + "] &nbsp;";
            html += "   ACL: [" + escapeHtml(aclName) + "]</font></small></td>";
            html += "  </tr>";
            html += " </table>";
            html += " <hr>";
            html += " <div align=\"center\"><center><table border=\"1\" width=\"94%\">";
            html += "  <tr>";
            html += "   <td width=\"100%\"><small><font face=\"Arial\"><strong>Note</strong>: <em>1. The members";
            html += "   enclosed in square blanckets &quot;[]&quot; are groups.<br>";
            html += "   &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 2. Click on Refresh image button to update";
            html += "   permissions according to the selected user/group.</em></font></small></td>";
            html += "  </tr>";
            html += " </table>";
            html += " </center></div><p>&nbsp;</p>";

            // .....................................................................
            // .... display users and groups
            // .....................................................................

            html += " <table border=\"0\" width=\"100%\" height=\"59\">";
            html += "  <tr>";
            html += "   <td width=\"27%\" align=\"right\" valign=\"top\" height=\"1\"><u><small><font face=\"Arial\">Users";
            html += "   &amp; Groups:</font></small></u></td>";
            html += "   <td width=\"73%\" valign=\"top\" align=\"left\" height=\"1\"><select name=\"member\" size=\"5\">";

            // .... check if no selection
            boolean sel = (member == null);

            // Unlike showAclPermissions, this list offers every user and group of the realm, not
            // only current ACL members, so permissions can be given to anyone.
            synchronized (realm) {
                // .... display users list
                for (Enumeration users = realm.getUserNames(); users.hasMoreElements();)
                {
                    String curUser = (String) users.nextElement();
                    // Because member was filled in above, an option is selected by exact match to
                    // member, so the member just shown stays selected after a refresh.
                    String issel = sel || (member != null && member.equals(curUser)) ? "selected" : "";
                    html += "<option " + issel + " value=\"" + escapeHtml(curUser) + "\">" + escapeHtml(curUser) + "</option>";
                    sel = false;
                }

                // .... display groups list
                for (Enumeration groups = realm.getGroupNames(); groups.hasMoreElements();)
                {
                    String curGroup = "[" + (String) groups.nextElement() + "]";
                    String issel = sel || (member != null && member.equals(curGroup)) ? "selected" : "";
                    html += "<option " + issel + " value=\"" + escapeHtml(curGroup) + "\">" + escapeHtml(curGroup) + "</option>";
                    sel = false;
                }
            }
            html += "   </select></td>";
            html += "  </tr>";

            // .....................................................................
            // .... display permissions for the selected user/group
            // .....................................................................

            html += "  <tr>";
            html += "   <td width=\"27%\" height=\"34\" align=\"left\" valign=\"bottom\"><u><small><font face=\"Arial\"><p";
            html += "   align=\"right\">Permissions:</font></small></u></td>";
            html += "   <td width=\"73%\" valign=\"bottom\" align=\"left\" height=\"34\">";
            // The image button posts IDS_REQUEST_ADD_PERMISSION, which reloads this page for
            // whatever member is now selected.
            html += "    <input  type=\"image\" src=\"" + getImage("btnrefreshdn") + "\" name=\"image" + IDS_REQUEST_ADD_PERMISSION + "\" width=\"42\" height=\"42\" alt=\"btnrefreshdn.gif (1262 bytes)\"></td>";
            html += "  </tr>";

            int n = 0;
            for (Enumeration persms = Permissions.elements(); persms.hasMoreElements(); n++)
            {
                // .... get permission name
                PermissionImpl perm = (PermissionImpl)persms.nextElement();
                String permname = perm.getName();

                // .... find permission in vector
                int chk = 0;
                // Same rule as in showEditUserPermissions: allowed only means Allow, denied only
                // means Deny, and both or neither means None.
                if (allowVct.contains(permname) == denyVct.contains(permname))
                    chk = 2;            // default permission
                else if (denyVct.contains(permname))
                    chk = 1;            // deny permission

                html += "  <tr>";
                html += "   <td width=\"27%\" height=\"22\" align=\"right\" valign=\"top\"><u><small><font face=\"Arial\">" + permname + ":</font></small></u></td>";
                html += "   <td width=\"73%\" valign=\"top\" align=\"left\" height=\"22\">";
                html += "    <input type=\"radio\" name=\"" + n + "\" value=\"allow\" " + (chk == 0 ? "checked" : "") + ">Allow&nbsp;&nbsp;&nbsp; ";
                html += "    <input type=\"radio\" name=\"" + n + "\" value=\"deny\" " + (chk == 1 ? "checked" : "") + ">Deny &nbsp;&nbsp; ";
                html += "    <input type=\"radio\" name=\"" + n + "\" value=\"none\" " + (chk == 2 ? "checked" : "") + ">None</td>";
                html += "  </tr>";
            }

            html += "  <tr>";
            html += "   <td width=\"27%\" height=\"39\" align=\"right\" valign=\"top\"></td>";
            html += "   <td width=\"73%\" valign=\"bottom\" align=\"left\" height=\"39\">";
            html += "   <input  type=\"submit\" value=\"Apply\" name=\"button" + IDS_APPLY_PERMISSION + "\">";
            // OK saves through editAclPermissions(false). Apply saves through
            // editAclPermissions(true). Both read "memberName" from the hidden field above.
            html += "   <input  type=\"submit\" value=\" OK \" name=\"button" + IDS_ADD_PERMISSION + "\">";
            html += "   <input  type=\"submit\" value=\"Cancel\" name=\"button" + IDS_LIST_PERMISSION + "\"></td>";
            html += "  </tr>";
            html += " </table>";
            writeResponse(html);
        }
        catch (NoSuchRealmException noRealm) {
            errMsg = "Realm " + aclRealm + " does not exist!";
            preAction = RealmProcessor.IDS_LIST_REALM;
            ServiceLogger.logError(noRealm);
        }
        catch (BadRealmException badRealm) {
            errMsg = "Realm " + aclRealm + " is invalid!";
            preAction = RealmProcessor.IDS_LIST_REALM;
            ServiceLogger.logError(badRealm);
        }
        catch (NoSuchAclException noAcl) {
            errMsg = "ACL " + aclName + " does not exist!";
            preAction = IDS_LIST_ACL;
            ServiceLogger.logError(noAcl);
        }
        catch (NoSuchUserException noUser)
        {
            errMsg = "User " + member + " does not exist!";
            ServiceLogger.logError(noUser);
        }
        catch (NoSuchGroupException noGroup)
        {
            errMsg = "Group " + member.substring(1, member.length() - 1) + " does not exist!";
            ServiceLogger.logError(noGroup);
        }

        if (errMsg != null)
            printMessage(new String[] {"realm", aclRealm, "ACL", aclName}, errMsg, preAction);
    }

    /**
     * Delete the specified user/group permission for an ACL.<br>
     *
     */

        private void deleteMemberPermission()
    throws IOException
    {
        // member and permission are the selected values of the permission panel, for example
        // "[dev]" and "read(" + deny label + ")".
        String aclRealm = getPropertyIgnoreCase("realm");
        String aclName = getPropertyIgnoreCase("ACL");
        String member = getPropertyIgnoreCase("member");
        String perm = getPropertyIgnoreCase("permission");
        String errMsg = null;
        String preAction = IDS_LIST_PERMISSION;

        // groupName holds the bare name for both kinds. Example: "[dev]" gives "dev" and "alice"
        // stays "alice". It is the name used for the lookup below.
        String groupName = (member.startsWith("[") ? member.substring(1, member.length() - 1) : member);

        try {
            Realm realm = Realm.get(aclRealm);
            Principal entry = null;
            
            synchronized (realm) {
	           if (member.startsWith("["))
	                 entry = realm.getGroup(groupName);
	           else
	                 entry = realm.getUser(groupName);
	        }           
            String permname = perm;

            // .... get permission name
            permname = permname.substring(0, permname.indexOf("("));

            // .... check if negative permission
            boolean isneg = perm.endsWith(JSvrResource.getDlgText("AclManagePanel", "deny")+")");

            Acl acl = realm.getAcl(aclName);
            synchronized (acl) {
               // .... search ACL entries
                for (Enumeration entries = acl.entries(); entries.hasMoreElements();)
                {
                    AclEntryImpl aclEntry = (AclEntryImpl) entries.nextElement();
                    // Only entries for the same principal, by equals, with the same polarity are
                    // touched. The other polarity's entry for the member is left alone.
                    if (aclEntry.getPrincipal() == null || !aclEntry.getPrincipal().equals(entry) || aclEntry.isNegative() != isneg)
                        continue;

                    // .... remove permission and check if empty ACL entry
                    aclEntry.removePermission(Permissions.getPermission(permname));
                    if (!aclEntry.permissions().hasMoreElements())
                        acl.removeEntry(entry, aclEntry);
                }
            }// end of synchronized (acl)

            // update the property files
            try {
                 UserDataToolkit.saveAclProperties((AclImpl) acl);
            }
            catch (IOException ioe) {
                errMsg = "Save ACL properties file failed!";
                ServiceLogger.logError(ioe);
            }

            // Logs the full permission list after the change and redraws the permission panel.
            // That panel reads member again and keeps it selected if it still has entries.
            logManageSuccessEvent("delete permission from ACL " + aclRealm + ":" + aclName + System.getProperty("line.separator") + ((AclImpl) acl).listPermissions());
            showAclPermissions();
        }
        catch (NoSuchRealmException noRealm)
        {
            errMsg = "Realm " + aclRealm + " does not exist!";
            preAction = RealmProcessor.IDS_LIST_REALM;
            ServiceLogger.logError(noRealm);
        }
        catch (BadRealmException badRealm)
        {
            errMsg = "Realm " + aclRealm + " is invalid!";
            preAction = RealmProcessor.IDS_LIST_REALM;
            ServiceLogger.logError(badRealm);
        }
        catch (NoSuchAclException noAcl)
        {
            errMsg = "ACL " + aclName + " does not exist!";
            preAction = IDS_LIST_ACL;
            ServiceLogger.logError(noAcl);
        }
        catch (NoSuchUserException noUser)
        {
            errMsg = "User " + member + " does not exist!";
            ServiceLogger.logError(noUser);
        }
        catch (NoSuchGroupException noGroup)
        {
            errMsg = "Group " + groupName + " does not exist!";
            ServiceLogger.logError(noGroup);
        }
        catch (NotOwnerException notOwner)
        {
            errMsg = "NotOwnerException: " + notOwner;
            ServiceLogger.logError(notOwner);
        }

        if (errMsg != null)
            printMessage(new String[] {"realm", aclRealm, "ACL", aclName, "member", member}, errMsg, preAction);
    }

    /**
     * Encodes text for output inside HTML content or a quoted attribute value.<br>
     */
    private static String escapeHtml(String text) {
        // A null input returns null. Each of the five characters & < > " and ' becomes its entity,
        // so "a<b" becomes "a&lt;b". The result is usable both as element text and inside a
        // double- or single-quoted attribute.
        if (text == null)
            return null;
        StringBuffer buf = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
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
}
