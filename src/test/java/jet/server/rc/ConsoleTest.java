package jet.server.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.security.acl.AclEntry;
import java.util.Base64;
import java.util.Enumeration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.api.http.HttpUtil;
import jet.server.jrserver.JRRptServerTest;
import jet.server.userman.Permissions;
import jet.server.userman.Realm;

import server.servlet.http.HttpAdminServer;
import server.servlet.http.HttpServer;
import server.servlet.http.HttpServerBase;

/**
 * The admin console pages (RcServlet with the processors bin/rc.properties names) on the admin
 * server's port, over loopback HTTP with the administrator's sign-in.
 */
public class ConsoleTest
{
    private static HttpAdminServer admin;
    private static String port;

    /**
     * Starts the report server, then an admin server of its own for it, on a free port, as the
     * start does.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        JRRptServerTest.start();
        // Port 0 lets the system pick a free loopback port. The socket closes at the end of the
        // try, leaving the port for the admin server to bind.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
        {
            port = String.valueOf(s.getLocalPort());
        }
        ExProperties props = new ExProperties();
        props.putAll(ServerEnv.getServerProps());
        props.setProperty("httpserver.admin.port", port);
        // The admin server hangs off an HTTP server built with empty properties. The admin port is
        // set only in props.
        HttpServer server = new HttpServer(new ExProperties(), false);
        admin = new HttpAdminServer(props, server);
        server.setAdminServer(admin);
        admin.start();
        // Polls every 50 ms, up to 200 times, about 10 s in all. The assertion below then fails if
        // the server never reached the started state.
        for (int i = 0; i < 200 && admin.getState() != HttpServerBase.ServerStarted; i++)
            Thread.sleep(50);
        assertEquals(HttpServerBase.ServerStarted, admin.getState());
    }

    @AfterClass
    public static void stop()
    {
        admin.quit();
    }

    private static String get(String pathAndQuery) throws Exception
    {
        return fetch("/jradmin/" + pathAndQuery);
    }

    private static String fetch(String path) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        // Every request carries the administrator's Basic sign-in. The user and password are
        // encoded as ISO-8859-1 and then Base64.
        c.setRequestProperty("Authorization",
            "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes("ISO-8859-1")));
        // The status is checked before reading, because HttpURLConnection's getInputStream throws
        // on an error status instead of returning the body.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream())
        {
            // ISO-8859-1 maps every byte to one char, so binary answers such as the GIF image
            // still start with their "GIF" header.
            return new String(in.readAllBytes(), "ISO-8859-1");
        }
    }

    /** The home page, the root of the resource tree and the service settings. */
    @Test
    public void pagesShowTheServer() throws Exception
    {
        String home = get("RequestHome");
        assertTrue(home, home.contains(ServerEnv.getActiveRealm()));
        assertTrue(home, home.contains(ServerEnv.getServerProps().getProperty("httpserver.port")));

        String root = get("ListRootResource");
        assertTrue(root, root.contains("<option selected value=\"(R)/\">"));

        String service = get("RequestConfigService");
        assertTrue(service, service.contains("name=\"port\" size=\"20\" value=\""
            + ServerEnv.getServerProps().getProperty("httpserver.port") + "\""));
    }

    /**
     * A realm made in the console (the console's own realm list, with its default groups and
     * ACLs) takes a group and an ACL that its pages then list, shows the resource root, and goes
     * again with its removal.
     */
    @Test
    public void realmMadeInTheConsoleTakesGroupsAndAcls() throws Exception
    {
        get("NewRealm?realm=console1");
        assertTrue(get("ListRealm").contains("console1"));
        assertTrue(get("SelectRealm?name=console1").contains("Selected Realm: [console1]"));

        String groups = get("ListGroup");
        // A newly made realm starts with the administrators group but not yet g1.
        assertTrue(groups, groups.contains("administrators") && !groups.contains("g1"));
        get("NewGroup?realm=console1&group=g1&description=d1");
        assertTrue(get("ListGroup").contains("g1"));

        assertFalse(get("ListAcl?realm=console1").contains("a1"));
        get("NewAcl?realm=console1&acl=a1");
        String acls = get("ListAcl?realm=console1");
        assertTrue(acls, acls.contains("a1") && acls.contains("rootAcl"));
        assertTrue(get("ListProtect?realm=console1").contains("rootAcl"));

        // its resources: the folders of the report home's resource root
        File folder = new File(ServerEnv.resourceRootPath, "consolefolder");
        folder.mkdirs();
        String root = get("ListResource?realm=console1&subnodes=(R)/&parentpath=none&gototype=gotoselnode&listtype=all");
        // The folder is removed before the assertion, so a failing check still leaves the resource
        // root as it was.
        folder.delete();
        assertTrue(root, root.contains("(D)consolefolder"));

        get("SelectRealm?name=" + ServerEnv.getActiveRealm());
        get("RemoveRealm?realm=console1");
        assertFalse(get("ListRealm").contains("console1"));
    }

    /**
     * The server's realm, known from the start: the console lists its groups, ACLs, protections,
     * resources and users, takes a group (not one with a blank name) and removes it again; the
     * admin API finds the realm's resources too.
     */
    @Test
    public void serversRealmIsListedAndTakesGroups() throws Exception
    {
        String realm = ServerEnv.getActiveRealm();
        assertTrue(get("SelectRealm?name=" + realm).contains("Selected Realm: [" + realm + "]"));
        String groups = get("ListGroup");
        assertTrue(groups, groups.contains("administrators") && groups.contains("everyone"));
        assertTrue(get("ListAcl?realm=" + realm).contains("adminAcl"));
        assertTrue(get("ListProtect?realm=" + realm).contains("rootAcl"));
        String users = get("ListUser");
        // The "&nbsp;" before and "<" after each name match only the whole user name, not a group
        // or user name that merely contains it.
        assertTrue(users, users.contains("&nbsp;admin<") && users.contains("&nbsp;guest<"));
        File folder = new File(ServerEnv.resourceRootPath, "serverfolder");
        folder.mkdirs();
        String root = get("ListResource?realm=" + realm + "&subnodes=(R)/&parentpath=none&gototype=gotoselnode&listtype=all");
        // The folder goes before the assertion, so a failure does not leave it in the resource
        // root.
        folder.delete();
        assertTrue(root, root.contains("(D)serverfolder"));
        assertNotNull(HttpUtil.getHttpRptServer().getAdminService().getResourceAdminService()
            .getResourceNodeInfo(realm, "(R)/"));

        // %20 sends a name of a single space, which counts as blank and is refused with a message.
        assertTrue(get("NewGroup?realm=" + realm + "&group=%20&description=").contains("Group name cannot be blank!"));
        get("NewGroup?realm=" + realm + "&group=g2&description=d2");
        assertTrue(get("ListGroup").contains("g2"));
        get("RemoveGroup?realm=" + realm + "&group=g2");
        assertFalse(get("ListGroup").contains("g2"));
    }

    /**
     * A sub-node made with the resource page's "New Sub-node" and one added through the admin API,
     * neither with a description, are saved: the restarted server lists both.
     */
    @Test
    public void newResourceNodesAreThereAfterARestart() throws Throwable
    {
        String realm = ServerEnv.getActiveRealm();
        String page = get("?realm=" + realm + "&node=(R)/&user=admin&listtype=all&buttonAddNewResourceNode=New+Sub-node");
        assertTrue(page, page.contains("Resource: [(R)/(R)resource") && !page.contains("value=\"null\""));
        // 15 is the length of "Resource: [(R)/", so this keeps the new node's own name up to the
        // closing bracket. For example, "Resource: [(R)/(R)resourceX]" gives "(R)resourceX".
        String made = page.substring(page.indexOf("Resource: [(R)/") + 15, page.indexOf("]", page.indexOf("Resource: [(R)/")));
        HttpUtil.getHttpRptServer().getAdminService().getResourceAdminService().addResourceNode(realm, "/", "apinode", null);

        // The report server is shut down and started again, so both nodes must come back from what
        // was saved. The admin server from start() keeps serving the pages across the restart.
        HttpUtil.shutdownServer();
        JRRptServerTest.start();
        String root = get("ListResource?realm=" + realm + "&subnodes=(R)/&parentpath=none&gototype=gotoselnode&listtype=all");
        // The "<" after each name requires the name to end there, so a longer node name with the
        // same start cannot satisfy the check.
        assertTrue(root, root.contains(made + "<") && root.contains("(R)apinode<"));
    }

    /** The admin port's root leads to the console, whose images and help page answer. */
    @Test
    public void rootImagesAndHelpAnswer() throws Exception
    {
        assertTrue(fetch("/").contains("href=\"/jradmin/\""));
        assertTrue(get("images/file.gif").startsWith("GIF"));
        assertTrue(get("help/userguide/rmguide.htm").contains("Administration Console"));
    }

    /**
     * A realm made with digest authentication has it; the edit form's OK edits the realm, and the
     * edit changes the scheme and answers with the realm list.
     */
    @Test
    public void realmKeepsTheSchemeChosenWhenMadeAndEdited() throws Exception
    {
        get("NewRealm?realm=console2&scheme=digest");
        assertEquals(Realm.SCHEME_DIGEST, Realm.get("console2").getScheme());
        assertTrue(get("RequestEditRealm?name=console2").contains("name=buttonEditRealm>"));
        String list = get("EditRealm?realm=console2&scheme=basic");
        assertTrue(list, list.contains("console2") && list.contains("defaultRealm"));
        assertEquals(Realm.SCHEME_BASIC, Realm.get("console2").getScheme());
        get("RemoveRealm?realm=console2");
    }

    /**
     * The permission panel of an ACL names the member it edits, and its Apply for a group gives
     * the group the permission and shows the group's permissions again; the root ACL stays even
     * when its removal is asked for without the confirmation page.
     */
    @Test
    public void permissionPanelAppliesToTheGroupAndRootAclStays() throws Exception
    {
        String realm = ServerEnv.getActiveRealm();
        get("NewAcl?realm=" + realm + "&acl=a3");
        // %5B and %5D are the encoded brackets, so the member sent is "[everyone]". The panel must
        // name it without them.
        String panel = get("RequestAddPermission?realm=" + realm + "&ACL=a3&member=%5Beveryone%5D");
        assertTrue(panel, panel.contains("name=\"memberName\" value=\"everyone\""));

        StringBuilder radios = new StringBuilder();
        int n = 0;
        // One radio field per permission, named by its index. The first is set to allow and the
        // rest to none. With three permissions this gives "&0=allow&1=none&2=none".
        for (Enumeration e = Permissions.elements(); e.hasMoreElements(); e.nextElement(), n++)
            radios.append("&").append(n).append(n == 0 ? "=allow" : "=none");
        String applied = get("ApplyPermission?realm=" + realm + "&ACL=a3&member=%5Beveryone%5D&memberName=everyone" + radios);
        assertTrue(applied, applied.contains("Group:[everyone]"));
        boolean granted = false;
        // Looks through the ACL's entries for one whose principal is the everyone group.
        for (Enumeration e = Realm.get(realm).getAcl("a3").entries(); e.hasMoreElements();)
            granted |= "everyone".equals(((AclEntry) e.nextElement()).getPrincipal().getName());
        assertTrue(granted);
        get("RemoveAcl?realm=" + realm + "&ACL=a3");

        // The root ACL is refused even without the confirmation page. The listing below proves it
        // was kept.
        assertTrue(get("RemoveAcl?realm=" + realm + "&ACL=rootAcl").contains("ACL rootAcl cannot be deleted!"));
        assertTrue(get("ListAcl?realm=" + realm).contains("rootAcl"));
    }

    /** A group's member page is written once, not again as a message after it. */
    @Test
    public void groupMembersPageIsWrittenOnce() throws Exception
    {
        String page = get("ListMember?realm=" + ServerEnv.getActiveRealm() + "&group=administrators");
        // Equal first and last positions mean the add-member button appears at most once in the
        // page.
        assertEquals(page, page.indexOf("name=buttonAddMember"), page.lastIndexOf("name=buttonAddMember"));
    }

    /** A realm is not created without a name or with characters a folder name may not have. */
    @Test
    public void badRealmNamesAreRefused() throws Exception
    {
        assertTrue(get("NewRealm?realm=").contains("Realm name cannot be NULL!"));
        // The hyphen is a character a realm name may not have.
        String bad = get("NewRealm?realm=bad-name");
        assertTrue(bad, bad.contains("Invalid realm name:bad-name"));
        assertTrue(get("ListRealm").contains("defaultRealm"));
    }
}
