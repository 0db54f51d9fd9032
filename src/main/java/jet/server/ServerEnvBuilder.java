/*
 * Prepares and installs the server's report-home workspace, keeping every setting and state flag
 * in the shared static servEnv table. prepare runs once per class loader. It copies servlet init
 * parameters and detects remote-integration or standalone mode, either of which stops further
 * setup. It then resolves the system-table and profiling datasource settings and chooses a report
 * home from several sources in a fixed order. build must come after prepare: it locks the report
 * home, decides whether the bundled workspace has to be installed or refreshed, backs up bin and
 * lib, extracts the workspace, makes report.ini paths absolute, and on a fresh install repoints
 * demo catalogs at local HSQLDB files. mergeServerProperties then writes filtered server keys into
 * server.properties, and release drops the lock that build took.
 */
package jet.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Random;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.servlet.ServletContext;
import javax.sql.DataSource;

import jet.Env;
import jet.JSRuntimeException;
import jet.api.CatalogAPI;
import jet.api.Designer;
import jet.api.ObjectInfo;
import jet.cs.CSUtil;
import jet.server.api.http.CustomizedServerEnv;
import jet.server.log.ServiceLogger;
import jet.server.util.ResourceLock;
import jet.server.util.ServerUtil;
import jet.server.util.ZipArchive;

/**
 * Has only static members; prepare, build and mergeServerProperties synchronize on the class, so
 * they never interleave with each other.
 */
public final class ServerEnvBuilder
{

    public static final String JNDI_ENV = "java:comp/env/";

    public static final String SYSDS = "jreport.datasource.systables";

    public static final String PRODS = "jreport.datasource.profiling";

    public static final String HOME_ROOT = ".jreport";

    public static final String CONTEXT = "jreport.context";

    public static final String RPT_HOME = "reporthome";

    /**
     * Workspace-relative paths below are built with the platform separator and resolved against
     * the report home, for example bin/jslc.dat or bin\jslc.dat.
     */
    private static final String BIN = new StringBuffer().append("bin").append(File.separator).toString();

    /**
     * The existence of this file under the report home is what marks a workspace as already
     * installed.
     */
    private static final String JSLC_FILE = new StringBuffer().append(ServerEnvBuilder.BIN).append("jslc.dat").toString();

    private static final String BACKUP_DIR = new StringBuffer().append("bak").append(File.separator).toString();

    private static final String REPORT_INI = new StringBuffer().append(ServerEnvBuilder.BIN).append("report.ini").toString();

    private static final String SERVER_PROPERTIES = new StringBuffer().append(ServerEnvBuilder.BIN).append("server.properties").toString();

    /**
     * System properties act as defaults, so getProperty falls back to them, but get, and therefore
     * getBooleanProp, sees only entries put directly into this table.
     */
    public static Properties servEnv = new Properties(System.getProperties());

    /**
     * Shared accumulator filled by filterServerProperties; entries from earlier calls stay in it.
     */
    public static Properties customizeProps = new Properties();

    /**
     * Chosen in prepare; its report home and server properties are consulted later.
     */
    private static CustomizedServerEnv serverEnv = null;

    public static synchronized void prepare(Properties initProps)
    {
        // The prepared flag is stored before any other work, so a repeated call returns here even
        // if the first call left early through one of the mode checks.
        if(isPrepared()) return;

        servEnv.put("jreport.prepared", new Boolean(true));
        // When present, the value must be a ServletContext; its init parameters are copied as
        // strings and can later be overridden by the steps below.
        Object obj = initProps.get("jreport.context");
        if (obj != null)
        {
            ServletContext context = (ServletContext) obj;
            Enumeration enumeration = context.getInitParameterNames();
            while (enumeration.hasMoreElements())
            {
                String key = (String) enumeration.nextElement();
                String value = context.getInitParameter(key);
                servEnv.setProperty(key, value);
            }
        }
        // Remote integration is checked first; in that mode no local workspace, HSQLDB path or
        // report home is set up.
        ServerEnvBuilder.detectRmIntegrate();
        if (ServerEnvBuilder.isRMIntegrate())
        {
            return;
        }
        // The HSQLDB jar location is recorded before the standalone check, so a standalone server
        // still gets it.
        ServerEnvBuilder.setHsqldbClasspath();
        ServerEnvBuilder.detectStandalone();
        if (ServerEnvBuilder.isStandalone())
        {
            return;
        }
        try
        {
            // Each datasource setting is resolved on its own, so a naming failure for one is
            // printed and does not stop the other or the rest of preparation.
            customizeProps(initProps, "jreport.datasource.systables");
        }
        catch (NamingException e)
        {
            e.printStackTrace();
        }
        try
        {
            customizeProps(initProps, "jreport.datasource.profiling");
        }
        catch (NamingException e)
        {
            e.printStackTrace();
        }
        // Defaults to ISO-8859-1 when the init properties give no URL encoding.
        String encoding = initProps.getProperty("jreport.url.encoding", "ISO-8859-1");
        servEnv.setProperty("jreport.url.encoding", encoding);
        // Report home precedence: servEnv (servlet init parameter or system property), then init
        // properties, then the chosen server environment, then a default under the user's home.
        String reportHome = servEnv.getProperty(RPT_HOME);
        if (reportHome != null)
        {
            setReporthome(reportHome);
            return;
        }
        reportHome = initProps.getProperty(RPT_HOME);
        if (reportHome != null)
        {
            setReporthome(reportHome);
            return;
        }

        String key = null;
        // The environment class name is searched in init properties, then servEnv, then the JNDI
        // java:comp/env context; blank or whitespace-only values count as absent.
        key = initProps.getProperty("jreport.servenv");
        if (isBlank(key))
        {
            key = servEnv.getProperty("jreport.servenv");
        }
        if(isBlank(key))
        {
            try
            {
                // A missing name or absent naming service leaves the key blank, which selects
                // DefaultServerEnv below.
                Context ctx = (Context) new InitialContext().lookup("java:comp/env");
                try
                {
                    key = (String) ctx.lookup("jreport.servenv");
                }
                catch(NameNotFoundException ex)
                {
                    ;
                }
            }
            catch(NamingException ex)
            {
                ;
            }
        }
        if (!isBlank(key))
        {
            // Two known class names are built directly with the init properties; any other name is
            // loaded by reflection through its no-argument constructor.
            if ("jet.server.MultipleInstanceServerEnv".equals(key))
            {
                serverEnv = new MultipleInstanceServerEnv(initProps);
            }
            else if ("jet.server.DefaultServerEnv".equals(key))
            {
                serverEnv = new DefaultServerEnv(initProps);
            }
            else
            {
                try
                {
                    // A load or instantiation failure is only printed.
                    serverEnv = (CustomizedServerEnv) Class.forName(key).newInstance();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            serverEnv = new DefaultServerEnv(initProps);
        }
        // A null report home from the server environment falls through to the user-home default.
        reportHome = serverEnv.getReportHome();
        if (reportHome != null)
        {
            setReporthome(reportHome);
            return;
        }
        String userHome = System.getProperty("user.home", ".");
        userHome = userHome.endsWith(File.separator) ? userHome : new StringBuffer().append(userHome).append(File.separator).toString();
        // For example, user.home "/home/u" gives "/home/u/.jreport/default", and setReporthome
        // then appends the trailing separator.
        setReporthome(new StringBuffer().append(userHome).append(".jreport").append(File.separator).append("default").toString());
    }

    /**
     * Reads the flag set at the start of prepare; false until prepare has run.
     */
    public static synchronized boolean isPrepared()
    {
        return getBooleanProp("jreport.prepared", false);

    }

    public static synchronized boolean isEnvBuilt()
    {
        return getBooleanProp("jreport.envbuilt", false);
    }

    public static synchronized boolean isStandalone()
    {
        return getBooleanProp("jreport.standalone", false);
    }

    public static synchronized boolean isRMIntegrate()
    {
        return getBooleanProp("jreport.rmintegrate", false);
    }

    /**
     * Missing entries give the default; the stored value has to be a Boolean object, as written by
     * the put calls in this class.
     */
    private static boolean getBooleanProp(String key, boolean defaultReturn)
    {
        Boolean value = (Boolean) servEnv.get(key);
        return value != null ? value.booleanValue() : defaultReturn;
    }

    private static boolean isBlank(String keyString) {
    	return keyString == null || keyString.trim().length() == 0;
    }
    
    /**
     * Does nothing until prepare has run and after a successful build, and skips
     * remote-integration and standalone modes. Any exception leaves the built flag unset, so a
     * later call starts over.
     */
    public static synchronized void build(Properties initProps) throws Exception
    {
        if (!isPrepared() || isEnvBuilt())
        {
            return;
        }
        if (isRMIntegrate() || isStandalone())
        {
            return;
        }
        String rptHome = servEnv.getProperty("reporthome");
        // The report-home lock is taken first and stays held after this method returns; release
        // frees it.
        boolean oldEnvExists = lockAndCheckEnv(rptHome);
        // A result starting with "jar:" or "file:" is handled below; null means the bundled
        // workspace is not on the classpath.
        String jrenv = ServerUtil.reflectClasspath(null, "workspace/bin/jslc.dat");
        if (jrenv == null)
        {
            // Without a bundled workspace, an existing installed one is accepted as it is; with
            // neither, build fails.
            if (oldEnvExists)
            {
                servEnv.put("jreport.envbuilt", new Boolean(true));
                return;
            }
            throw new Exception("Can not locate jrenv package.");
        }
        // Demo catalogs are configured only on a fresh install, so catalogs in an existing
        // workspace keep their settings after an update.
        boolean noCat = true;
        if (oldEnvExists)
        {
            if (!needsUpdate(rptHome, jrenv))
            {
                servEnv.put("jreport.envbuilt", new Boolean(true));
                return;
            }
            // bin and lib are copied aside before the extraction overwrites them.
            backupWorkspace(rptHome);
            noCat = false;
        }
        // A jar source is expanded directly. A file source is treated as a classpath directory
        // prefix: appending "workspace" gives the folder, which is zipped into a temporary jar and
        // then expanded the same way.
        if (jrenv.startsWith("jar:"))
        {
            extractEnv(jrenv.substring("jar:".length()), rptHome);
        }
        else if (jrenv.startsWith("file:"))
        {
            String jarPath = jrenv.substring("file:".length());
            repackAndExtract(new StringBuffer().append(jarPath).append("workspace").toString(), rptHome);
        }
        // Runs after extraction so that a freshly extracted report.ini is the one rewritten.
        normalizePaths(rptHome);
        if (noCat)
        {
            copyDemoCatalogs(rptHome);
        }
        // Set only when the workspace is installed, refreshed or accepted, so later calls return
        // at the first check.
        servEnv.put("jreport.envbuilt", new Boolean(true));
    }

    /**
     * Opens the jar for reading and copies the entries under "workspace/" into the report home.
     */
    private static void extractEnv(String jarPath, String rptHome) throws Exception
    {
        ZipArchive jrenv = new ZipArchive();
        try
        {
            jrenv.open(jarPath, "r");
            jrenv.expand("workspace/", rptHome, false);
        }
        catch (Exception e)
        {
            // Any open or expand failure is replaced by a message naming the jar; the close in
            // finally still runs.
            String errMsg = new StringBuffer().append("Can not extract env package: ").append(jarPath).toString();
            throw new Exception(errMsg);
        }
        finally
        {
            try
            {
                jrenv.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * Zips the directory at cpPathPrefix into a temporary jar, then extracts that jar through
     * extractEnv so both source kinds share one extraction path.
     */
    private static void repackAndExtract(String cpPathPrefix, String rptHome) throws Exception
    {
        boolean doExtract = false;
        // Resolved through servEnv's system-property defaults.
        String tmpDir = servEnv.getProperty("java.io.tmpdir");
        Random rand = new Random(System.currentTimeMillis());
        // A random hex name such as "3fa9c2d1.jar" keeps concurrent builds from colliding in the
        // temp directory.
        String jarFile = new StringBuffer().append(Integer.toHexString(rand.nextInt())).append(".jar").toString();
        File mvFile = new File(tmpDir, jarFile);
        String jarPath = mvFile.getAbsolutePath();
        ZipArchive jrenv = new ZipArchive();
        try
        {
            jrenv.open(jarPath, "w");
            jrenv.compress(cpPathPrefix, "/", true);
            doExtract = true;
        }
        catch (Exception e)
        {
            String errMsg = new StringBuffer().append("Can not extract env package: ").append(jarPath).toString();
            throw new Exception(errMsg);
        }
        finally
        {
            try
            {
                jrenv.close();
            }
            catch (IOException e)
            {
            }
        }
        if (doExtract)
        {
            extractEnv(jarPath, rptHome);
        }
        // The temporary jar is only removed when the JVM exits, not right after extraction.
        mvFile.deleteOnExit();
    }

    /**
     * Returns true when the report home already holds bin/jslc.dat. The lock key is the absolute
     * path, so relative and absolute spellings of the same folder share one lock.
     */
    private static boolean lockAndCheckEnv(String rptHome)
    {
        String fullPath = new File(rptHome).getAbsolutePath();
        ResourceLock lock = ResourceLock.newResourceLock(fullPath);
        // If another holder owns the lock, the lock object is destroyed and the numbered runtime
        // error is thrown with the path.
        if (!lock.tryLock())
        {
            lock.destory();
            throw new JSRuntimeException(670011, new Object[] { fullPath }, null);
        }
        if (!new File(rptHome, JSLC_FILE).exists())
        {
            return false;
        }
        return true;
    }

    /**
     * A workspace without bin/update.log is always refreshed; otherwise the logged build and
     * update level decide.
     */
    private static boolean needsUpdate(String envPath, String jarPath)
    {
        System.err.print("Check whether need to update workspace... ");
        boolean ans = true;

        String errorMsg = null;
        File log = new File(envPath, new StringBuffer().append(BIN).append("update.log").toString());
        if (log.exists())
        {
            ans = isDifferentVersion(log);
        }
        System.err.println(ans);
        if (errorMsg != null)
        {
            System.err.println(errorMsg);
        }
        return ans;
    }

    /**
     * Returns true, meaning refresh, unless the log matches the current build and update level.
     * Any read or parse error also leaves true, so an unreadable log causes a refresh.
     */
    private static boolean isDifferentVersion(File logFile)
    {
        System.err.print("Check whether it is a different version...");

        boolean result = true;
        String msg = null;
        Properties props = new Properties();
        FileInputStream fis;
        try
        {
            fis = new FileInputStream(logFile);

            props.load(fis);
            // Missing or non-numeric values are parsed with -1 as the fallback argument, so they
            // cannot match the constants compared below.
            int buildNumber = CSUtil.parseInt(props.getProperty("build"), -1);
            int updateBuildNumber = ServerEnv.updates;
            // The logged properties and the running version are printed to stderr alongside the
            // result.
            msg = new StringBuffer().append("Exists version: ").append(props.toString()).append("\nNew version: ").append(ServerEnv.getVersion()).toString();
            // same build and same update level means the workspace is current
            result = buildNumber == 840 ? (CSUtil.parseInt(props.getProperty("update"), -1) == updateBuildNumber ? false : result) : result;
            fis.close();
        }
        catch (Exception e)
        {
            msg = e.getMessage();
        }
        System.err.println(result);
        if (msg != null)
        {
            System.err.println(msg);
        }
        return result;
    }

    /**
     * Copies bin and lib into a new numbered folder under bak, leaving earlier backups untouched.
     */
    private static void backupWorkspace(String rptHome)
    {
        System.err.print("Begin backup workspace...");
        File backups = new File(rptHome, BACKUP_DIR);
        // Creates bak on the first backup; if creation fails, listFiles returns null and numbering
        // starts from zero.
        if (!backups.exists() || !backups.isDirectory())
        {
            backups.mkdir();
        }
        // Only subfolders with numeric names count; files and other names are ignored when finding
        // the highest serial.
        int latest = 0;
        File[] parents = backups.listFiles();
        if (parents != null && parents.length > 0)
        {
            for (int i = 0; i < parents.length; i++)
            {
                File file = parents[i];
                if (file.isDirectory())
                {
                    String s = file.getName();
                    if (CSUtil.isNumeric(s))
                    {
                        int n = (new Integer(s)).intValue();
                        if (n > latest)
                        {
                            latest = n;
                        }
                    }
                }
            }
        }
        // The next serial is zero-padded to three digits: existing 001 and 007 give "008", and 99
        // gives "100"; values of 1000 and above print unpadded.
        latest++;
        String curSerial;
        if (latest < 10)
        {
            curSerial = new StringBuffer().append("00").append(latest).toString();
        }
        else if (latest < 100)
        {
            curSerial = new StringBuffer().append("0").append(latest).toString();
        }
        else
        {
            curSerial = new StringBuffer().append("").append(latest).toString();
        }
        File serialDir = new File(backups.getAbsolutePath(), curSerial);
        if (!serialDir.exists() || !serialDir.isDirectory())
        {
            serialDir.mkdir();
        }
        // backup bin folder
        File bin = new File(serialDir.getAbsolutePath(), "bin");
        if (!bin.exists() || !bin.isDirectory())
        {
            bin.mkdir();
        }

        try
        {
            // A copy failure is printed and the lib backup still runs.
            CSUtil.copyAllFiles(new StringBuffer().append(rptHome).append(File.separator).append("bin").toString(), bin.getAbsolutePath());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // backup lib folder
        File lib = new File(serialDir.getAbsolutePath(), "lib");
        if (!lib.exists() || !lib.isDirectory())
        {
            lib.mkdir();
        }

        try
        {
            CSUtil.copyAllFiles(new StringBuffer().append(rptHome).append(File.separator).append("lib").toString(), lib.getAbsolutePath());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        System.err.println(" Ok.");
    }

    /**
     * Loads bin/report.ini and rewrites every value as an absolute path under the report home,
     * then stores the file back.
     */
    private static void normalizePaths(String rptHome)
    {
        File ini = new File(rptHome, REPORT_INI);
        Properties iniProps = new Properties();
        // When the ini is missing, five default folder entries are used and the file is created by
        // the store below.
        if (ini.exists())
        {
            InputStream is = null;
            try
            {
                is = new FileInputStream(ini);
                iniProps.load(is);
            }
            catch (Exception e)
            {
                ServiceLogger.logError(e, 3);
            }
            finally
            {
                if (is != null)
                    try
                    {
                        is.close();
                    }
                    catch (IOException e)
                    {
                        ;
                    }
            }
        }
        else
        {
            // The style folder name comes from ServerEnv rather than a fixed string.
            iniProps.setProperty("dmPath", "dm");
            iniProps.setProperty("helpPath", "help");
            iniProps.setProperty("templatePath", "template");
            iniProps.setProperty("tempPath", "temp");
            iniProps.setProperty("stylePath", ServerEnv.getStyleFolder());
        }
        Enumeration keys = iniProps.keys();
        // Loops until the keys run out; only values of existing keys are replaced, so the
        // enumeration is not disturbed.
        do
        {
            if (!keys.hasMoreElements())
                break;
            String key = ((String) keys.nextElement()).trim();
            String s = iniProps.getProperty(key);
            // Values that already start with the report home are left alone, so running this twice
            // does not prefix twice.
            if (!s.startsWith(rptHome))
            {
                // For example, report home "/rh/" and value "dm" give "/rh/dm"; without a trailing
                // separator, one is inserted.
                s = rptHome.endsWith(File.separator) ? new StringBuffer().append(rptHome).append(s).toString() : new StringBuffer().append(rptHome).append(File.separator).append(s)
                        .toString();
                iniProps.setProperty(key, s);
            }
        }
        while (true);
        OutputStream os = null;
        try
        {
            // The rewritten table replaces the whole file, with "paths" as the header comment;
            // write errors are logged, not thrown.
            os = new FileOutputStream(ini);
            iniProps.store(os, "paths");
        }
        catch (Exception e)
        {
            ServiceLogger.logError(e, 3);
        }
        finally
        {
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                    ;
                }
            }
        }
    }

    /**
     * Maps each catalog folder under jreports to a demo database name and updates each folder's
     * catalog to use it.
     */
    private static void copyDemoCatalogs(String rptHome)
    {
        String jreports;
        jreports = rptHome.endsWith(File.separator) ? new StringBuffer().append(rptHome).append("jreports").toString() : new StringBuffer().append(rptHome).append(File.separator).append(
                "jreports").toString();
        Properties prop = new Properties();
        File mapping = new File(new StringBuffer().append(jreports).append(File.separator).append("dsCatalog.properties").toString());
        if (mapping.exists())
        {
            FileInputStream fis = null;
            try
            {
                fis = new FileInputStream(mapping);
                prop.load(fis);
            }
            catch (IOException ignore)
            {
            }
            finally
            {
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    }
                    catch (IOException ignore)
                    {
                    }
                }
            }
        }
        // An absent, unreadable or empty mapping file is replaced by the built-in defaults, which
        // are also written to dsCatalog.properties.
        if (prop.size() == 0)
        {
            prop.setProperty("DemoReports", "DemoDB");
            prop.setProperty("hsqlDemo", "demo");
            prop.setProperty("oojdbcDemo", "demo");
            prop.setProperty("SampleReports", "DemoDB");
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(mapping);
                prop.store(fos, "catalog datasource mapping");
            }
            catch (IOException ignore)
            {
            }
            finally
            {
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException ignore)
                    {
                    }
                }
            }
        }
        File home = new File(jreports);
        File[] folders = home.listFiles();
        // Every subdirectory of jreports is processed; plain files are skipped.
        for (int i = 0; i < folders.length; i++)
        {
            if (!folders[i].isDirectory())
                continue;
            String name = folders[i].getName();
            String db = prop.getProperty(name);
            // Folders with no mapping, or an empty one, use the database named "demo".
            if (db == null || db.length() == 0)
            {
                db = "demo";
            }
            try
            {
                // A failure in one catalog is printed and the remaining folders are still
                // processed.
                updateDemoCatalog(rptHome, name, db);
            }
            catch (Exception e)
            {
                System.err.println(new StringBuffer().append("Can't update demo report catalog \"").append(name).append("\"").toString());
                e.printStackTrace(System.err);
            }
        }

    }

    /**
     * Points a catalog's XML sources at files under db/xml and its HSQLDB connection at the demo
     * database in this report home.
     */
    private static void updateDemoCatalog(String rptHome, final String catalog, final String demodb)
    {
        String catPath = null;
        String catName = null;
        String jdbcURL = null;

        // The separator is added first so that every path below can be appended without another
        // check.
        rptHome = rptHome.endsWith(File.separator) ? rptHome : new StringBuffer().append(rptHome).append(File.separator).toString();
        final String temp = new StringBuffer().append(rptHome).append("temp").toString();
        // For example, report home "/rh/" and demodb "DemoDB" give "jdbc:hsqldb:/rh/db/DemoDB".
        jdbcURL = new StringBuffer().append("jdbc:hsqldb:").append(rptHome).append("db").append(File.separator).append(demodb).toString();

        catPath = new StringBuffer().append(rptHome).append("jreports").append(File.separator).append(catalog).toString();
        // Tutorial.cat is tried first, then a .cat named after the folder; a folder with neither
        // is left unchanged.
        catName = "Tutorial";
        File file = new File(new StringBuffer().append(catPath).append(File.separator).append(catName).append(".cat").toString());

        if (!file.exists())
        {
            catName = catalog;
            file = new File(new StringBuffer().append(catPath).append(File.separator).append(catName).append(".cat").toString());
            if (!file.exists())
            {
                return;
            }
        }

        Designer cat = null;
        CatalogAPI catAPI = null;
        final String oldURLHead = "jdbc:hsqldb:";
        final String hsqldbClass = "org.hsqldb.jdbcDriver";
        try
        {
            cat = new Designer(catPath, catName);
            cat.setCallerID("CALLER_ID_PLACEHOLDER");
            catAPI = cat.getCatalogAPI();
            // Designer and catalog API logs go to temp/log1.log and temp/log2.log under the report
            // home.
            cat.setLog(new FileOutputStream(new StringBuffer().append(temp).append(File.separator).append("log1.log").toString()), "ISO-8859-1");
            catAPI.setLog(new FileOutputStream(new StringBuffer().append(temp).append(File.separator).append("log2.log").toString()), "ISO-8859-1");
            StringBuffer err = new StringBuffer();
            // Problems with each XML source are collected in err instead of stopping, so the later
            // steps still run.
            String dsHandle = catAPI.getHandle("Data Source 2", "XML: Jinfonet", 26);
            if (dsHandle != null)
            {
                // Only the first handle under the data source has its two URIs replaced.
                String[] handles = catAPI.getHandles(dsHandle, 27);
                if (handles != null && handles.length > 0)
                {
                    String xmlPath = new StringBuffer().append(rptHome).append("db").append(File.separator).append("xml").append(File.separator).toString();
                    catAPI.set(handles[0], "MetadataURI", new StringBuffer().append(xmlPath).append("JinfonetXML.xsd").toString());
                    catAPI.set(handles[0], "InstanceURI", new StringBuffer().append(xmlPath).append("JinfonetXML.xml").toString());
                }
                else
                {
                    err.append("Can't find XML handles for '").append(dsHandle).append("'. cat error: ").append(catAPI.getError()).append("\n");
                }
            }
            else
            {
                err.append("Without XML handle to cat '").append(catAPI).append("'. cat error: ").append(catAPI.getError()).append("\n");
            }

            dsHandle = catAPI.getHandle("Data Source 3", "XML: recipient", 26);
            if (dsHandle != null)
            {
                String[] handles = catAPI.getHandles(dsHandle, 27);
                if (handles != null && handles.length > 0)
                {
                    String xmlPath = new StringBuffer().append(rptHome).append("db").append(File.separator).append("xml").append(File.separator).toString();
                    catAPI.set(handles[0], "MetadataURI", new StringBuffer().append(xmlPath).append("bursting.xsd").toString());
                    catAPI.set(handles[0], "InstanceURI", new StringBuffer().append(xmlPath).append("bursting.xml").toString());
                }
                else
                {
                    err.append("Can't find XML handles for '").append(dsHandle).append("'. cat error: ").append(catAPI.getError()).append("\n");
                }
            }
            else
            {
                err.append("Without XML handle to cat '").append(catAPI).append("'. cat error: ").append(catAPI.getError()).append("\n");
            }

            String catalogType = null;
            String handle = null;
            // Searches every top-level handle for the first one with an HSQLDB URL prefix and the
            // HSQLDB driver class; handle is reset to null after each miss, so it is non-null only
            // on a match.
            String[] handles = catAPI.getHandles();
            if (handles != null)
            {
                for (int i = 0; i < handles.length; i++)
                {
                    handle = handles[i];
                    ObjectInfo objInfo = catAPI.getObjectInfo(handle);
                    String url = objInfo.getValue("URL");
                    String driver = objInfo.getValue("Driver");
                    if (url != null && driver != null && url.startsWith(oldURLHead) && driver.equals(hsqldbClass))
                    {
                        catalogType = hsqldbClass;
                        break;
                    }
                    handle = null;
                }
            }
            if (catalogType != null && handle != null)
            {
                // The connection's name is set to the same URL as its address.
                catAPI.set(handle, "URL", jdbcURL);
                catAPI.set(handle, "Name", jdbcURL);
            }
            else
            {
                err.append("Can not find the handle that name start with '").append(oldURLHead).append("'");
            }
            // Collected problems are thrown only to be printed by the catch below.
            if (err.length() > 0)
            {
                throw new Exception(err.toString());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The catalog is saved in all cases, so changes made before a recorded problem are
            // kept.
            if (catAPI != null)
            {
                try
                {
                    catAPI.save();
                    catAPI.closeLog();
                }
                catch (Exception ignore)
                {
                }
            }
            if (cat != null)
            {
                try
                {
                    cat.closeLog();
                    cat.closeReportSet();
                }
                catch (Exception ignore)
                {
                }
            }
        }
    }

    /**
     * Records the jar that holds the HSQLDB servlet class, or failing that the JDBC driver class;
     * a location without the "jar:" prefix is not recorded.
     */
    private static void setHsqldbClasspath()
    {
        ClassLoader loader = null;
        String classZip = "hsqlServlet.class";
        String resource = "org/hsqldb/jdbcDriver.class";
        String cp = null;

        cp = ServerUtil.reflectClasspath(loader, classZip);
        if (cp == null)
            cp = ServerUtil.reflectClasspath(loader, resource);
        if (cp != null)
        {
            if (cp.startsWith("jar:"))
            {
                cp = cp.substring("jar:".length());
                servEnv.setProperty("hsqldb.classpath", cp);
            }
        }
    }

    /**
     * Resolution order: a non-blank init property; otherwise, only when a JNDI environment exists,
     * java:comp/env/name, then the bare name, then the servlet init parameter. A non-blank result
     * is stored in servEnv.
     */
    private static void customizeProps(Properties initProps, String propName) throws NamingException
    {
        String propValue = null;
        InitialContext ctx = null;
        Object obj = null;
        ServletContext context = null;

        propValue = initProps.getProperty(propName);
        if (!isBlank(propValue))
        {
            servEnv.setProperty(propName, propValue);
            return;
        }
        // Without a reachable java:comp/env context, neither JNDI nor the servlet parameter is
        // consulted, and servEnv keeps whatever prepare copied from the servlet.
        try
        {
        	ctx = new InitialContext();
            ctx.lookup("java:comp/env");
        }
        catch(NoInitialContextException ex)
        {
            return;
        }
        catch(NamingException ex)
        {
            return;
        }

        // The servlet context is taken from init properties first, then from servEnv.
        obj = initProps.get("jreport.context");
        if (obj == null)
        {
            obj = servEnv.get("jreport.context");
        }
        if (obj != null)
            context = (ServletContext) obj;

        try
        {
            obj = ctx.lookup(new StringBuffer().append("java:comp/env/").append(propName).toString());
            propValue = (String) obj;
        }
        catch (NameNotFoundException e)
        {
            // A name missing under java:comp/env is retried as given; missing in both leaves the
            // value null.
            try
            {
                obj = ctx.lookup(propName);
                propValue = (String) obj;
            }
            catch (NameNotFoundException ex)
            {
                obj = null;
                propValue = null;
            }
        }

        if (isBlank(propValue) && context != null)
        {
            propValue = context.getInitParameter(propName);
            if (!isBlank(propValue) && propValue.startsWith("jndi://"))
            {
                try
                {
                    propValue = new StringBuffer().append("jndi://").append(
                            ServerEnvBuilder.lookupDataSourceName(ctx, propValue.substring("jndi://".length()))).toString();
                }
                catch (NamingException e)
                {
                    // On a failed lookup nothing is stored here, so the raw init parameter copied
                    // by prepare stays in servEnv.
                    propValue = null;
                    e.printStackTrace();
                }
            }
        }
        if (!isBlank(propValue))
        {
            servEnv.setProperty(propName, propValue);
        }
        // The context is closed only when the method reaches its end, not on the early returns
        // above.
        try
        {
            ctx.close();
        }
        catch (NamingException e)
        {
        }
    }

    /**
     * Finds a DataSource by the given name, or by java:comp/env plus the name, rebinds it under
     * the name without that prefix, and returns that name.
     */
    private static String lookupDataSourceName(Context ctx, String name) throws NamingException
    {
        Object obj = null;
        String jndiName = name;
        // resource-ref without and with java:comp/env prefix
        String errMsg = null;
        try
        {
            obj = ctx.lookup(jndiName);
        }
        catch (NameNotFoundException e)
        {
            errMsg = e.getMessage();
            // Names already starting with "java:" are not retried with the prefix.
            if (!name.startsWith("java:"))
            {
                jndiName = new StringBuffer().append("java:comp/env/").append(name).toString();
                try
                {
                    obj = ctx.lookup(jndiName);
                }
                catch (NameNotFoundException ex)
                {
                    errMsg = ex.getMessage();
                }
            }
        }
        finally
        {
            // The result is decided in finally: a found object must be a DataSource, while nothing
            // found ends in NameNotFoundException with the last lookup message.
            if (obj != null)
            {
                DataSource ds = (DataSource) obj;
                if (jndiName.startsWith("java:comp/env/"))
                {
                    jndiName = jndiName.substring("java:comp/env/".length());
                }
                // After the rebind, lookups of the short name in this context reach the same
                // DataSource.
                ctx.rebind(jndiName, ds);
            }
            else
            {
                jndiName = null;
                throw new NameNotFoundException(errMsg);
            }
        }
        return jndiName;
    }

    /**
     * The server.properties is stored in report home.
     * 
     * The server property keys of the given properties and of the customized
     * server environment are collected into ServerEnvBuilder.customizeProps by
     * filterServerProperties, then merged over the existing server.properties
     * and stored back in report home.
     */
    public static synchronized void mergeServerProperties(Properties properties) throws Exception
    {
        // Nothing is written in remote-integration or standalone mode.
        if (isRMIntegrate() || isStandalone())
            return;
        // Requires a built workspace; before that, the call does nothing.
        if (isPrepared() && isEnvBuilt())
        {
            // The returned table is the shared customizeProps, so the server-environment keys
            // added below go into that same object and override given values with the same key.
            properties = filterServerProperties(properties);
            if (ServerEnvBuilder.serverEnv != null)
            {
                Properties serverProperties = ServerEnvBuilder.serverEnv.getServerProperties();
                if (serverProperties != null)
                {
                    serverProperties = filterServerProperties(serverProperties);
                    Enumeration keys = serverProperties.keys();
                    while (keys.hasMoreElements())
                    {
                        Object key = keys.nextElement();
                        properties.put(key, serverProperties.get(key));
                    }
                }
            }
            MyProperties mergedProperties = new MyProperties();
            String reportHome = servEnv.getProperty("reporthome");
            File f = new File(reportHome, SERVER_PROPERTIES);
            // A missing server.properties starts from an empty table and is created by the store
            // below.
            if (f.exists())
            {
                FileInputStream fis = new FileInputStream(f);
                mergedProperties.load(fis);
                fis.close();
            }
            // The filtered keys override the file's existing values; keys not in them keep their
            // file values.
            Enumeration keys = properties.keys();
            while (keys.hasMoreElements())
            {
                Object key = keys.nextElement();
                mergedProperties.put(key, properties.get(key));
            }
            // Overwrites server.properties in bin under the report home; IO errors propagate to
            // the caller.
            FileOutputStream fos = new FileOutputStream(f);
            mergedProperties.store(fos, null);
            fos.close();
        }
    }

    /**
     * Marks standalone mode when the current call stack passes through JREntServer.main; an entry
     * already in the table is kept, so the check runs at most once.
     */
    private static void detectStandalone()
    {
        if (!servEnv.containsKey("jreport.standalone"))
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(baos);
            // The exception is never thrown; it is only used to capture the current stack as text.
            Exception warpper = new Exception();
            warpper.printStackTrace(ps);
            boolean standalone = baos.toString().indexOf("jet.server.JREntServer.main") != -1;
            servEnv.put("jreport.standalone", new Boolean(standalone));
        }
    }

    /**
     * Turns on remote integration when a non-blank remote host is configured, and publishes host,
     * RMI port and auth file as system properties.
     */
    private static void detectRmIntegrate()
    {
        if (!servEnv.containsKey("jreport.rmintegrate"))
        {
            // getProperty already falls back to system properties, so the explicit System lookups
            // below matter when servEnv holds an empty string.
            String jrsRemoteHost = servEnv.getProperty("jrs.remote.host");
            String jrsRemoteRmiport = servEnv.getProperty("jrs.remote.rmiport");
            if (jrsRemoteHost == null || jrsRemoteHost.length() == 0)
            {
                jrsRemoteHost = System.getProperty("jrs.remote.host");
            }
            if (jrsRemoteRmiport == null || jrsRemoteRmiport.length() == 0)
            {
                jrsRemoteRmiport = System.getProperty("jrs.remote.rmiport");
            }

            boolean rmiIntegrate = jrsRemoteHost != null && jrsRemoteHost.trim().length() > 0;
            servEnv.put("jreport.rmintegrate", new Boolean(rmiIntegrate));

            if (rmiIntegrate)
            {
                if (jrsRemoteHost != null && jrsRemoteHost.length() != 0)
                {
                    System.getProperties().put("jrs.remote.host", jrsRemoteHost);
                }
                if (jrsRemoteRmiport != null && jrsRemoteRmiport.length() != 0)
                {
                    System.getProperties().put("jrs.remote.rmiport", jrsRemoteRmiport);
                }
                // The auth file is copied only when it is not already a system property.
                String keyName = "jrs.rmi.auth_file";
                if (System.getProperty(keyName) == null && servEnv.getProperty(keyName) != null)
                {
                    System.getProperties().put(keyName, servEnv.getProperty(keyName));
                }
            }
        }
    }

    /**
     * Ensures a trailing separator, for example "/opt/rh" becomes "/opt/rh/", and stores the same
     * value in servEnv and Env.homePath so both agree.
     */
    public static void setReporthome(String reporthome)
    {
        reporthome = reporthome.endsWith(File.separator) ? reporthome : new StringBuffer().append(reporthome).append(File.separator).toString();
        servEnv.setProperty("reporthome", reporthome);
        Env.checkRptHome(reporthome);
        Env.homePath = reporthome;
    }

    /**
     * Copies the keys that ServerEnv accepts as server-property keys into the shared
     * customizeProps and returns that shared table, not a new one.
     */
    private static Properties filterServerProperties(Properties properties)
    {
        Properties serverProperties = ServerEnvBuilder.customizeProps;
        Enumeration keys = properties.keys();
        while(keys.hasMoreElements())
        {
            Object key = keys.nextElement();
            if(ServerEnv.isServerPropertyKey(key))
            {
                serverProperties.put(key, properties.get(key));
            }
        }
        return serverProperties;
    }

    public static void release()
    {
        // Builds the lock from the same absolute report-home path that lockAndCheckEnv locked, and
        // destroys it.
        ResourceLock.newResourceLock(new File(servEnv.getProperty(RPT_HOME)).getAbsolutePath()).destory();
    }

}
