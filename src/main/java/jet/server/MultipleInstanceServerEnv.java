package jet.server;

import java.io.File;
import java.util.Properties;

import javax.servlet.ServletContext;

/**
 * The server environment of several report servers in one servlet container: each web
 * application gets its own report home, ".jreport/NAME" in the user's home folder, NAME being the
 * display name of its servlet context ("default" without one).
 */
public class MultipleInstanceServerEnv extends DefaultServerEnv
{
    private final String instance;

    public MultipleInstanceServerEnv(Properties initProps)
    {
        super(initProps);
        // Without a servlet context, or without a display name, the instance is "default". It then
        // shares the report home of DefaultServerEnv.
        ServletContext context = (ServletContext) initProps.get(ServerEnvBuilder.CONTEXT);
        String name = context == null ? null : context.getServletContextName();
        // The name is trimmed, so " sales " and "sales" share one report home.
        instance = name == null || name.trim().length() == 0 ? "default" : name.trim();
    }

    public String getReportHome()
    {
        return System.getProperty("user.home", ".") + File.separator + ServerEnvBuilder.HOME_ROOT + File.separator + instance;
    }
}
