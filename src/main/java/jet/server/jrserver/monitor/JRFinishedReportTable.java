package jet.server.jrserver.monitor;

import java.io.Serializable;
import java.util.Vector;

import jet.server.ServerEnv;
import jet.server.api.monitor.FinishedReportTable;

/**
 * The reports that finished lately, oldest first. It keeps at most the configured number of
 * reports, each for at most the configured time after it ended; a limit of 0 or less keeps all.
 */
public class JRFinishedReportTable implements FinishedReportTable, Serializable {

	private Vector records = new Vector();
	private int maxSaveNumber = ServerEnv.getMonitorNumberSaveReport();
	/**
	 * Minutes from the server settings, turned into milliseconds: 30 minutes gives 1,800,000. The
	 * 60L makes the product long, so large settings cannot overflow int.
	 */
	private long maxKeepTime = ServerEnv.getMonitorMaxMinuteSaveReport() * 60L * 1000L;

	public synchronized void registerFinishedReport(String taskID, String taskClass, int launchType, String userID,
			String remoteHost, String catalog, String report, String paramFile, String parameters,
			Vector inputDirAndName, Vector resultFile, int totalPageNumber, String reason, long submitTime,
			long startRunTime, long endTime, long timeInRun, String runName, String runPort, String publishType) {
		// Records are only appended, so the Vector is in registration order. Nothing is dropped
		// until removeFinishedReportIfOverFlow runs.
		records.addElement(new JRFinishedReport(taskID, taskClass, launchType, userID, remoteHost, catalog, report,
				paramFile, parameters, inputDirAndName, resultFile, totalPageNumber, reason, submitTime,
				startRunTime, endTime, timeInRun, runName, runPort, publishType));
	}

	/**
	 * Drops the reports that ended longer than the keep time ago, then the oldest ones over the
	 * number kept.
	 */
	public synchronized void removeFinishedReportIfOverFlow() {
		if (maxKeepTime > 0) {
			long oldest = System.currentTimeMillis() - maxKeepTime;
			// The loop walks backwards so that removing an element does not shift the ones still
			// to be checked.
			for (int i = records.size() - 1; i >= 0; i--) {
				if (((JRFinishedReport) records.elementAt(i)).getEndTime() < oldest)
					records.removeElementAt(i);
			}
		}
		if (maxSaveNumber > 0) {
			// Index 0 is the earliest one registered, so the oldest reports go first.
			while (records.size() > maxSaveNumber)
				records.removeElementAt(0);
		}
	}

	/**
	 * A copy of the reports kept, as JRFinishedReports; never null.
	 */
	public synchronized Vector getFinishedReports() {
		// A copy, so callers can walk it without holding the lock while reports are added or
		// removed.
		return new Vector(records);
	}

	public synchronized void setMaxSaveNumber(int number) {
		maxSaveNumber = number;
	}

	public synchronized void setMaxKeepTime(long milliSeconds) {
		maxKeepTime = milliSeconds;
	}
}
