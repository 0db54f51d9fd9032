package server.servlet;

import java.util.Enumeration;
import java.util.Hashtable;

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

    public synchronized Servlet loadServlet(String className, ServletConfig config) throws ServletException
    {
        Servlet servlet = (Servlet) servlets.get(className);
        if (servlet != null)
            return servlet;
        try
        {
            servlet = (Servlet) Class.forName(className).newInstance();
        }
        catch (Exception e)
        {
            throw new ServletException("Cannot load servlet " + className + " from " + classDir, e);
        }
        catch (LinkageError e)
        {
            throw new ServletException("Cannot load servlet " + className + " from " + classDir + ": " + e);
        }
        servlet.init(config);
        servlets.put(className, servlet);
        return servlet;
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
