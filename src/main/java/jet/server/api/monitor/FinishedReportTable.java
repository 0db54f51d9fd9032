package jet.server.api.monitor;

import java.util.Vector;

/**
 * The reports the server has finished, kept for the monitor up to a number of reports and for a
 * time.
 */
public interface FinishedReportTable {
    /** @return the finished reports kept */
    public Vector getFinishedReports();

    /** Sets the largest number of finished reports kept. */
    public void setMaxSaveNumber(int number);

    /** Sets how long, in milliseconds, a finished report is kept. */
    public void setMaxKeepTime(long milliSeconds);
}
