/*
 * Exposes one server's user sessions to JMX as a StandardMBean, forwarding each attribute and
 * operation to a UserMonitor. The monitor comes from one of two places: it is looked up from a
 * host and RMI port, or it is passed in directly, in which case host and port are read back from
 * its monitor service. The session getters turn the monitor's Vector results either into typed
 * UserSession arrays or into one flat key=value string per session. The getDescription and
 * getParameterName overrides feed the MBeanInfo that StandardMBean builds. They match feature
 * names case-insensitively and fall back to the inherited text when nothing matches.
 */
package jet.server.monitor.jmx.mbeans;

import java.io.Serializable;
import java.util.Vector;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanFeatureInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

import jet.server.api.UserSession;
import jet.server.monitor.api.jmx.mbeans.UserSessionRuntimeMBean;
import jet.server.monitor.api.user.UserMonitor;
import jet.server.monitor.jmx.exception.InstantiateFailedException;
import jet.server.monitor.jmx.exception.InvalidArgumentsException;
import jet.server.monitor.jmx.utils.MBeanConstants;
import jet.server.monitor.jrmon.MonitorEnv;
import jet.server.monitor.jrmon.user.JRUserMonitor;

/**
 * <code>UserSessionRuntime</code> implements the <code>UserSessionRuntimeMBean</code> interfaces and 
 * associates them with the corresponding underlying managed objects. As a typical MBean, it 
 * also implements methods of <code>StandardMBean</code> and <code>MBeanConstants</code> to 
 * provide detailed descriptions to the MBean's constructor, operations, and attributes. 
 */
public class UserSessionRuntime extends StandardMBean implements UserSessionRuntimeMBean, MBeanConstants, Serializable {

    private static final long serialVersionUID = 7431996307397523538L;

    /**
     * Host and port name the monitored server. They are set by the constructor that succeeds and
     * are only read afterwards.
     */
    private String host = null;
    private int port = 0;
    /**
     * Each constructor that returns normally leaves this non-null, and every delegating method
     * dereferences it without checking.
     */
    private UserMonitor userMonitor = null;

    /**
     * Create a user session runtime without the specified arguments. 
     * Constructing an instance without any arguments is not allowed, 
     * since constructing an MBean instance must obtain the underlying managed objects.
     * @throws InvalidArgumentsException, NotCompliantMBeanException
     */
    public UserSessionRuntime() throws InvalidArgumentsException, NotCompliantMBeanException {
        // The management interface is loaded once and cached in a static field, and StandardMBean
        // builds the MBeanInfo from it. The body then always throws, so this constructor never
        // yields a usable instance.
        super(userSessionRuntimeMBeanClass == null ? userSessionRuntimeMBeanClass = loadClass("jet.server.monitor.api.jmx.mbeans.UserSessionRuntimeMBean") : userSessionRuntimeMBeanClass);
        throw new InvalidArgumentsException("Can't construct UserSessionRuntime MBean, Please specify the host and port as parameter!");
    }

    /**
     * Create an UserSession runtime with the specified host and port.
     * The specified host and port is used to specify the <code>UserSession</code>
     * object information owned by JReport Server.
     * @param host the specified server host address
     * @param port the specified RMI port
     * @throws InstantiateFailedException, NotCompliantMBeanException
     */
    public UserSessionRuntime(String host, int port) throws InstantiateFailedException, NotCompliantMBeanException {
        // Same cached interface lookup as the other constructors, which runs before the fields can
        // be set.
        super(userSessionRuntimeMBeanClass == null ? userSessionRuntimeMBeanClass = loadClass("jet.server.monitor.api.jmx.mbeans.UserSessionRuntimeMBean") : userSessionRuntimeMBeanClass);
        this.host = host;
        this.port = port;
        // The monitor is found through the HTTP monitor server's service for this exact host and
        // port, so the pair must match a server that service knows.
        userMonitor = MonitorEnv.getHttpMonitorServer().getMonitorService(host, port).getUserMonitor();

        // A null monitor ends construction here rather than at the first attribute access.
        if (userMonitor == null)
            throw new InstantiateFailedException("There occurs an error to create UserSessionRuntime MBean, Can't obtain the underlying managed objects");
    }

    /**
     * Create an UserSession runtime with the specified user monitor managed object.
     * If the specified user monitor is <code>null</code>, this would throw an 
     * exception(<code>InstantiateFailedException</code>).
     * @param userMonitor the specified underlying user monitor
     * @throws InstantiateFailedException, NotCompliantMBeanException
     */
    public UserSessionRuntime(UserMonitor userMonitor) throws InstantiateFailedException, NotCompliantMBeanException {
        super(userSessionRuntimeMBeanClass == null ? userSessionRuntimeMBeanClass = loadClass("jet.server.monitor.api.jmx.mbeans.UserSessionRuntimeMBean") : userSessionRuntimeMBeanClass);

        // The null check runs before anything is assigned, so a rejected monitor never reaches the
        // casts below.
        if (userMonitor == null)
            throw new InstantiateFailedException("There occurs an error to create UserSessionRuntime MBean, Can't obtain the underlying managed objects");

        this.userMonitor = userMonitor;
        // Host and port are not passed in here, so they are taken from the monitor's own service.
        // The monitor must be a JRUserMonitor, or the cast throws ClassCastException.
        host = ((JRUserMonitor) userMonitor).getMonitorService().getHost();
        port = ((JRUserMonitor) userMonitor).getMonitorService().getPort();
    }

    public int getSessionTimeout() {
        return userMonitor.getSessionTimeout();
    }

    public void setSessionTimeout(int sessionTimeout) {
        userMonitor.setSessionTimeout(sessionTimeout);
    }

    /**
     * Each session becomes one descriptive string, built by toStrings.
     */
    public String[] getAllUserSessionsToString() {
        return toStrings(userMonitor.getAllUserSessions());
    }

    /**
     * Copies the monitor's Vector into a typed array, keeping its order. An empty Vector gives a
     * zero-length array, and any element that is not a UserSession throws ClassCastException.
     */
    public UserSession[] getAllUserSessions() {
        Vector sessionList = userMonitor.getAllUserSessions();

        int size = sessionList.size();
        UserSession[] userSessions = new UserSession[size];

        for (int i = 0; i < size; i++)
            userSessions[i] = (UserSession) sessionList.elementAt(i);

        return userSessions;
    }

    /**
     * Produces one string per session in Vector order and reuses a single buffer, which is cleared
     * at the start of each pass.
     */
    private String[] toStrings(Vector sessionList) {
        String[] sessionStrings = new String[sessionList.size()];
        StringBuffer buffer = new StringBuffer();
        UserSession userSession = null;

        for (int i = 0; i < sessionStrings.length; i++) {
            // Without this reset each string would carry the text of every session before it.
            buffer.setLength(0);
            userSession = (UserSession) sessionList.elementAt(i);
            // The HTTP session id is looked up through the monitor by session id rather than read
            // from the session. For example, an externally authorized session gives
            // "sessionID=<id>,userID=<user>,createdTime=<c>,lastAccessedTime=<a>,httpSessionID=<h>,authentication=external".
            buffer.append("sessionID").append("=").append(userSession.getID()).append(",").append("userID").append("=").append(userSession.getUserID()).append(",").append("createdTime").append("=").append(userSession.getCreationTime()).append(",").append("lastAccessedTime").append("=").append(userSession.getLastAccessTime()).append(",").append("httpSessionID").append("=").append(userMonitor.getHttpSessionID(userSession.getID())).append(",").append("authentication").append("=").append(userSession.isExternalAuthorized() ? "external" : "internal");

            sessionStrings[i] = buffer.toString();
        }

        return sessionStrings;
    }

    /**
     * Same string format as getAllUserSessionsToString, restricted to the sessions the monitor
     * returns for this user.
     */
    public String[] getUserSessionsToStringByUser(String user) {
        Vector sessionList = userMonitor.getUserSessionsByUser(user);
        return toStrings(sessionList);
    }

    /**
     * Same Vector-to-array copy as getAllUserSessions, applied to one user's sessions.
     */
    public UserSession[] getUserSessionsByUser(String user) {
        Vector sessionList = userMonitor.getUserSessionsByUser(user);

        int size = sessionList.size();
        UserSession[] userSessions = new UserSession[size];

        for (int i = 0; i < size; i++)
            userSessions[i] = (UserSession) sessionList.elementAt(i);

        return userSessions;
    }

    /**
     * Removal and HTTP-session lookups are passed straight to the monitor, with no checks made
     * here.
     */
    public void removeUserSessionBySessionID(String userSessionID) {
        userMonitor.removeUserSessionBySessionID(userSessionID);
    }

    public void removeUserSessionsByUserID(String userID) {
        userMonitor.removeUserSessionsByUserID(userID);
    }

    public void removeAllUserSessions() {
        userMonitor.removeAllUserSessions();
    }

    public String getHttpSessionID(String userSessionID) {
        return userMonitor.getHttpSessionID(userSessionID);
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    /*================================Override methods in StandardMBean================================*/

    /**
     * Obtain the description of the associated MBean.
     */
    public String getDescription(MBeanInfo info) {
        return "This <B><code>UserSessionRuntime</code></B> MBean provides the ability to expose JREntServer UserSession's attributes and operations.";
    }

    /**
     * Obtain the descriptions of the attributes in the associated MBean.
     */
    public String getDescription(MBeanAttributeInfo info) {
        // Attribute names are compared case-insensitively. Only SessionTimeout and AllUserSessions
        // get custom text, and every other attribute uses the generic feature description.
        String desc = "";
        String attributeName = info.getName();

        if ("SessionTimeout".equalsIgnoreCase(attributeName))
            desc = "The UserSession\\'s default timeout value of JREntServer.";
        else if ("AllUserSessions".equalsIgnoreCase(attributeName))
            desc = "All currently active UserSessions of JREntServer.";
        else
            desc = getDescription((MBeanFeatureInfo) info);

        return desc;
    }

    /**
     * Obtain the description of the constructor of MBean.
     */
    public String getDescription(MBeanConstructorInfo info) {
        return "The Constructor of <code>UserSessionRuntime</code> with the specified host and port or the underlying managed objects. Without any arguments will throw exceptions.";
    }

    /**
     * Obtain the description of the arguments of the associated MBean's Constructor.
     */
    public String getDescription(MBeanConstructorInfo info, MBeanParameterInfo param, int sequence) {
        String desc = "";
        String paramType = param.getType();

        // At position 0 the parameter type tells the two argument-taking constructors apart:
        // java.lang.String means (host, port) and UserMonitor means (userMonitor). Position 1
        // exists only in (String, int), so it is always the port. A position-0 type that matches
        // neither leaves the description empty.
        if (sequence == 0) {
            if ((stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass).getName().equalsIgnoreCase(paramType))
                desc = "The specified JREntServer\\'s host value (IP Address).";
            else if ((userMonitorClass == null ? userMonitorClass = loadClass("jet.server.monitor.api.user.UserMonitor") : userMonitorClass).getName().equalsIgnoreCase(paramType))
                desc = "The underlying managed object of UserMonitor";
        } else if (sequence == 1)
            desc = "The specified JREntServer\\'s RMI port value.";
        else
            desc = param.getDescription();

        return desc;
    }

    /**
     * Obtain the description of the operations of the associated MBean.
     */
    public String getDescription(MBeanOperationInfo operation) {
        String desc = "";
        String operationName = operation.getName();

        if ("getUserSessionsByUser".equalsIgnoreCase(operationName))
            desc = "Get all currently active UserSessions according to the specified User.";
        else if ("removeUserSessionBySessionID".equalsIgnoreCase(operationName))
            desc = "Remove the UserSession by its sessionID.";
        else if ("removeUserSessionsByUserID".equalsIgnoreCase(operationName))
            desc = "Remove all UserSessions associated to the specified userID.";
        else if ("removeAllUserSessions".equalsIgnoreCase(operationName))
            desc = "Remove all UserSessions of the associated JREntServer.";
        else if ("getHttpSessionID".equalsIgnoreCase(operationName))
            desc = "Get the HttpSession\\'s ID associated with the specified UserSession\\'s ID.";
        else
            desc = getDescription((MBeanFeatureInfo) operation);

        return desc;
    }

    /**
     * Obtain the description of the arguments of the associated MBean's operations.
     */
    public String getDescription(MBeanOperationInfo operation, MBeanParameterInfo param, int sequence) {
        String desc = "";
        String operationName = operation.getName();

        // Each operation named here takes a single argument, so only position 0 gets custom text.
        // An unmatched name at position 0 returns an empty string instead of the inherited
        // description.
        if (sequence == 0) {
            if ("getUserSessionsByUser".equalsIgnoreCase(operationName))
                desc = "The specified User ID.";
            else if ("removeUserSessionBySessionID".equalsIgnoreCase(operationName))
                desc = "The specified UserSession\\'s ID";
            else if ("removeUserSessionsByUserID".equalsIgnoreCase(operationName))
                desc = "The specified User ID";
            else if ("getHttpSessionID".equalsIgnoreCase(operationName))
                desc = "The specified UserSession\\'s ID";
        } else
            desc = param.getDescription();

        return desc;
    }

    /**
     * Obtain the names of the arguments of the associated MBean's Constructor.
     */
    public String getParameterName(MBeanConstructorInfo info, MBeanParameterInfo param, int sequence) {
        String paramName = "";
        String paramType = param.getType();

        if (sequence == 0) {
            // Uses the same type-based choice as the constructor descriptions, so the name for
            // position 0 is "host" or "userMonitor" depending on which constructor is being
            // described.
            if ((stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass).getName().equalsIgnoreCase(paramType))
                paramName = "host";
            else if ((userMonitorClass == null ? userMonitorClass = loadClass("jet.server.monitor.api.user.UserMonitor") : userMonitorClass).getName().equalsIgnoreCase(paramType))
                paramName = "userMonitor";
        } else if (sequence == 1)
            paramName = "port";
        else
            paramName = param.getName();

        return paramName;
    }

    /**
     * Obtain the names of the arguments of the associated MBean's operations.
     */
    public String getParameterName(MBeanOperationInfo operation, MBeanParameterInfo param, int sequence) {
        String paramName = "";
        String methodName = operation.getName();

        if (sequence == 0) {
            // getUserSessionsByUser's argument is published as "userID", the same name used by
            // removeUserSessionsByUserID.
            if ("getUserSessionsByUser".equalsIgnoreCase(methodName) || "removeUserSessionsByUserID".equalsIgnoreCase(methodName))
                paramName = "userID";
            else if ("removeUserSessionBySessionID".equalsIgnoreCase(methodName) || "getHttpSessionID".equalsIgnoreCase(methodName))
                paramName = "sessionID";
        } else
            paramName = param.getName();

        return paramName;
    }

    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError. This lets the lookup run
     * inside super(...) arguments and expressions that cannot declare checked exceptions.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * These static class caches start as null. Each is filled the first time a caching expression
     * runs, and later calls reuse the stored value.
     */
    static Class userSessionRuntimeMBeanClass;
    static Class stringClass;
    static Class userMonitorClass;

}
