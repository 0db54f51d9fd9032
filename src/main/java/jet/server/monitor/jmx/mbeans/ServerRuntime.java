package jet.server.monitor.jmx.mbeans;

import java.io.Serializable;
import java.rmi.Naming;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanFeatureInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

import jet.server.monitor.api.MonitorCounter;
import jet.server.monitor.api.ServerStatus;
import jet.server.monitor.api.jmx.mbeans.ServerRuntimeMBean;
import jet.server.monitor.jmx.exception.InstantiateFailedException;
import jet.server.monitor.jmx.exception.InvalidArgumentsException;
import jet.server.monitor.jrmon.MonitorEnv;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.rmi.RemoteObjectProxy;

/**
 * The MBean allows exposing operational programming interface by
 * Wrapping <code>jet.server.monitor.api.jmx.mbeans.ServerRuntimeMBean</code>.
 * Just only interact with JREntServer via the introspection of this MBean
 *
 */

public class ServerRuntime extends StandardMBean implements ServerRuntimeMBean, Serializable {

    private static final long serialVersionUID = 6754258981506231192L;

    private ServerStatus serverStatus;

    //MonitorCounter逻辑处理类的引用
    private MonitorCounter monitorCounter;
    private String bindName;
    private String rmiName;

    /**
     * Default Constructor, always fails because the host and port
     * must be specified to construct a <code>ServerRuntime</code> MBean.
     *
     */
    public ServerRuntime() throws InvalidArgumentsException, NotCompliantMBeanException {
        // StandardMBean checks the interface before this body runs, so a non-compliant interface
        // fails with NotCompliantMBeanException before the argument error is thrown.
        super(serverRuntimeMBeanClass==null ? (serverRuntimeMBeanClass = loadClass("jet.server.monitor.api.jmx.mbeans.ServerRuntimeMBean")):serverRuntimeMBeanClass);
        // Every call to this constructor ends here, so the no-argument form can never produce an
        // instance.
        throw new InvalidArgumentsException("Can't construct ServerRuntime MBean, Please specify the host and port as parameter!");
    }

    /**
     * Constructor to construct a <code>ServerRuntime</code> MBean, 
     * with specifying the host and port.
     *
     * @param host The <code>ServerRuntime</code> MBean's associated host address.
     * @param port The <code>ServerRuntime</code> MBean's associated RMI port value.
     */
    public ServerRuntime(String host, int port) throws InstantiateFailedException, NotCompliantMBeanException {
        // The first statement must be the super call, so the management interface class is
        // resolved inline and cached in the static field. A missing interface surfaces as
        // NoClassDefFoundError from loadClass.
        super(serverRuntimeMBeanClass==null ? (serverRuntimeMBeanClass = loadClass("jet.server.monitor.api.jmx.mbeans.ServerRuntimeMBean")):serverRuntimeMBeanClass);
        //throws InstantiateFailedException if JREntServer not exists
        MonitorEnv.getHttpMonitorServer().getMonitorService(host, port);
        serverStatus = MonitorEnv.getHttpMonitorServer().getServerStatus(host, port);

        // Example: monitor host "mon" with RMI port 1099 gives
        // "//mon:1099/JReportRemoteObjectProxy". The lookup in lookupMonitorCounter depends on
        // this exact URL form.
        bindName = new StringBuffer().append("//").append(MonitorEnv.getMonitorServerHostName()).append(":")
                .append(MonitorEnv.getMonitorServerRMIPort()).append("/").append("JReportRemoteObjectProxy").toString();
        // The counter is looked up per server as counterName_host_port. For example, host "h1" and
        // port 8888 give "<counterName>_h1_8888".
        rmiName = new StringBuffer().append(MonitorEnv.getMonitorCounterName()).append("_").append(host).append("_").append(port).toString();
        //如果JREntServer中没有启动Monitor功能，故MonitorCounter逻辑处理类不存在
        lookupMonitorCounter();

        // The status check comes after the counter lookup. A missing counter is tolerated, but a
        // missing status stops construction because every attribute getter reads serverStatus.
        if (serverStatus == null) {
            throw new InstantiateFailedException("There occurs an error to create ServerRuntime MBean, Can't obtain the underlying managed objects");
        }
    }

    /**
     * Returns the cached counter, or retries the RMI lookup when it is null. Any failure, such as
     * a naming error, an unreachable registry or a wrong proxy type, is swallowed and yields null,
     * so callers must handle null.
     */
    private MonitorCounter lookupMonitorCounter() {
        if (monitorCounter == null) {
            try {
                // The bound object must be a RemoteObjectProxy and its result a MonitorCounter, or
                // the cast fails and is treated like a failed lookup.
                monitorCounter = (MonitorCounter) ((RemoteObjectProxy) Naming.lookup(bindName)).getRemoteObject(rmiName,
                                    RemoteObjectFactory.getRandomAuthString());
            } catch (Exception e) {
                // Resetting to null lets the next getter call try the lookup again.
                monitorCounter = null;
            }
        }
        return monitorCounter;
    }

    /**
     * Constructor to construct a <code>ServerRuntime</code> MBean,
     * with specifying the instance of <code>jet.server.monitor.api.ServerStatus</code>
     *
     * @param serverStatus The <code>jet.server.monitor.api.ServerStatus</code> instance to construct corresponding MBean
     */
    public ServerRuntime(ServerStatus serverStatus) throws NotCompliantMBeanException{
        // The getHost and getPort calls dereference serverStatus, so a null argument fails here
        // with NullPointerException. Construction then follows the same checks as the host and
        // port constructor.
        this(serverStatus.getHost(), serverStatus.getPort());
    }

    /**  
     * read method for JREntServer name attribute.
     * @return JREntServer name
     */

    public String getName() {
        return serverStatus.getName();  
    }

    /**
     * Read method for JREntServer Host attribute.
     *
     * @return JREntServer Host attribute
     */
    
    public String getHost() {
        return serverStatus.getHost();
    }

    /**
     * Read method for JREntServer Port attribute.
     *
     * @return JREntServer Port attribute
     */

    public int getPort() {
        return serverStatus.getPort();
    }

    /**
     * Read method for JREntServer Status attribute.
     *
     * @return JREntServer Status attribute
     */

    public String getStatus() {
        return serverStatus.getStatus();
    }

    /**
     * Read method for JREntServer Type attribute.
     *
     * @return JREntServer Type attribute
     */

    public String getType() {
        return serverStatus.getType();
    }

    /**
     * Read method for currently Waiting Reports Counter attribute.
     *
     * @return number of currently Waiting Reports, 0 if the MonitorCounter is unavailable
     */
    public int getWaitingRptNums() throws Exception {
        // Every counter getter reassigns the field from the lookup, so a counter that was
        // unavailable at construction is picked up once the server starts monitoring. Until then
        // the attribute reads 0, which looks the same as a real zero count.
        if (((monitorCounter = lookupMonitorCounter()) != null)) {
            return monitorCounter.getWaitingRptNums();
        } else {
            return 0;
        }
    }

    /**
     * Read method for currently Running Reports Counter attribute.
     *
     * @return number of currently Running Reports, 0 if the MonitorCounter is unavailable
     */

    public int getRunningRptNums() throws Exception {
        if (((monitorCounter = lookupMonitorCounter()) != null)) {
            return monitorCounter.getRunningRptNums();
        } else {
            return 0;
        }
    }

    /**
     * Read method for Completed Reports Counter attribute.
     *
     * @return number of Completed Reports, 0 if the MonitorCounter is unavailable
     */

    public int getFinishedRptNums() throws Exception {
        if (((monitorCounter = lookupMonitorCounter()) != null)) {
            return monitorCounter.getFinishedRptNums();
        } else {
            return 0;
        }
    }

    /**
     * Read method for Completed Reports' Pages attribute.
     *
     * @return number of Completed Reports' pages, 0 if the MonitorCounter is unavailable
     */

    public int getFinishedRptPages() throws Exception {
        if (((monitorCounter = lookupMonitorCounter()) != null)) {
            return monitorCounter.getFinishedRptPages();
        } else {
            return 0;
        }
    }

    /**
     * Read method for Average processed time value of all Completed Reports' attribute.
     *
     * @return average processed time, 0 if the MonitorCounter is unavailable
     */

    public int getAvgProcessTimeByRpt() throws Exception {
        if (((monitorCounter = lookupMonitorCounter()) != null)) {
            return monitorCounter.getAvgProcessTimeByRpt();
        } else {
            return 0;
        }
    }

    /**
     * Read method for Average waited time value of all Completed Reports attribute.
     *
     * @return average waited time, 0 if the MonitorCounter is unavailable
     */

    public int getAvgWaitTimeByRpt() throws Exception {
        if (((monitorCounter = lookupMonitorCounter()) != null)) {
            return monitorCounter.getAvgWaitTimeByRpt();
        } else {
            return 0;
        }
    }

    /**
     * Read method for currently valid User Sessions Counter attributes.
     *
     * @return number of currently valid User Sessions, 0 if the MonitorCounter is unavailable
     */

    public int getValidUserSessionNums() throws Exception {
        if (((monitorCounter = lookupMonitorCounter()) != null)) {
            return monitorCounter.getValidUserSessionNums();
        } else {
            return 0;
        }
    }

    /**
     * Read method for Average number of Reports submitted by every users.
     *
     * @return average number of Reports submitted by every users, 0 if the MonitorCounter is unavailable
     */

    public int getAvgRptNumsSubmittedByUser() throws Exception {
        if (((monitorCounter = lookupMonitorCounter()) != null)) {
            return monitorCounter.getAvgRptNumsSubmittedByUser();
        } else {
            return 0;
        }
    }

    /**
     * Read method for Connections Counter attribute currently active in Database Connection Pool.
     *
     * @return number of currently active Connections, 0 if the MonitorCounter is unavailable
     */

    public int getCurrentConnectionNums() throws Exception {
        if (((monitorCounter = lookupMonitorCounter()) != null)) {
            return monitorCounter.getCurrentConnectionNums();
        } else {
            return 0;
        }
    }

    /**
     * Operational method to stop JREntServer associated with <code>ServerRuntime</code>.
     *
     */

    public void stop() {
        // The server is addressed by the host and port from the status captured at construction,
        // not by a fresh query.
        MonitorEnv.getHttpMonitorServer().stopServer(serverStatus.getHost(), serverStatus.getPort());
    }

    /**
     * Description Getter Method,Get the MBean Interface Information...
     *
     * @param info The MBean Interface Infomation
     * @return String The Description of MBean Interface 
     */
    
    public String getDescription(MBeanInfo info) {
        return "This <B><code>ServerRuntime</code></B> MBean provides the ability to expose JREntServer's attributes and operations.";
    }

    /**
     * Description Getter Method, Get the Attribute of MBean ServerRuntime's Info...
     *
     * @param info The MBean Attributes Infomation
     * @return String The Description of MBean Attribute 
     */
    
    public String getDescription(MBeanAttributeInfo info) {
        // Attribute names are matched without regard to case and must follow the getter names with
        // "get" removed. A renamed getter falls through to the StandardMBean default description.
        String description;
        String info_name = info.getName();
        if("Name".equalsIgnoreCase(info_name)) {
            // The backslash before the apostrophe is kept in the returned text, so clients show it
            // literally.
            description = "The JREntServer\\'s alias name.";
        } else if("Host".equalsIgnoreCase(info_name)) {
            description = "The JREntServer\\'s Host address (IP address).";
        } else if("Port".equalsIgnoreCase(info_name)) {
            description = "The JREntServer\\'s RMI Port value.";
        } else if("Status".equalsIgnoreCase(info_name)) {
            description = "The JREntServer\\'s status value.";
        } else if("Type".equalsIgnoreCase(info_name)) {
            description = "The JREntServer\\'s type value.";
        } else if("WaitingRptNums".equalsIgnoreCase(info_name)) {
            description = "The number of currently Waiting Reports.";
        } else if("RunningRptNums".equalsIgnoreCase(info_name)) {
            description = "The number of currently Running Reports.";
        } else if("FinishedRptNums".equalsIgnoreCase(info_name)) {
            description = "The number of Completed Reports within the specified monitored duration.";
        } else if("FinishedRptPages".equalsIgnoreCase(info_name)) {
            description = "The total number of Completed Reports\\' pages within the specified monitored duration.";
        } else if("AvgProcessTimeByRpt".equalsIgnoreCase(info_name)) {
            description = "Average processed time value of all Completed Reports.";
        } else if("AvgWaitTimeByRpt".equalsIgnoreCase(info_name)) {
            description = "Average waited time value of all Completed Reports.";
        } else if("ValidUserSessionNums".equalsIgnoreCase(info_name)) {
            description = "The number of currently valid User Sessions.";
        } else if("AvgRptNumsSubmittedByUser".equalsIgnoreCase(info_name)) {
            description = "Average number of Reports submitted by every users.";
        } else if("CurrentConnectionNums".equalsIgnoreCase(info_name)) {
            description = "The number of Connections currently active in Database Connection Pool.";
        } else {
            // The cast selects the StandardMBean feature-level overload; without it this call
            // would recurse into itself.
            description = getDescription((MBeanFeatureInfo)info);
        }
        return description;
    }

    /**
     * Description Getter Method, Get the Constructor of MBean ServerRuntime's Info...
     *
     * @param ctor The MBean Constructor Infomation
     * @return String The Description of MBean Constructor 
     */
    
    public String getDescription(MBeanConstructorInfo ctor) {
        String description;
        description = "The Constructor of <code>ServerRuntime</code> with the specified host and port. Without any arguments will throw exceptions.";
        return description;
    }

    /**
     * Description Getter Method, Get the Parameter Info Description of MBean ServerRuntime Constructor...
     *
     * @param ctor The MBean Constructor Infomation
     * @param param The MBean Constructor's Parameters Infomation
     * @param sequence The MBean Constructor's Parameters Sequence
     * @return String The Description of MBean Constructor Parameter
     */

    public String getDescription(MBeanConstructorInfo ctor, MBeanParameterInfo param, int sequence) {
        String description = "";
        // Sequence 0 and 1 follow the host, port order of the two-argument constructor. That order
        // also covers the constructor that takes ServerStatus, so its single parameter is
        // described as a host.
        if(sequence == 0) {
            description = "The specified JREntServer\\'s host address.";
        } else if(sequence == 1) {
            description = "The specified JREntServer\\'s RMI port value.";
        } else {
            // The result of getDescription is discarded here, so any other sequence returns an
            // empty string.
            param.getDescription();
        }
        return description;
    }
							    
    /**  
     * Description Getter Method, Get the Description of specified MBean Operations Info... 
     *
     * @param operation the specified MABean Operation information
     * @return Description of specified MBean Operation information
     */
    public String getDescription(MBeanOperationInfo operation) {
        String description;
        
        if("stop".equalsIgnoreCase(operation.getName())) {
            description = "Stop the JREntServer associated with this ServerRuntime MBean.";
        } else {
            // Any operation other than "stop" falls back to the generic feature description from
            // StandardMBean.
            description = getDescription((MBeanFeatureInfo)operation);
        }

        return description;
    }

    /**  
     * Description Getter Method, Get the Description of specified MBean Operation Parameter Info... 
     *
     * @param op the specified MBean Operation information
     * @params param the specified MBean Operation Parameters information
     * @params sequence, the specified MBean Operation Parameter Sequence
     * @return Description of specified MBean Operation Parameter Information
     */
    public String getDescription(MBeanOperationInfo op, MBeanParameterInfo param, int sequence) {
        return param.getDescription();
    }

    /**  
     * Getter Method, Get the Parameter Info name of specified MBean Constructor... 
     *
     * @param ctor the specified MBean Constructor Info
     * @params param the specified MBean Constructor Parameter Info
     * @params sequence, the specified MBean Constructor Parameter Sequence
     * @return name of specified MBean Constructor Parameter
     */

    public String getParameterName(MBeanConstructorInfo ctor, MBeanParameterInfo param, int sequence) {
        String name = "";
        // The names follow the same host, port order as the constructor descriptions.
        if(sequence == 0) {
            name = "host";
        } else if(sequence == 1) {
            name = "port";
        } else {
            // The result of getName is discarded here, so any other sequence returns an empty
            // name.
            param.getName();
        }
        return name;
    }

    /**  
     * Getter Method, Get the Parameter Info name of specified MBean Operation... 
     *
     * @param op the specified MBean Operation Info
     * @params param the specified MBean Operation Parameter Info
     * @params sequence, the specified MBean Operation Parameter Sequence
     * @return name of specified MBean Operation Parameter
     */

    public String getParameterName(MBeanOperationInfo op, MBeanParameterInfo param, int sequence) {
        return param.getName();
    }

    /**
     * Cache for the management interface class, filled on the first construction. The
     * unsynchronized check can load it more than once, which is harmless because Class.forName
     * returns the same class.
     */
    static Class serverRuntimeMBeanClass;

    /**
     * Converts the checked ClassNotFoundException into an Error, so it can be thrown from inside a
     * super call and is not caught by handlers for Exception.
     */
    static Class loadClass(String className) {
        try {

            return Class.forName(className);

        } catch (ClassNotFoundException e) {

            throw new NoClassDefFoundError(e.getMessage());

        }
    }

}
