package server.servlet.http;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * The configuration a servlet of the engine is initialized with: the server as its context and the
 * init parameters of its "servlet.NAME.initArgs" entry, written "name=value,name=value".
 */
public class HttpServletConfig implements ServletConfig
{
    private final ServletContext context;
    private final String name;
    private final Properties params = new Properties();

    public HttpServletConfig(ServletContext context, String initArgs, String name)
    {
        this.context = context;
        this.name = name;
        if (initArgs != null)
        {
            StringTokenizer st = new StringTokenizer(initArgs, ",");
            while (st.hasMoreTokens())
            {
                String arg = st.nextToken();
                int eq = arg.indexOf('=');
                if (eq > 0)
                    params.setProperty(arg.substring(0, eq).trim(), arg.substring(eq + 1).trim());
            }
        }
    }

    public String getServletName()
    {
        return name;
    }

    public ServletContext getServletContext()
    {
        return context;
    }

    public String getInitParameter(String key)
    {
        return params.getProperty(key);
    }

    public Enumeration getInitParameterNames()
    {
        return params.propertyNames();
    }
}
