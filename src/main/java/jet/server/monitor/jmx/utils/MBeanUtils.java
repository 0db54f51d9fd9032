package jet.server.monitor.jmx.utils;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import com.sun.jdmk.comm.HtmlAdaptorServer;

import jet.server.monitor.jmx.mbeans.DatabaseRuntime;
import jet.server.monitor.jmx.mbeans.ServerRuntime;
import jet.server.monitor.jmx.mbeans.TaskRuntime;
import jet.server.monitor.jmx.mbeans.UserSessionRuntime;
import jet.server.monitor.jrmon.MonitorEnv;

/**
 * The MBean server of the monitor, the names its MBeans are registered under, and its HTML
 * console.
 */
public class MBeanUtils {

    /** The domain of the monitor's MBean names. */
    public static final String DOMAIN = "JReport";

    /**
     * One console for the whole process, made and moved only under the class lock in
     * getHtmlAdaptor(int).
     */
    private static HtmlAdaptorServer htmlAdaptor = null;

    public static MBeanServer getMBeanServer() {
        return MBeanServerFinderImpl.getInstance().getMBeanServer();
    }

    /**
     * The name of an MBean of the monitor: "JReport:type=<class>" for the cluster, with
     * ",host=<host>,port=<port>" for the MBeans of one report server, e.g.
     * "JReport:type=TaskRuntime,host=10.0.0.1,port=1129".
     */
    public static ObjectName createObjectName(Object mbean) throws MalformedObjectNameException {
        String type = mbean.getClass().getName();
        // The simple class name, e.g. "jet.server.monitor.jmx.mbeans.TaskRuntime" becomes
        // "TaskRuntime"; with no '.', lastIndexOf gives -1 and the whole name is kept.
        type = type.substring(type.lastIndexOf('.') + 1);
        String host = null;
        int port = 0;
        // Only these four MBeans belong to one report server; any other MBean gets a name without
        // host and port.
        if (mbean instanceof ServerRuntime) {
            host = ((ServerRuntime) mbean).getHost();
            port = ((ServerRuntime) mbean).getPort();
        } else if (mbean instanceof TaskRuntime) {
            host = ((TaskRuntime) mbean).getHost();
            port = ((TaskRuntime) mbean).getPort();
        } else if (mbean instanceof UserSessionRuntime) {
            host = ((UserSessionRuntime) mbean).getHost();
            port = ((UserSessionRuntime) mbean).getPort();
        } else if (mbean instanceof DatabaseRuntime) {
            host = ((DatabaseRuntime) mbean).getHost();
            port = ((DatabaseRuntime) mbean).getPort();
        }
        String name = DOMAIN + ":type=" + type;
        // host stays null for the other MBeans, so port 0 never shows up in a name.
        if (host != null)
            name += ",host=" + host + ",port=" + port;
        // Host and port go in unquoted, so a value containing ',', '=', ':' or '"' makes the
        // constructor throw.
        return new ObjectName(name);
    }

    /** @return the HTML console, on the default port if none was made before */
    public static HtmlAdaptorServer getHtmlAdaptor() {
        // A console that exists but is not active is moved back to the default port too.
        return getHtmlAdaptor(MonitorEnv.DEFAULT_JMX_HTMLADAPTOR_PORT);
    }

    /**
     * @return the HTML console; made on the given port the first time, moved to it later while it
     * is not started
     */
    public static synchronized HtmlAdaptorServer getHtmlAdaptor(int port) {
        // The first call fixes the instance; a console that is already active keeps its port.
        if (htmlAdaptor == null)
            htmlAdaptor = new HtmlAdaptorServer(port);
        else if (!htmlAdaptor.isActive())
            htmlAdaptor.setPort(port);
        return htmlAdaptor;
    }

    public static ObjectName getHtmlAdaptorObjectName() {
        try {
            // The name is a constant and always parses; the checked exception is turned into an
            // unchecked one.
            return new ObjectName(DOMAIN + ":name=HtmlAdaptorServer");
        } catch (MalformedObjectNameException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
