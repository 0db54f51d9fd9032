package jet.server.jrserver.monitor;

import jet.server.api.monitor.FinishedReportTable;
import jet.server.api.monitor.MonitorService;
import jet.server.api.monitor.MonitorSetting;
import jet.server.api.monitor.RunningReportTable;
import jet.server.api.monitor.UserSessionMonitor;
import jet.server.jrserver.JRRptServer;

/**
 * The monitor of one report server: its settings, its user sessions, and the running and finished
 * reports its task manager keeps.
 */
public class JRMonitorService implements MonitorService {

	private JRRptServer server;
	private JRMonitorSetting setting;
	private JRUserSessionMonitor userSessionMonitor;

	public JRMonitorService(JRRptServer server) {
		this.server = server;
		// The setting is built with this service, before the user session monitor.
		setting = new JRMonitorSetting(this);
		userSessionMonitor = new JRUserSessionMonitor(server);
	}

	public MonitorSetting getMonitorSetting() {
		return setting;
	}

	public UserSessionMonitor getUserSessionMonitor() {
		return userSessionMonitor;
	}

	/**
	 * Null while the task manager keeps no monitor.
	 */
	public RunningReportTable getRunningReportTable() {
		// Both tables are fetched from the server on every call and never cached here, so a table
		// the task manager creates later is seen at once.
		return server.getRunningReportTable();
	}

	public FinishedReportTable getFinishedReportTable() {
		return server.getFinishedReportTable();
	}
}
