package jet.server.api.monitor;

import java.util.Vector;

/**
 * The reports the server is running now, as the monitor sees them.
 */
public interface RunningReportTable {
    /** @return all running reports (RunningReport) */
    public Vector getRunningReports();

    /** @return the running report of that task, null if there is none */
    public RunningReport getRunningReportByTaskID(String taskID);

    /** @return the running reports of that user */
    public Vector getRunningReportByUserID(String userID);

    /** Sets after how many milliseconds a running report counts as over time. */
    public void setOverTime(long milliSeconds);

    /**
     * In milliseconds, as set by setOverTime.
     */
    public long getOverTime();

    /** @return the reports running longer than the over time */
    public Vector getOverTimeRunningReports();

    /** @return the reports running longer than the given milliseconds */
    public Vector getOverTimeRunningReports(long milliSeconds);

    /** @return the user's reports running longer than the given milliseconds */
    public Vector getOverTimeRunningReports(long milliSeconds, String userID);
}
