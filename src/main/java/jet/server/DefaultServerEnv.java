package jet.server;

import java.io.File;
import java.util.Properties;

import jet.server.api.http.CustomizedServerEnv;

/**
 * The server environment of a report server that runs in another servlet container when nothing
 * else is set up: one report home, ".jreport/default" in the user's home folder, and the server
 * settings among the init properties.
 */
public class DefaultServerEnv implements CustomizedServerEnv
{
    private final Properties initProps;

    public DefaultServerEnv(Properties initProps)
    {
        this.initProps = initProps;
    }

    public String getReportHome()
    {
        // Without a user.home property the report home lies under ".", the working folder.
        return System.getProperty("user.home", ".") + File.separator + ServerEnvBuilder.HOME_ROOT + File.separator + "default";
    }

    public Properties getServerProperties()
    {
        // The init properties are returned as given, so a change to them shows here too.
        return initProps;
    }
}
