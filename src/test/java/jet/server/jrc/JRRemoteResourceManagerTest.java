package jet.server.jrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import jet.jetc.ReportLoader;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.PathInfo;
import jet.server.api.ReportVersionRecord;
import jet.server.api.VersionRecord;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.http.HttpUtil;
import jet.server.intf.version.DynamicResultVersionTable;
import jet.server.jrc.resource.ResourceTreeManagerImpl;
import jet.server.jrc.security.SecurityServiceTest;
import jet.server.jrc.security.UserDataToolkit;

/**
 * The resource tree of the active realm as the admin server's remote resource manager serves it:
 * folders, reports published in versions, listing and removal.
 */
public class JRRemoteResourceManagerTest
{
    private static final String USER = "admin";

    private static JRRemoteResourceManager manager() throws Exception
    {
        ServerTestEnv.setUp();
        String realm = ServerEnv.getActiveRealm();
        File temp = Files.createTempDirectory("rsctemp").toFile();
        File hist = Files.createTempDirectory("rschist").toFile();
        return new JRRemoteResourceManager(realm, temp.getPath() + File.separator, hist.getPath() + File.separator,
            UserDataToolkit.getResourceManager(realm));
    }

    private static Hashtable report(File file)
    {
        Hashtable props = new Hashtable();
        props.put("jrs.node_name", "sales.cls");
        props.put("jrs.node_type", "0");
        props.put("jrs.deploy_from_file", file.getPath());
        return props;
    }

    /** A report published twice into a folder has two versions; the folder lists it once. */
    @Test
    public void reportPublishedTwiceKeepsBothVersions() throws Exception
    {
        JRRemoteResourceManager rm = manager();
        File dir = Files.createTempDirectory("publish").toFile();
        File file = new File(dir, "sales.cls");
        JetRptReportSet set = new JetRptReportSet();
        set.add(new JetRptReport("Quarter"));
        ReportLoader.save(set, "sales", file.getPath());

        Hashtable folder = new Hashtable();
        folder.put("jrs.node_name", "published");
        assertNotNull(rm.addFolder(USER, "/", folder));

        VersionRecord first = rm.addResource(USER, "/published", report(file));
        VersionRecord second = rm.addResource(USER, "/published", report(file));
        assertNotNull(first);
        assertNotNull(second);
        assertTrue(second.getVersionNumber() > first.getVersionNumber());

        Vector versions = rm.getReportVersions(USER, "/published/sales.cls");
        assertEquals(2, versions.size());
        assertTrue(versions.elementAt(0) instanceof ReportVersionRecord);
        assertEquals(second.getVersionNumber(), rm.getLatestVersinNumber("/published/sales.cls", USER));
        // each version keeps a copy of the report of its own
        String latest = rm.getRealPath(USER, "/published/sales.cls", second.getVersionNumber());
        assertTrue(new File(latest).isFile());

        Vector reports = rm.getReportsInPath(USER, "/published");
        assertEquals(1, reports.size());

        rm.removeNode(USER, "/published/sales.cls");
        assertFalse(rm.isNodeExist(USER, "/published/sales.cls"));
    }

    /** The folders in the resource root are listed as its sub paths. */
    @Test
    public void listsTheFoldersOfTheResourceRoot() throws Exception
    {
        JRRemoteResourceManager rm = manager();
        if (HttpUtil.getHttpRptServer() == null)
            HttpUtil.initEnv(System.getProperties());
        File dir = new File(ServerEnv.getResourceRoot(), "listed");
        assertTrue(dir.mkdirs());
        try
        {
            Vector[] lists = { rm.getSubpaths(USER, "/"), rm.getFileSysDirsInPath(USER, "/") };
            for (int i = 0; i < lists.length; i++)
            {
                Vector paths = new Vector();
                for (int j = 0; j < lists[i].size(); j++)
                    paths.add(((PathInfo) lists[i].elementAt(j)).getPath());
                assertTrue(paths.toString(), paths.contains("/listed"));
            }
        }
        finally
        {
            dir.delete();
        }
    }

    /**
     * A result version of a report in a folder of the file system is removed by the administrator
     * only: a user without the delete permission is refused and the version stays.
     */
    @Test
    public void aDynamicResultVersionIsRemovedOnlyWithTheDeletePermission() throws Exception
    {
        JRRemoteResourceManager rm = manager();
        SecurityServiceTest.addUser("dynreader", "pass1234");
        File dir = Files.createTempDirectory("dynamic").toFile();
        Files.write(new File(dir, "sales.cls").toPath(), new byte[1]);
        Hashtable folder = new Hashtable();
        folder.put("jrs.node_name", "dynamic");
        folder.put("jrs.node_real_path", dir.getPath());
        folder.put("jrs.enable_dynamic_resource", "true");
        Hashtable users = new Hashtable();
        users.put("dynreader", "1100000"); // visible and read
        folder.put("jrs.permission_values", new Hashtable[] {users, new Hashtable(), new Hashtable()});
        assertNotNull(rm.addFolder(USER, "/", folder));

        DynamicResultVersionTable table = UserDataToolkit.getDataService(ServerEnv.getActiveRealm()).getDynamicResultVersionTable();
        int number = table.addRecord("/dynamic/sales.cls", USER, System.currentTimeMillis(), 1, -1, 1, -1, null, "sales.rst", 0,
            0, "task", Long.MAX_VALUE, false, 0, 1);
        int id = table.getVersionRecordId("/dynamic/sales.cls", number);
        assertTrue(id < -1);
        try
        {
            rm.removeVersion("dynreader", id);
            fail("a user without the delete permission removed the version");
        }
        catch (NoPrivilegeException expected)
        {
        }
        assertNotNull(table.getRecordByID(id));
        rm.removeVersion(USER, id);
        assertNull(table.getRecordByID(id));
    }

    /** The folder that holds the users' own folders is refused removal and stays. */
    @Test
    public void theUserFolderContainerIsNotRemoved() throws Exception
    {
        JRRemoteResourceManager rm = manager();
        ResourceTreeManagerImpl tree = UserDataToolkit.getResourceManager(ServerEnv.getActiveRealm());
        assertNotNull(tree.getNodeByPath("/USERFOLDERPATH", USER));
        try
        {
            rm.removeNode(USER, "/USERFOLDERPATH");
            fail("the user folder container was removed");
        }
        catch (NoPrivilegeException expected)
        {
        }
        assertNotNull(tree.getNodeByPath("/USERFOLDERPATH", USER));
    }
}
