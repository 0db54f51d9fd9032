package jet.server.jrserver.monitor;

import java.util.Vector;

import jet.server.api.monitor.CurrentMonitorStatistics;

/**
 * Statistics of the finished reports that ended between from and to (milliseconds; 0 leaves that
 * end open). Nothing reads them, so the snapshot carries no figures.
 */
public class JRCurrentMonitorStatistics implements CurrentMonitorStatistics {

	/**
	 * No argument is stored, so the object is the same for any reports or range.
	 */
	public JRCurrentMonitorStatistics(Vector finishedReports, long from, long to) {
	}
}
