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

import jet.server.api.cluster.Member;
import jet.server.monitor.api.MonitorServer;
import jet.server.monitor.api.ServerStatus;
import jet.server.monitor.api.jmx.mbeans.ClusterRuntimeMBean;
import jet.server.monitor.jmx.exception.InstantiateFailedException;
import jet.server.monitor.jmx.utils.MBeanConstants;
import jet.server.monitor.jrmon.JRMonitorServer;
import jet.server.monitor.jrmon.MonitorEnv;

/**
 * JMX StandardMBean that passes cluster queries and actions to a MonitorServer.
 */
public class ClusterRuntime extends StandardMBean implements ClusterRuntimeMBean, MBeanConstants, Serializable {
	private static final long serialVersionUID = 438788676640413698L;
	private MonitorServer monitorServer;
	
	/*
	 * Constructor of ClusterRuntime.<br>
	 * If use this constructor, you should already set the MonitorEnv during Server's start 
	 */
	public ClusterRuntime() throws NotCompliantMBeanException {
		// Passing null makes the other constructor fall back to MonitorEnv.
		this(null);
	}
	
	/*
	 * Constructor of ClusterRuntime.<br>
	 * If not pass any parameter, ClusterRuntime MBean will try to get MonitorServer from MonitorEnv
	 * 
	 * @param monitorServer	The MonitorServer, instance of jet.server.monitor.jrmon.JRMonitorServer
	 */
	public ClusterRuntime(MonitorServer monitorServer) throws InstantiateFailedException, NotCompliantMBeanException {
		// The interface class is loaded once and cached in a static field, then reused by later
		// instances.
		super((clusterRuntimeMBeanClass == null) ? 
			(clusterRuntimeMBeanClass = loadClass("jet.server.monitor.api.jmx.mbeans.ClusterRuntimeMBean")) : clusterRuntimeMBeanClass);
		if (monitorServer != null) {
			this.monitorServer = monitorServer;
		} else {
			this.monitorServer = MonitorEnv.getHttpMonitorServer();
		}
		// Construction fails fast if neither the argument nor MonitorEnv supplies a server, so
		// methods never see a null monitorServer.
		if (this.monitorServer == null) {
			throw new InstantiateFailedException("There occurs an error to create ClusterRuntime MBean, " +
				"Can't obtain the underlying managed objects");
		}
	}
	
	/*
	 * <strong>Implementation</strong>: Return whether the JREntServer is a Cluster enable or not?
	 * 
	 * @return - <code>true</code>: The JREntServer is a Cluster enable.
	 * 			<code>false</code>: The JREntServer is not a Cluster enable.
	 */
	public boolean isClusterEnable() {
		return monitorServer.isCluster();
	}
	
	/*
	 * <strong>Implementation</strong>: Return the JREntServer Cluster's name.
	 * 
	 * @return - The JREntServer Cluster's name.
	 */
	public String getClusterName() {
		return monitorServer.getClusterName();
	}

	/*
	 * <strong>Implementation</strong>: Return all of the predefined 
	 * JREntServer Members within the Cluster.
	 * 
	 * @return - An array of all of the predefined JREntServer Members within the Cluster.
	 */
	public Member[] getPredefinedServers() {
		return monitorServer.getPredefinedServers();
	}
	
	/*
	 * Return all the predefined JREntServer Members 
	 * within the Cluster as format String.
	 * 
	 * @return - Return all the predefined JREntServer Members within the Cluster 
	 * 			as format String.
	 */
	public String[] getPredefinedServersToString() {
		// Builds one "key=value,..." line per member, for example
		// "serverName=a,serverHost=h,serverPort=8888,serverType=t,serverStatus=s".
		Member[] members = monitorServer.getPredefinedServers();
		String[] strings = new String[members.length];
		ServerStatus status = null;
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < members.length; i++) {
			// Reuses one buffer, so it must be reset before each member's line.
			buf.setLength(0);
			// A member's port is stored as text and must parse as an int, or NumberFormatException
			// is thrown.
			status = monitorServer.getServerStatus(members[i].getHost(),
				Integer.parseInt(members[i].getPort()));
			buf.append("serverName").append("=").append(status.getName()).
				append(",").
				append("serverHost").append("=").append(status.getHost()).
				append(",").
				append("serverPort").append("=").append(status.getPort()).
				append(",").
				append("serverType").append("=").append(status.getType()).
				append(",").
				append("serverStatus").append("=").append(status.getStatus());
			strings[i] = buf.toString();
		}
		return strings;
	}
	
	/*
	 * <strong>Implementation</strong>: Return all of the predefined JREntServer Status 
	 * infos within the Cluster.
	 * 
	 * @return - An array of all of the predefined JREntServer Status 
	 * 			infos within the Cluster.
	 */
	public ServerStatus[] getPredefinedServerStatus() {
		// Requires the server to be a JRMonitorServer; statuses come from the cluster monitor, not
		// from the predefined member list.
		Vector statusList = ((JRMonitorServer)monitorServer).getClusterMonitor().getAllServerStatus();
		int totalStatus = statusList.size();
		ServerStatus[] statuses = new ServerStatus[totalStatus];
		for (int i = 0; i < totalStatus; i++) {
			statuses[i] = (ServerStatus)statusList.elementAt(i);
		}
		return statuses;
	}
	
	/*
	 * Return the SeverStatus according to the Server's host address and RMI port value.
	 * 
	 * @param host	The specified JREntServer's host address.
	 * @param port	The specified JREntServer's RMI port value.
	 * @return - A SeverStatus instance
	 */
	public ServerStatus getServerStatus(String host, int port) {
		return monitorServer.getServerStatus(host, port);
	}
	
	/*
	 * <strong>Implementation</strong>: Stop a JREntServer within the Cluster according to 
	 * its host address and RMI port value.
	 * 
	 * @param host	The specified JREntServer's host address.
	 * @param port	The specified JREntServer's RMI port value.
	 */
	public void stopServer(String host, int port) {
		monitorServer.stopServer(host, port);
	}

	/*
	 * Get The description of <code>ClusterRuntime</code> MBean.
	 * <p>
	 * Implementation: Overide getDescription(MBeanInfo) in 
	 * javax.management.StandardMBean
	 */
	public String getDescription(MBeanInfo info) {
		return ("This <B><code>ClusterRuntime</code></B>" + 
			" MBean provides the ability to expose " +
			"JREntServer Cluster's attributes and operations.");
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
		// Attribute names match without regard to case; anything not listed here falls back to the
		// StandardMBean default.
		String desc = "";
		String attrName = info.getName();
		if ("ClusterEnable".equalsIgnoreCase(attrName)) {
			desc = "Judge whether the JREntServer is a Cluster enable or not?";
		} 
		else if ("ClusterName".equalsIgnoreCase(attrName)) {
			desc = "The JREntServer Cluster\\'s name.";
		} 
		else if ("PredefinedServers".equalsIgnoreCase(attrName)) {
			desc = "All of the predefined JREntServer Members within the Cluster.";
		} 
		else if ("PredefinedServerStatus".equalsIgnoreCase(attrName)) {
			desc = "All of the predefined JREntServer Status infos within the Cluster.";
		} 
		else {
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
		return "The Constructor of <code>ClusterRuntime</code> " +
			"with the specified underlying managed object of " +
			"<code>MonitorServer</code> or without any arguments.";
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
		return "The underlying managed object instance of " +
			"<code>MonitorServer</code>.";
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
		if ("getServerStatus".equalsIgnoreCase(operName)) {
			desc = "Get the SeverStatus according to the Server\\'s host and port.";
		} 
		else if ("stopServer".equalsIgnoreCase(operName)) {
			desc = "Stop a JREntServer within the Cluster according to its host address " +
				"and RMI port value.";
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
		// Both operations take (host, port), so they share parameter descriptions by index; any
		// other index gives an empty string.
		if ("getServerStatus".equalsIgnoreCase(operName) ||
			"stopServer".equalsIgnoreCase(operName)) {
			if (i == 0) {
				desc = "The specified JREntServer\\'s host address.";
			} 
			else if (i == 1) {
				desc = "The specified JREntServer\\'s RMI port value.";
			}
		} else {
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
		// Every constructor parameter gets the same name, since only the one-argument constructor
		// has parameters.
		return "monitorServer";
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
		String paramName = "";
		String operName = info.getName();
		if ("getServerStatus".equalsIgnoreCase(operName) ||
			"stopServer".equalsIgnoreCase(operName)) {
			if (i == 0) {
				paramName = "host";
			} 
			else if (i == 1) {
				paramName = "port";
			}
		} else {
			paramName = param.getName();
		}
		return paramName;
	}
	
	/**
	 * Turns a missing class into an Error, which is unchecked, so it can be called inside the
	 * super(...) argument.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	private static Class clusterRuntimeMBeanClass;
}
