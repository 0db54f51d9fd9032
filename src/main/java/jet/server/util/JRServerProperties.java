package jet.server.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletContext;

import jet.server.log.ServiceLogger;

/**
 * The server settings a web application ships with the server, in its WEB-INF/jrserver.properties;
 * empty without a servlet context (the server's own HTTP server) or without that file.
 */
public class JRServerProperties
{
    public static final String FILE = "/WEB-INF/jrserver.properties";

    private static final Hashtable instances = new Hashtable();
    /**
     * Starts as empty settings, so getInstance() before any context gives no values rather than
     * null.
     */
    private static JRServerProperties last = new JRServerProperties(null);

    private final Properties props = new Properties();

    private JRServerProperties(ServletContext context)
    {
        InputStream in = context == null ? null : context.getResourceAsStream(FILE);
        if (in == null)
            return;
        try
        {
            props.load(in);
            in.close();
        }
        catch (IOException e)
        {
            // A read failure is logged rather than thrown.
            ServiceLogger.logError(e);
        }
    }

    /**
     * The settings of the web application of the context; the ones of the last context asked for
     * when the context is null.
     */
    public static synchronized JRServerProperties getInstance(ServletContext context)
    {
        if (context == null)
            return last;
        // One instance per context, read once; later changes to the file are not seen.
        JRServerProperties p = (JRServerProperties) instances.get(context);
        if (p == null)
        {
            p = new JRServerProperties(context);
            instances.put(context, p);
        }
        // Remembered for the calls without a context; with several web applications, these are the
        // settings of whichever one asked last.
        last = p;
        return p;
    }

    public static synchronized JRServerProperties getInstance()
    {
        return last;
    }

    public String get(String key)
    {
        return props.getProperty(key);
    }
}
