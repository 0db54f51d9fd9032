package jet.server;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;
import jet.JSRuntimeException;
import jet.ReportEnv;
import jet.cs.ExProperties;
import jet.server.intf.jrs.MemberManager;
import jet.server.jrc.JRReportMember;
import jet.server.jrc.PredefinedServerList;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;

/**
 * <code>ServerEnv</code> initializes the environment for the server, 
 * such as the cluster configuration and logging.
 *
 */
public class ServerEnv extends ReportEnv{	
	private static int QOIV = 60;
	private static long WARNING = 10000L;
	private static long add = 10000L;
	private static long addElement = 30000L;
	public static final String LINKED_CATALOG = null;
	private static ExProperties getActiveRMIPort;
	private static boolean getAllByName = false;
	private static boolean getAllMembers = true;
	private static boolean getBackupPriority = false;
	private static String getBoolean = null;
	private static String getByName = null;
	private static String getBytes = null;
	private static String getCachedCatNames = null;
	private static PredefinedServerList getCachedRptNames = null;
	private static String getCanonicalPath;
	private static boolean getClusterAdminHost = false;
	public static long MIN_RESULT_LIFE = 300L;
	private static InetAddress[] getClusterAdminRMIPort = null;
	
	private static void QOIV() {
		String value1 = System.getProperty("jrs.admin.server");		

		// A missing or non-boolean value makes this member the admin.
		String value2 = getActiveRMIPort.getProperty("cluster.server.admin");
		if (value2 != null) {
			value2 = value2.trim();
			if (!value2.equalsIgnoreCase("true") && !value2.equalsIgnoreCase("false")) {
				getActiveRMIPort.setProperty("cluster.server.admin", "true");
			}
		} else {
			value2 = "true";
			getActiveRMIPort.setProperty("cluster.server.admin", value2);
		}
		// whether this member is configured as the cluster admin server
		boolean prvAdminMember = getActiveRMIPort.getProperty("cluster.server.admin", true);		

		// whether this member may take over as backup of the admin server
		String value3 = getActiveRMIPort.getProperty("cluster.server.backup");
		// A missing or non-boolean value means no backup role.
		if (value3 != null) {
			value3 = value3.trim();
			if (!value3.equalsIgnoreCase("true") && !value3.equalsIgnoreCase("false")) {
				value3 = "false";
				getActiveRMIPort.setProperty("cluster.server.backup", value3);
			}
		} else {
			getActiveRMIPort.setProperty("cluster.server.backup", "false");
		}
		boolean backupMembership = getActiveRMIPort.getProperty("cluster.server.backup", false);
		
		Object[] args;
		
		String tmp1 = null;
		String tmp2 = null;
		
		if (value2.equalsIgnoreCase("true")) {
			//admin server라고 가정
			MIN_RESULT_LIFE("server.rmi.host", "server.rmi.port", true);
		} else {
			//report server
			MIN_RESULT_LIFE("server.rmi.host", "server.rmi.port", false);
			MIN_RESULT_LIFE("cluster.admin.rmi.host", "cluster.admin.rmi.port", true);
		}
			
		// Read only after the calls above, which receive these same keys.
		tmp1 = getActiveRMIPort.getProperty("cluster.admin.rmi.host");
		tmp2 = getActiveRMIPort.getProperty("cluster.admin.rmi.port");
		
		// A missing or non-numeric server.rmi.port becomes 1129 when cluster.server.admin reads
		// true, otherwise 1130.
		String tmp3 = getActiveRMIPort.getProperty("server.rmi.port");
		if (tmp3 != null) {
			try {
				Integer.parseInt(tmp3);
			} catch (NumberFormatException e) {
				if (value2.equalsIgnoreCase("true")) {
					getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1129));
				} else {
					getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1130));
				}
			}
		} else {
			if (value2.equalsIgnoreCase("true")) {
				getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1129));
			} else {
				getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1130));
			}
		}
		
		// This member's own RMI port, kept so it can be reported even if the admin address
		// changes.
		getCachedCatNames = getActiveRMIPort.getProperty("server.rmi.port");
		
		// A missing or non-numeric fixed port is reset to 0.
		String tmp4 = getActiveRMIPort.getProperty("server.rmiserver.fixed_port");
		if (tmp4 != null) {
			try {
				Integer.parseInt(tmp4);
			} catch (NumberFormatException e) {
				getActiveRMIPort.setProperty("server.rmiserver.fixed_port", "0");
			}
		} else {
			getActiveRMIPort.setProperty("server.rmiserver.fixed_port", 0);
		}
		
		String value4 = getActiveRMIPort.getProperty("cluster.send_concurrent_reports");
		if (value4 != null) {
			value4 = value4.trim();
			if (!value4.equalsIgnoreCase("true") && !value4.equalsIgnoreCase("false")) {
				value4 = "true";
				getActiveRMIPort.setProperty("cluster.send_concurrent_reports", value4);
			}
		} else {
			getActiveRMIPort.setProperty("cluster.send_concurrent_reports", "true");
		}
		
		String value5 = getActiveRMIPort.getProperty("cluster.update_concurrent_reports_immediately");
		if (value5 != null) {
			value5 = value5.trim();
			if (!value5.equalsIgnoreCase("true") && !value5.equalsIgnoreCase("false")) {
				value5 = "false";
				getActiveRMIPort.setProperty("cluster.update_concurrent_reports_immediately", value5);
			}
		} else {
			getActiveRMIPort.setProperty("cluster.update_concurrent_reports_immediately", "false");
		}
				
		// With no jrs.admin.server override, the admin address and roles come from the
		// configuration file.
		if (value1 == null || value1.trim().length() == 0) {	
			getByName = tmp1;
			getBytes = tmp2;
			getAllMembers = prvAdminMember;
			getBackupPriority = backupMembership;

			// A configured admin first checks server.list and may step down to a backup of a
			// reachable admin.
			if (getAllMembers) WARNING();

			// A non-admin member keeps its backup role only when LINKED_CATALOG() returns true.
			if (!getAllMembers && getBackupPriority && !LINKED_CATALOG()) {
				getBackupPriority = false;
			}
		} else {
			String tmp5 = null;
			String tmp6 = null;
			
			// the value is "host:port", a port alone or a host alone
			int seppos = value1.indexOf(":");
			if (seppos == -1) {
				try {
					Integer.parseInt(value1);
					tmp5 = getLocalHostName();
					tmp6 = value1;
				} catch (NumberFormatException e) {
					try {
						InetAddress.getByName(value1);
						tmp5 = value1;
						tmp6 = String.valueOf(1129);
					} catch(UnknownHostException ee) {
						args = new Object[1];
						args[0] = value1;
						throw new JSRuntimeException(650006, args, null);
					}
				}
			} else {
				// Split at the first colon. Either side may be empty, e.g. ":1130" or "host:".
				tmp5 = value1.substring(0, seppos);
				tmp6 = value1.substring(seppos+1);
			}
			
			if (tmp5.length() != 0) {
				try {
					InetAddress.getByName(tmp5);
				} catch(UnknownHostException e) {
					args = new Object[1];
					args[0] = value1;
					throw new JSRuntimeException(650007, args, null);
				}
			} else {
				// An empty host part, as in ":1130", falls back to the local host name.
				tmp5 = getLocalHostName();
			}

			if (tmp6.trim().length() != 0) {
				try {
					Integer.parseInt(tmp6);
				} catch (NumberFormatException e) {
					args = new Object[1];
					args[0] = value1;
					throw new JSRuntimeException(650007, args, null);
				}
			} else {
				// An empty port part, as in "host:", falls back to 1129.
				tmp6 = String.valueOf(1129);
			}

			getByName = tmp5;
			getBytes = tmp6;
			// An admin address given on the command line means this member is never the admin
			// itself.
			getAllMembers = false;
			
			if (prvAdminMember) {
				// A member configured as admin but pointed elsewhere keeps cluster.admin.rmi.port
				// here. It becomes a backup only when LINKED_CATALOG() returns true.
				getCachedCatNames = tmp2;
				if (LINKED_CATALOG()) {
					getBackupPriority = true;
				} else {
					getBackupPriority = false;
				}
			}
		}
		if (ServiceLogger.isLoggable(4, 4)) {
			Object[] objs = {
				String.valueOf(getAllByName),
				String.valueOf(getAllMembers),
				String.valueOf(getBackupPriority),
				getByName,
				getBytes,
				getBoolean,
				getCachedCatNames
			};
			ServiceLogger.logDebug(4670064, objs, 4);
		}
	}
	
	private static void WARNING() {
		String jrshome = homePath;
		// Ensures "bin" is joined as a subdirectory, e.g. "/opt/jrs" becomes "/opt/jrs/bin".
		if (!jrshome.endsWith(File.separator)) {
			jrshome += File.separator;
		}
		
		String binhome = jrshome + "bin";
		String serverLst = "server.list";
		
		try {
			getCachedRptNames = new PredefinedServerList(binhome, serverLst);
			// An empty list is seeded with the current admin address and saved, so there is no
			// backup to probe.
			if (!getCachedRptNames.isEmpty()) {
				getCachedRptNames.synchronizeAdminServer(getClusterAdminHost(), getClusterAdminRMIPort());
			} else {
				JRReportMember mbr = new JRReportMember(getClusterAdminHost(), getClusterAdminRMIPort());
				getCachedRptNames.add(mbr);
				getCachedRptNames.save();
				return;
			}
			
			// take the first reachable backup member as the admin server
			JRReportMember[] mbrs = getCachedRptNames.getServerList();
			// Members are probed in list order. Only those with a positive backup priority are
			// tried, and the first that answers getAdminMember() wins.
			for (int i = 0; i < mbrs.length; i++) {
				if (mbrs[i].getBackupPriority() > 0) {
					try{
						StringBuffer buf = new StringBuffer();
						buf.append("//").append(mbrs[i].getHost()).append(":").append(mbrs[i].getPort()).append("/");
						buf.append("MemberManager");
						MemberManager mm = (MemberManager) RemoteObjectFactory.getRemoteObject(mbrs[i].getHost(), Integer.parseInt(mbrs[i].getPort()), "MemberManager");
						mm.getAdminMember();
						getByName = mbrs[i].getHost();
						// The previous admin port is kept before it is replaced by the backup's
						// port.
						if (getBytes != null) getCachedCatNames = getBytes;
						getBytes = mbrs[i].getPort();
						getAllMembers = false;
						getBackupPriority = true;
						break;
					} catch (Exception e) {
						// An unreachable member is logged and the next one is tried. If none
						// answer, the settings stay unchanged.
						ServiceLogger.logError(e, 3);
					}
				}
			}
		} catch(Exception e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * set log name
	 * @param name
	 */
	public static void setLogName(String name) {
		getCanonicalPath = name;
	}
	
	private static void add() {		//LOG CONFIG 기본셋팅
		// Each default is set only when the key is absent, so configured values win.
		if (!getActiveRMIPort.containsKey("log.config.filename")) {
			getActiveRMIPort.setProperty("log.config.filename", "LogConfig.properties");
		}
		if (!getActiveRMIPort.containsKey("log.config.update")) {
			getActiveRMIPort.setProperty("log.config.update", "false");
		}
		if (!getActiveRMIPort.containsKey("log.config.update.interval")) {
			getActiveRMIPort.setProperty("log.config.update.interval", "60000");
		}
	}
	
	private static Properties addElement() {
		final String PREFIX = "log.";
		//서버 로그용 프라퍼티
		Properties logprop = new Properties();

		Enumeration keys = getActiveRMIPort.keys();
		String key;		
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			// Keys under "log.config" stay in the server configuration. Every other "log." key is
			// moved out into the returned set.
			if (key.startsWith(PREFIX) && !key.startsWith("log.config")) {
				logprop.setProperty(key, (String) getActiveRMIPort.remove(key));
			}
		}		
		return logprop;
	}
	
}
