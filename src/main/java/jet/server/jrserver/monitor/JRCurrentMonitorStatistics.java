package jet.server.jrserver.monitor;

import java.util.Vector;

import jet.server.api.monitor.CurrentMonitorStatistics;

/**
 * Statistics of the finished reports that ended between from and to (milliseconds; 0 leaves that
 * end open): how many there were, how many pages they made and how long they ran on average.
 */
public class JRCurrentMonitorStatistics implements CurrentMonitorStatistics {

	private int reportNumber = 0;
	private long totalPageNumber = 0;
	private long totalRunTime = 0;

	public JRCurrentMonitorStatistics(Vector finishedReports, long from, long to) {
		for (int i = 0; i < finishedReports.size(); i++) {
			JRFinishedReport report = (JRFinishedReport) finishedReports.elementAt(i);
			long end = report.getEndTime();
			if ((from > 0 && end < from) || (to > 0 && end > to))
				continue;
			reportNumber++;
			totalPageNumber += report.getTotalPageNumber();
			totalRunTime += end - report.getStartRunTime();
		}
	}

	public int getFinishedReportNumber() {
		return reportNumber;
	}

	public long getTotalPageNumber() {
		return totalPageNumber;
	}

	/**
	 * In milliseconds; 0 when no report counts.
	 */
	public long getAverageRunTime() {
		return reportNumber == 0 ? 0 : totalRunTime / reportNumber;
	}
}
