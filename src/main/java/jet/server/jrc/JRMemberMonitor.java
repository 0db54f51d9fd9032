package jet.server.jrc;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Properties;

import jet.cs.ExProperties;
import jet.cs.FileNameFromTemplate;
import jet.server.ServerEnv;
import jet.server.api.db.Database;
import jet.server.api.db.Workspace;
import jet.server.api.monitor.CurrentMonitorStatistics;
import jet.server.api.monitor.FinishedReportTable;
import jet.server.api.monitor.RunningReportTable;
import jet.server.db.core.WorkspaceManager;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.jrserver.JRRptServer;
import jet.server.jrserver.JRUserPreferenceManager;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;

/**
 * What a cluster server tells and does for the others over RMI (registered as "MemberMonitor"):
 * its load and monitor data from its report server, and the settings the admin server shares.
 */
public class JRMemberMonitor extends UnicastRemoteObject implements MemberMonitor {
	private static final long serialVersionUID = 1L;

	private JRRptServer server;

	public JRMemberMonitor(JRRptServer server) throws RemoteException {
		super();
		this.server = server;
	}

	private JRTaskManager taskManager() {
		// Assumes the report server's task manager is a JRTaskManager. Any other kind throws
		// ClassCastException.
		return (JRTaskManager) server.getTaskManager();
	}

	/** Reloads the default user preference, which the admin server has changed. */
	public void broadcastDefaultPreference() throws RemoteException {
		((JRUserPreferenceManager) server.getUserPreferenceManager()).loadDefaultPref();
	}

	public void deleteOndemandReport(String reportID) throws RemoteException {
		taskManager().deleteOndemandReport(reportID);
	}

	/** @return the running reports, 1 host (this one) and the waiting reports */
	public int[] getActiveAndWaiting() throws RemoteException {
		// For example, {3, 1, 5} means 3 running and 5 waiting. Index 1 is always 1 because only
		// this host is counted.
		return new int[] { taskManager().getActiveReportsInQueue(), 1, taskManager().getWaitingReports() };
	}

	public ExProperties getCommonProps() throws RemoteException {
		try {
			return ServerEnv.getServerProps();
		} catch (Exception e) {
			// Failures reach the calling member as a RemoteException that carries the cause.
			throw new RemoteException(e.toString(), e);
		}
	}

	public int getConcurrentReports() throws RemoteException {
		return server.getConCurrentReports();
	}

	public CurrentMonitorStatistics getCurrentMonitorStatistics() throws RemoteException {
		return server.getCurrentMonitorStatistics();
	}

	/** @return the connection settings of a database of the realm, null if there is none */
	public Properties getDatabaseInfo(String realm, String dbName) throws RemoteException {
		Workspace workspace = WorkspaceManager.getInstance().workspaces(realm);
		// A missing realm and a missing database both give null, not an exception.
		Database database = workspace == null ? null : workspace.databases(dbName);
		return database == null ? null : database.getProperties();
	}

	public String getFileNameFromTemplate(String dir, String template, String catalog, String report, String dmValue)
			throws RemoteException {
		return FileNameFromTemplate.getFileNameFromTemplate(dir, template, catalog, report, dmValue);
	}

	public String getPathNameFromTemplate(String template, String catalog, String report, String dmValue)
			throws RemoteException {
		return FileNameFromTemplate.getPathNameFromTemplate(template, catalog, report, dmValue);
	}

	public FinishedReportTable getFinishedReportTable() throws RemoteException {
		return server.getFinishedReportTable();
	}

	public RunningReportTable getRunningReportTable() throws RemoteException {
		return server.getRunningReportTable();
	}

	public Properties getLdapConfig() throws RemoteException {
		return ServerEnv.getLdapConfig();
	}

	/** Takes over the LDAP settings of the admin server. */
	public void setLdapConfig(Hashtable ldapConfig) throws RemoteException {
		ExProperties props = new ExProperties();
		// The Hashtable's entries are copied as they are into ExProperties, the form
		// saveLdapConfiguration takes.
		props.putAll(ldapConfig);
		ServerEnv.saveLdapConfiguration(props);
	}

	public Properties getMailConfig() throws RemoteException {
		try {
			return SchdTools.loadMailConfig();
		} catch (Exception e) {
			throw new RemoteException(e.toString(), e);
		}
	}

	public int getMonitorMaxMinuteSaveReport() throws RemoteException {
		return ServerEnv.getMonitorMaxMinuteSaveReport();
	}

	public int getMonitorMaxNumberSaveReport() throws RemoteException {
		return ServerEnv.getMonitorMaxNumberSaveReport();
	}

	public long getMonitorOverTimeRunning() throws RemoteException {
		return ServerEnv.getMonitorOverTimeRunning();
	}

	public long getMonitorRefreshInterval() throws RemoteException {
		return ServerEnv.getMonitorRefreshInterval();
	}

	public String getRemoteRealmsPath() throws RemoteException {
		// The path as it stands in this server's own file system.
		return ServerEnv.realmsPath;
	}

	/** @return the names of the styles in the server's style folder */
	public String[] getSupportStyleNames() throws RemoteException {
		// File.list returns null when the folder is missing or is not a directory. Callers get an
		// empty array instead.
		String[] names = new File(server.getHomePath(), ServerEnv.getStyleFolder()).list();
		return names == null ? new String[0] : names;
	}

	public void removePipelineFilenames(String reportID) throws RemoteException {
		taskManager().removePipelineFilenames(reportID);
	}

	public long runTestReport(Properties props) throws RemoteException {
		try {
			// Any failure of the test run reaches the caller as a RemoteException with its cause.
			return server.runTestReport(props);
		} catch (Exception e) {
			throw new RemoteException(e.toString(), e);
		}
	}

	/** Shuts this server down. */
	public void stopServer() throws RemoteException {
		// Logged before the shutdown starts, so the event is recorded before the server stops.
		ServiceLogger.logEvent("Stopped by the cluster", 5);
		server.shutdown();
	}
}
