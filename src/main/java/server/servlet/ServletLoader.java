package server.servlet;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

/**
 * Loads the servlets of a server by class name, initializes each once with its configuration and
 * keeps it, so later requests for the same class get the same instance.
 */
public class ServletLoader
{
    private final String classDir;
    private final Hashtable servlets = new Hashtable();

    /**
     * @param classDir the folder the servlet classes come from; the classes are looked up on the
     *        class path of the server
     */
    public ServletLoader(String classDir)
    {
        this.classDir = classDir;
    }

    /**
     * Synchronized so that two first requests for one class do not create and init two instances.
     */
    public synchronized Servlet loadServlet(String className, ServletConfig config) throws ServletException
    {
        Servlet servlet = (Servlet) servlets.get(className);
        if (servlet != null)
            return servlet;
        try
        {
            // Loaded through Class.forName with this class's loader; classDir only appears in the
            // error text.
            servlet = (Servlet) Class.forName(className).newInstance();
        }
        catch (Exception e)
        {
            throw new ServletException("Cannot load servlet " + className + " from " + classDir, e);
        }
        catch (LinkageError e)
        {
            // A LinkageError, such as a missing dependent class, is not an Exception, so it is
            // caught on its own.
            throw new ServletException("Cannot load servlet " + className + " from " + classDir + ": " + e);
        }
        // Servlets such as the JSP engine take the context class loader for a URLClassLoader, which
        // the application class loader is not since Java 9: they are initialized under one.
        Thread thread = Thread.currentThread();
        ClassLoader old = thread.getContextClassLoader();
        if (!(old instanceof URLClassLoader))
            thread.setContextClassLoader(classPathLoader(servlet.getClass().getClassLoader()));
        try
        {
            // If init fails, nothing is cached, and the next request loads a fresh instance.
            servlet.init(config);
        }
        finally
        {
            thread.setContextClassLoader(old);
        }
        servlets.put(className, servlet);
        return servlet;
    }

    /** A URLClassLoader over the entries of java.class.path. */
    private static ClassLoader classPathLoader(ClassLoader parent)
    {
        List urls = new ArrayList();
        // Each call builds a new loader over the current class path; entries that give no URL are
        // skipped.
        StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path", ""), File.pathSeparator);
        while (st.hasMoreTokens())
        {
            try
            {
                urls.add(new File(st.nextToken()).toURI().toURL());
            }
            catch (MalformedURLException e)
            {
                // such an entry is left out
            }
        }
        return new URLClassLoader((URL[]) urls.toArray(new URL[0]), parent);
    }

    public Enumeration getServlets()
    {
        return servlets.elements();
    }

    public Enumeration getServletNames()
    {
        return servlets.keys();
    }
}
