package jet.server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import com.jinfonet.common.impl.DriverConfigFactory;

import jet.cs.ExProperties;

/**
 * The one test helper behind the licence check: the report home the tests run in, and the
 * Designer. The report home is set up behind the licence check. The licence check
 * (ServerEnv.check() with ReportEnv.checkEnv) always refuses; setUp does what check() does after a
 * passing licence check, through ServerEnv's own members, on a copy of the report home that ships
 * with the code (home/), with free loopback ports for the servers and the RMI registry. The licence
 * values stay those of the ReportEnv stand-in (0 = no limit).
 */
public class ServerTestEnv
{
    private static File home;

    /**
     * Sets the environment up once in a JVM and answers the report home; later calls answer the
     * same home. After a server stop (the report server's shutdown clears ServerEnv, so a new
     * start would check the licence again) a later call sets up again what the check sets; while
     * the HTTP server of an earlier test still runs, a later call gives the next server free ports.
     */
    public static synchronized File setUp() throws Exception
    {
        if (home != null)
        {
            if (!ServerEnv.endsWith)
                afterCheck();
            ExProperties props = ServerEnv.getServerProps();
            String[] keys = { "httpserver.port", "httpserver.admin.port" };
            for (int i = 0; i < keys.length; i++)
                if (inUse(props.getProperty(keys[i], 0)))
                    props.setProperty(keys[i], freePort());
            return home;
        }
        final Path dir = Files.createTempDirectory("reporthome");
        copy(new File("home").toPath(), dir);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(dir)));

        File serverProperties = dir.resolve("bin").resolve("server.properties").toFile();
        ExProperties ports = new ExProperties();
        ports.load(serverProperties);
        ports.setProperty("httpserver.port", freePort());
        ports.setProperty("httpserver.admin.port", freePort());
        ports.setProperty("server.rmi.port", freePort());
        ports.save(serverProperties.getPath(), null);

        // the report home, as the start sets it; ServerEnvBuilder takes the run for a standalone
        // start (as under JREntServer.main), so it unpacks no workspace
        System.setProperty("reporthome", dir.toString());
        ServerEnvBuilder.setReporthome(dir.toString());
        ServerEnv.originalHomePath = ServerEnv.homePath;
        ServerEnvBuilder.servEnv.put("jreport.standalone", Boolean.TRUE);

        afterCheck();
        home = dir.toFile();
        return home;
    }

    /** What ServerEnv.check() sets after a passing licence check. */
    private static void afterCheck() throws Exception
    {
        ServerEnv.loadMimeTypes();
        String homePath = ServerEnv.originalHomePath;
        ServerEnv.propertiesPath = homePath + "properties" + File.separator;
        ServerEnv.realmsPath = homePath + "realm" + File.separator;
        ServerEnv.resourceRootPath = homePath + "jreports" + File.separator;
        ServerEnv.logsPath = homePath + "logs" + File.separator;
        if (ServerEnv.htmlPath == null)
            ServerEnv.htmlPath = homePath + "public_html" + File.separator;
        DriverConfigFactory.getJdbcDriversConfig();
        ExProperties serverProps = ServerEnv.getServerProps();
        ServerEnv.applyPerformanceDefaults(serverProps);
        ServerEnv.cache(serverProps);
        ServerEnv.saveForDefault();
        ServerEnv.endsWith = true;
    }

    private static int freePort() throws IOException
    {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
        {
            return s.getLocalPort();
        }
    }

    private static boolean inUse(int port)
    {
        try (ServerSocket s = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1")))
        {
            return false;
        }
        catch (IOException e)
        {
            return true;
        }
    }

    private static void copy(Path from, Path to) throws IOException
    {
        try (Stream<Path> paths = Files.walk(from))
        {
            for (Path p : (Iterable<Path>) paths::iterator)
            {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p))
                    Files.createDirectories(target);
                else
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Sets on a designer what the Designer's passing licence check sets (the check is marked
     * done); the check itself refuses, as it does for the server.
     */
    public static <T extends jet.api.Designer> T designerBehindCheck(T designer) throws Exception
    {
        java.lang.reflect.Field checked = jet.api.Designer.class.getDeclaredField("SELECTTYPE_STR_NAMES");
        checked.setAccessible(true);
        checked.setBoolean(designer, true);
        return designer;
    }

    /**
     * Puts each Designer the server's DHTML viewer makes (DHTMLService.getDesigner) behind the
     * check, as designerBehindCheck does for a Designer a test makes.
     */
    public static void serverDesignerBehindCheck() throws Exception
    {
        java.lang.reflect.Field made = jet.web.dhtml.DHTMLService.class.getDeclaredField("made");
        made.setAccessible(true);
        made.set(null, (java.util.function.UnaryOperator<jet.api.Designer>) d -> {
            try
            {
                return designerBehindCheck(d);
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void delete(Path dir)
    {
        try (Stream<Path> paths = Files.walk(dir))
        {
            paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        catch (IOException e)
        {
        }
    }
}
