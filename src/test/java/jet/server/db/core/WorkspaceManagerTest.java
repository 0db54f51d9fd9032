package jet.server.db.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Properties;

import jet.server.api.db.Database;
import jet.server.api.db.Workspace;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WorkspaceManagerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Workspace r1 has systables and profiling, and r2 has only profiling. The datasource settings
     * decide which of these are read.
     */
    private static final String CONFIG =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<dbconfig>\n"
        + "  <workspace name=\"r1\">\n"
        + "    <database name=\"systables\">\n"
        + "      <property name=\"driver\" value=\"org.hsqldb.jdbcDriver\"/>\n"
        + "      <property name=\"url\" value=\"jdbc:hsqldb:/p/systable.r1\"/>\n"
        + "      <property name=\"user\" value=\"sa\"/>\n"
        + "      <property name=\"password\" value=\"\"/>\n"
        + "    </database>\n"
        + "    <database name=\"profiling\">\n"
        + "      <property name=\"url\" value=\"jdbc:hsqldb:/p/profiling.r1\"/>\n"
        + "    </database>\n"
        + "  </workspace>\n"
        + "  <workspace name=\"r2\">\n"
        + "    <database name=\"profiling\">\n"
        + "      <property name=\"url\" value=\"jdbc:hsqldb:/p/profiling.r2\"/>\n"
        + "    </database>\n"
        + "  </workspace>\n"
        + "</dbconfig>\n";

    private WorkspaceManager before;

    @Before
    public void keep()
    {
        // createInstance replaces the singleton, so the one in place before the test is kept.
        before = WorkspaceManager.getInstance();
    }

    /** The server's workspace manager comes back for the tests that follow in this JVM. */
    @After
    public void restore() throws Exception
    {
        // The singleton is only reachable through its private field, so reflection puts the kept
        // one back.
        Field instance = WorkspaceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, before);
    }

    private File config() throws Exception
    {
        File f = new File(tmp.getRoot(), "bin" + File.separator + "dbconfig.xml");
        f.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(f);
        out.write(CONFIG.getBytes("UTF-8"));
        out.close();
        return f;
    }

    private static Properties settings(File f, boolean profiling)
    {
        Properties p = new Properties();
        p.setProperty("active.workspace", "r1");
        // the form ServerEnv builds: "file://" + "/" + home path
        p.setProperty("datasource.systables", "file:///" + f.getAbsolutePath());
        // Without this setting no profiling database is read at all.
        if (profiling)
            p.setProperty("datasource.profiling", "file:///" + f.getAbsolutePath());
        return p;
    }

    @Test
    public void readsOnlyTheDatabasesItIsGivenASourceFor() throws Exception
    {
        File f = config();
        WorkspaceManager.createInstance(settings(f, false));
        WorkspaceManager wm = WorkspaceManager.getInstance();

        // "R1" finds "r1", so workspace lookup ignores case.
        Workspace r1 = wm.workspaces("R1");
        assertNotNull(r1);
        assertEquals("r1", wm.getActiveWorkspace().getName());
        Database systables = r1.databases("systables");
        assertEquals("jdbc:hsqldb:/p/systable.r1", systables.getProperty("url"));
        // An empty value comes back as "", not null.
        assertEquals("", systables.getProperty("password"));
        assertEquals("r1", systables.getWorkspace().getName());
        // r2 holds only a profiling database, so with no profiling source r2 is not there at all.
        assertNull(r1.databases("profiling"));
        assertNull(wm.workspaces("r2"));
    }

    @Test
    public void saveRewritesItsOwnDatabasesAndKeepsTheRest() throws Exception
    {
        File f = config();
        WorkspaceManager.createInstance(settings(f, false));
        WorkspaceManager wm = WorkspaceManager.getInstance();

        WorkspaceImpl r3 = new WorkspaceImpl("r3");
        DatabaseImpl db = new DatabaseImpl(r3, "systables");
        db.setProperty("driver", "org.hsqldb.jdbcDriver");
        db.setProperty("url", "jdbc:hsqldb:/p/systable.r3");
        r3.append(db);
        wm.append(r3);
        wm.workspaces("r1").databases("systables").setProperty("user", "admin");
        wm.saveConfig();

        // This reload reads profiling too. The profiling entries, which the saving manager never
        // held, must have survived the save.
        WorkspaceManager.createInstance(settings(f, true));
        wm = WorkspaceManager.getInstance();
        assertEquals("admin", wm.workspaces("r1").databases("systables").getProperty("user"));
        assertEquals("jdbc:hsqldb:/p/profiling.r1", wm.workspaces("r1").databases("profiling").getProperty("url"));
        assertEquals("jdbc:hsqldb:/p/profiling.r2", wm.workspaces("r2").databases("profiling").getProperty("url"));
        assertEquals("jdbc:hsqldb:/p/systable.r3", wm.workspaces("r3").databases("systables").getProperty("url"));

        // removing a workspace drops its systables from the file, its profiling stays
        WorkspaceManager.createInstance(settings(f, false));
        wm = WorkspaceManager.getInstance();
        wm.remove(wm.workspaces("r1"));
        wm.saveConfig();
        WorkspaceManager.createInstance(settings(f, true));
        wm = WorkspaceManager.getInstance();
        // r1 is still there because its profiling entry stayed in the file.
        assertNull(wm.workspaces("r1").databases("systables"));
        assertNotNull(wm.workspaces("r1").databases("profiling"));
        assertNotNull(wm.workspaces("r3").databases("systables"));
    }

    @Test
    public void missingFileHoldsNoWorkspacesAndIsCreatedOnSave() throws Exception
    {
        // Neither the file nor its parent directories exist; saving creates them.
        File f = new File(tmp.getRoot(), "new" + File.separator + "bin" + File.separator + "dbconfig.xml");
        WorkspaceManager.createInstance(settings(f, false));
        WorkspaceManager wm = WorkspaceManager.getInstance();
        assertEquals(0, wm.workspaces().size());

        WorkspaceImpl ws = new WorkspaceImpl("r1");
        DatabaseImpl db = new DatabaseImpl(ws, "systables");
        db.setProperty("url", "jdbc:hsqldb:/p/systable.r1");
        ws.append(db);
        wm.append(ws);
        wm.saveConfig();

        WorkspaceManager.createInstance(settings(f, false));
        assertEquals("jdbc:hsqldb:/p/systable.r1",
                WorkspaceManager.getInstance().workspaces("r1").databases("systables").getProperty("url"));
    }

    @Test
    public void fileLocations()
    {
        // Four and three slashes name the same file. A drive path keeps its backslashes, a plain
        // path stays as it is, and any other scheme gives null.
        assertEquals(new File("/home/x/bin/dbconfig.xml"), WorkspaceManager.toFile("file:////home/x/bin/dbconfig.xml"));
        assertEquals(new File("/home/x/bin/dbconfig.xml"), WorkspaceManager.toFile("file:///home/x/bin/dbconfig.xml"));
        assertEquals(new File("C:\\home\\bin\\dbconfig.xml"), WorkspaceManager.toFile("file:///C:\\home\\bin\\dbconfig.xml"));
        assertEquals(new File("/home/x/dbconfig.xml"), WorkspaceManager.toFile("/home/x/dbconfig.xml"));
        assertNull(WorkspaceManager.toFile("http://localhost/dbconfig.xml"));
    }
}
