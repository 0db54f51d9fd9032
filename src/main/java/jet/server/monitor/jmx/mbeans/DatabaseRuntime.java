package jet.server.monitor.jmx.mbeans;

import java.io.Serializable;
import java.util.Properties;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanFeatureInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

import jet.server.monitor.api.database.DatabaseMonitor;
import jet.server.monitor.api.jmx.mbeans.DatabaseRuntimeMBean;
import jet.server.monitor.jmx.exception.InstantiateFailedException;
import jet.server.monitor.jmx.exception.InvalidArgumentsException;
import jet.server.monitor.jmx.utils.MBeanConstants;
import jet.server.monitor.jrmon.MonitorEnv;
import jet.server.monitor.jrmon.database.JRDatabaseMonitor;

/**
 * JMX StandardMBean that exposes one server's database connections, identified by host and port.
 */
public class DatabaseRuntime extends StandardMBean implements DatabaseRuntimeMBean, MBeanConstants, Serializable {
	private static final long serialVersionUID = -5570049518868406404L;
	private String host;
	private int port;
	private DatabaseMonitor databaseMonitor;
	
	/*
	 * Constructor of DatabaseRuntime.<br>
	 * Use this constructor without any arguments will throw <code>InvalidArgumentsException</code>.
	 */
	public DatabaseRuntime() throws InvalidArgumentsException, NotCompliantMBeanException {
		// The no-argument form exists only for JMX instantiation and always throws after the
		// superclass is built.
		super((databaseRuntimeMBeanClass == null) ? 
			(databaseRuntimeMBeanClass = loadClass("jet.server.monitor.api.jmx.mbeans.DatabaseRuntimeMBean")) 
				: databaseRuntimeMBeanClass);
		throw new InvalidArgumentsException("Can't construct DatabaseRuntime MBean, " +
			"Please specify the host and port as parameter!");
	}

	/*
	 * Constructor of DatabaseRuntime which passes the host and port as its parameters.
	 * The DatabaseMonitor is obtained from the MonitorServer set in MonitorEnv.
	 * 
	 * @param host	The specified JREntServer's host value (IP Address).
	 * @param port	The specified JREntServer's RMI port value.
	 */
	public DatabaseRuntime(String host, int port) throws InstantiateFailedException, NotCompliantMBeanException {
		super((databaseRuntimeMBeanClass == null) ? 
			(databaseRuntimeMBeanClass = loadClass("jet.server.monitor.api.jmx.mbeans.DatabaseRuntimeMBean")) 
				: databaseRuntimeMBeanClass);
		this.host = host;
		this.port = port;
		// Needs MonitorEnv to already hold an HTTP monitor server, and a service for this host and
		// port, or this line throws NullPointerException.
		this.databaseMonitor = MonitorEnv.getHttpMonitorServer().getMonitorService(host, port).getDatabaseMonitor();
		if (databaseMonitor == null) {
			throw new InstantiateFailedException("There occurs an error to create DatabaseRuntime MBean, " +
				"Can't obtain the underlying managed objects");
		}
	}
	
	/*
	 * Constructor of DatabaseRuntime.<br>
	 * 
	 * @param databaseMonitor	DatabaseMonitor which helps to get the Database Connections 
	 * 							currently establish by JREntServer
	 */
	public DatabaseRuntime(DatabaseMonitor databaseMonitor) throws InstantiateFailedException, NotCompliantMBeanException {
		super((databaseRuntimeMBeanClass == null) ? 
			(databaseRuntimeMBeanClass = loadClass("jet.server.monitor.api.jmx.mbeans.DatabaseRuntimeMBean")) 
				: databaseRuntimeMBeanClass);
		if (databaseMonitor != null) {
			this.databaseMonitor = databaseMonitor;
			// Requires a JRDatabaseMonitor, since host and port are read from its monitor service.
			this.host = ((JRDatabaseMonitor)databaseMonitor).getMonitorService().getHost();
			this.port = ((JRDatabaseMonitor)databaseMonitor).getMonitorService().getPort();
		}
		else {
			throw new InstantiateFailedException("There occurs an error to create DatabaseRuntime MBean, " +
				"Can't obtain the underlying managed objects");
		}
	}

	/*
	 * Get all currently active Database Connection contents as format String.
	 * 
	 * @return - An array of all currently active Database Connection contents.
	 */
	public String[] getAllConnectionsToString() {
		// Each connection is shown as fixed "key=value" pairs; a missing property appears as
		// "null".
		Properties[] connectionPropList = databaseMonitor.getConnectionProperties();
		String[] strings = new String[connectionPropList.length];
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < connectionPropList.length; i++) {
			buf.setLength(0);
			Properties prop = connectionPropList[i];
			buf.append("id").append("=").append(prop.getProperty("id")).
				append(",").
				append("user").append("=").append(prop.getProperty("User")).
				append(",").
				append("url").append("=").append(prop.getProperty("URL")).
				append(",").
				append("expiringTime").append("=").append(prop.getProperty("Expiring_Time")).
				append(",").
				append("idleExpiringTime").append("=").append(prop.getProperty("Idle_Expiring_Time")).
				append(",").
				append("maxConnectionCount").append("=").append(prop.getProperty("Maximal_Connection_Count")).
				append(",").
				append("maxShareCount").append("=").append(prop.getProperty("Maximal_Share_Count")).
				append(",").
				append("attempt").append("=").append(prop.getProperty("Attempt")).
				append(",").
				append("interval").append("=").append(prop.getProperty("Interval")).
				append(",").
				append("lastUserConnectingTime").append("=").append(prop.getProperty("Last_User_Connecting_Time")).
				append(",").
				append("currentIdleTime").append("=").append(prop.getProperty("Current_Idle_Time")).
				append(",").
				append("currentShareCount").append("=").append(prop.getProperty("Current_Share_Count"));
			strings[i] = buf.toString();
		}
		return strings;
	}
	
	/*
	 * Get all currently active Database Connection contents.
	 * 
	 * @return - all currently active Database Connection contents.
	 */
	public Properties[] getConnectionProperties() {
		return databaseMonitor.getConnectionProperties();
	}
	
	/*
	 * <strong>Implementation</strong>: Disconnect a Database Connection according to its Database Connection identifier.
	 * 
	 * @param connectionInfoID	The specified Database Connection identifier assigned to identify a Database Connection.
	 */
	public void disconnect(String connectionInfoID) {
		databaseMonitor.disconnect(connectionInfoID);
	}
	
	/*
	 * Get the host of current DatabaseRuntime MBean.
	 * 
	 * @return - The host value of current DatabaseRuntime MBean.
	 */
	public String getHost() {
		return host;
	}
	
	/*
	 * Get the port of current DatabaseRuntime MBean.
	 * 
	 * @return - The port value of current DatabaseRuntime MBean.
	 */
	public int getPort() {
		return port;
	}
	
	/*
	 * Get The description of <code>DatabaseRuntime</code> MBean.
	 * <p>
	 * Implementation: Overide getDescription(MBeanInfo) in 
	 * javax.management.StandardMBean
	 */
	public String getDescription(MBeanInfo info) {
		return ("This <B><code>DatabaseRuntime</code></B> MBean provides the ability to expose " + 
			"JREntServer Database Connection's attributes and operations.");
	}
	
	/*
	 * Get the description of specified <code>MBeanAttributeInfo</code>.
	 * <p>
	 * Implementation: Overide getDescription(MBeanAttributeInfo) in
	 * javax.management.StandardMBean.
	 * 
	 * @param info	The specified <code>MBeanAttributeInfo</code> instance.
	 */
	public String getDescription(MBeanAttributeInfo info) {
		String desc = "";
		String attrName = info.getName();
		if ("ConnectionProperties".equalsIgnoreCase(attrName)) {
			desc = "All currently active Database Connection contents.";
		} else {
			desc = getDescription((MBeanFeatureInfo)info); 
		}
		return desc;
	}
	
	/*
	 * Get the description of specified <code>MBeanConstructorInfo</code>.
	 * <p>
	 * Implementation: Overide getDescription(MBeanConstructorInfo) in 
	 * javax.management.StandardMBean.
	 * 
	 * @param info	The specified <code>MBeanConstructorInfo</code> instance.
	 */
	public String getDescription(MBeanConstructorInfo info) {
		String desc = "";
		desc = "The Constructor of <code>DatabaseRuntime</code> " +
			"with the specified host and port or the underlying managed objects. Without any arguments " +
				"will throw exceptions.";
		return desc;
	}
	
	/*
	 * Get The description of specified parameter of <code>MBeanConstructorInfo</code>.
	 * <p>
	 * Implementation: Overide getDescription(MBeanConstructorInfo, MBeanParameterInfo, int) 
	 * in javax.management.StandardMBean.
	 * 
	 * @param info	The specified <code>MBeanConstructorInfo</code> instance.
	 * @param param	The specified <code>MBeanParameterInfo</code> instance.
	 * @param i		The index specified.
	 */
	public String getDescription(MBeanConstructorInfo info, MBeanParameterInfo param, int i) {
		String desc = "";
		String type = param.getType();
		// Index 0 is host (String) in one constructor and databaseMonitor in the other, so the
		// parameter type tells them apart.
		if (i == 0) {
			// The class name is cached and compared without regard to case, with the same lazy
			// caching as the MBean interface class.
			if (((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass)
					.getName().equalsIgnoreCase(type)) {
				desc = "The specified JREntServer\\'s host value (IP Address).";
			} else if (((databaseMonitorClass == null) 
					? (databaseMonitorClass = loadClass("jet.server.monitor.api.database.DatabaseMonitor")) 
						: databaseMonitorClass).getName().equalsIgnoreCase(type)) {
				desc = "The underlying managed object of DatabaseMonitor";
			}
		}
		else if (i == 1) {
			desc = "The specified JREntServer\\'s RMI port value.";
		} else {
			desc = param.getDescription();
		}
		return desc;
	}
	
	/*
	 * Get The description of specified <code>MBeanOperationInfo</code>.
	 * <p>
	 * Implementation: Overide getDescription(MBeanOperationInfo) in 
	 * javax.management.StandardMBean.
	 * 
	 * @param info	The specified <code>MBeanOperationInfo</code> instance.
	 */
	public String getDescription(MBeanOperationInfo info) {
		String desc = "";
		String operName = info.getName();
		if ("disconnect".equalsIgnoreCase(operName)) {
			desc = "Disconnect a Database Connection according to its Database Connection identifier.";
		} else {
			desc = getDescription((MBeanFeatureInfo)info);
		}
		return desc;
	}
	
	/*
	 * Get The description of specified parameter of <code>MBeanOperationInfo</code>.
	 * <p>
	 * Implementation: Overide getDescription(MBeanOperationInfo, MBeanParameterInfo, int) 
	 * in javax.management.StandardMBean.
	 * 
	 * @param info	The specified <code>MBeanOperationInfo</code> instance.
	 * @param param	The specified <code>MBeanParameterInfo</code> instance.
	 * @param i		The index specified.
	 */
	public String getDescription(MBeanOperationInfo info, MBeanParameterInfo param, int i) {
		String desc = "";
		String operName = info.getName();
		if (i == 0 && "disconnect".equalsIgnoreCase(operName)) {
			desc = "The specified Database Connection identifier assigned to identify a Database Connection.";
		}
		else {
			desc = param.getDescription();
		}
		return desc;
	}

	/*
	 * Get The name of specified parameter of <code>MBeanConstructorInfo</code>.
	 * <p>
	 * Implementation: Overide getParameterName(MBeanConstructorInfo, MBeanParameterInfo, int) 
	 * in javax.management.StandardMBean.
	 * 
	 * @param info	The specified <code>MBeanConstructorInfo</code> instance.
	 * @param param	The specified <code>MBeanParameterInfo</code> instance.
	 * @param i		The index specified.
	 */
	public String getParameterName(MBeanConstructorInfo info, MBeanParameterInfo param, int i) {
		String paramName = "";
		String type = param.getType();
		// Uses the same type-based choice as the descriptions, so names and descriptions stay in
		// line.
		if (i == 0) {
			if (((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass)
					.getName().equalsIgnoreCase(type)) {
				paramName = "host";
			} else if (((databaseMonitorClass == null) 
					? (databaseMonitorClass = loadClass("jet.server.monitor.api.database.DatabaseMonitor")) 
						: databaseMonitorClass).getName().equalsIgnoreCase(type)) {
				paramName = "databaseMonitor";
			}
		}
		else if (i == 1) {
			paramName = "port";
		} else {
			paramName = param.getName();
		}
		return paramName;
	}
	
	/*
	 * Get The name of specified parameter of <code>MBeanOperationInfo</code>.
	 * <p>
	 * Implementation: Overide getParameterName(MBeanOperationInfo, MBeanParameterInfo, int) 
	 * in javax.management.StandardMBean.
	 * 
	 * @param info	The specified <code>MBeanOperationInfo</code> instance.
	 * @param param	The specified <code>MBeanParameterInfo</code> instance.
	 * @param i		The index specified.
	 */
	public String getParameterName(MBeanOperationInfo info, MBeanParameterInfo param, int i) {
		String desc = "";
		String operName = info.getName();
		if (i == 0 && "disconnect".equalsIgnoreCase(operName)) {
			desc = "connectionInfoID";
		}
		else {
			desc = param.getName();
		}
		return desc;
	}
	
	/**
	 * Turns a missing class into an Error, which is unchecked, so it can be called inside
	 * super(...) and field initialisation.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	private static Class databaseRuntimeMBeanClass, stringClass, databaseMonitorClass;
}
