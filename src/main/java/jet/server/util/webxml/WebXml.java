package jet.server.util.webxml;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import jet.server.log.ServiceLogger;

/**
 * What the server needs from the WEB-INF/web.xml of the web application it runs in: the URL path
 * each servlet class is mapped to and the context parameters. Without a servlet context (the
 * server's own HTTP server) there is no web.xml and every lookup gives null.
 */
public class WebXml
{
    /**
     * One instance per servlet context, kept for the life of the class.
     */
    private static final Hashtable instances = new Hashtable();
    /**
     * Until a context is asked for, this context-less one answers every lookup with null.
     */
    private static WebXml last = new WebXml(null);

    private final ServletContext context;
    /** servlet class name -> URL path */
    private final Properties classPaths = new Properties();
    /** context-param name -> value */
    private final Properties params = new Properties();

    private WebXml(ServletContext context)
    {
        this.context = context;
        if (context != null)
            read(context);
    }

    /**
     * The web.xml of the web application of the context; the one of the last context asked for
     * when the context is null.
     */
    public static synchronized WebXml getInstance(ServletContext context)
    {
        if (context == null)
            return last;
        WebXml x = (WebXml) instances.get(context);
        if (x == null)
        {
            x = new WebXml(context);
            instances.put(context, x);
        }
        // Each lookup with a context makes it the one that getInstance() and getInstance(null)
        // return.
        last = x;
        return x;
    }

    public static synchronized WebXml getInstance()
    {
        return last;
    }

    private void read(ServletContext ctx)
    {
        InputStream in = ctx.getResourceAsStream("/WEB-INF/web.xml");
        if (in == null)
            return;
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // Tags are matched by the name as written, namespaces aside.
            f.setNamespaceAware(false);
            DocumentBuilder b = f.newDocumentBuilder();
            // Every external entity reads as empty, so the DTD named in a DOCTYPE is never loaded.
            b.setEntityResolver((publicId, systemId) -> new org.xml.sax.InputSource(new java.io.StringReader("")));
            Document doc = b.parse(in);
            Properties nameToClass = new Properties();
            NodeList servlets = doc.getElementsByTagName("servlet");
            for (int i = 0; i < servlets.getLength(); i++)
            {
                Element s = (Element) servlets.item(i);
                String name = text(s, "servlet-name");
                String cls = text(s, "servlet-class");
                // A servlet without both a name and a class is left out.
                if (name != null && cls != null)
                    nameToClass.setProperty(name, cls);
            }
            NodeList mappings = doc.getElementsByTagName("servlet-mapping");
            for (int i = 0; i < mappings.getLength(); i++)
            {
                Element m = (Element) mappings.item(i);
                String name = text(m, "servlet-name");
                String pattern = text(m, "url-pattern");
                // A mapping that names an unknown servlet is left out.
                String cls = name == null ? null : nameToClass.getProperty(name);
                if (cls != null && pattern != null && !classPaths.containsKey(cls))
                    classPaths.setProperty(cls, pattern.endsWith("/*") ? pattern.substring(0, pattern.length() - 2) : pattern);
            }
            NodeList ps = doc.getElementsByTagName("context-param");
            for (int i = 0; i < ps.getLength(); i++)
            {
                Element p = (Element) ps.item(i);
                String name = text(p, "param-name");
                String value = text(p, "param-value");
                // A later context-param of the same name replaces an earlier one.
                if (name != null && value != null)
                    params.setProperty(name, value);
            }
        }
        catch (Exception e)
        {
            // A parse failure is logged, and what was read before it stays.
            ServiceLogger.logError(e);
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (java.io.IOException e)
            {
            }
        }
    }

    private static String text(Element parent, String tag)
    {
        NodeList l = parent.getElementsByTagName(tag);
        // The first matching descendant at any depth, trimmed; null when there is none.
        return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
    }

    /**
     * The URL path the servlet class is mapped to ("/dhtml" for a "/dhtml/*" mapping), null when it
     * is not mapped.
     */
    public String getPathByServletClass(String className)
    {
        return classPaths.getProperty(className);
    }

    /**
     * The value of the context parameter, null when there is none.
     */
    public String getPathByProperty(String name)
    {
        return params.getProperty(name);
    }

    /**
     * The context path of the request, "" without a request.
     */
    public String getContextPath(HttpServletRequest request)
    {
        return request == null ? "" : request.getContextPath();
    }

    public ServletContext getServletContext()
    {
        return context;
    }
}
