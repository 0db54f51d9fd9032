package jet.server.intf.jrs;

import java.util.Enumeration;
import java.util.Properties;

import jet.server.api.ExportedFileList;
import jet.server.api.RptServerException;
import jet.server.api.TooManyReportsException;

/**
 * The task manager of a report server: runs tasks and reports (on demand or scheduled), keeps
 * their temporary results and stops them.
 */
public interface TaskManager {
	/** @return the id of the task run with the properties, for the user uid */
	public String runTask(String uid, Properties props) throws Exception;

	/** @return the temporary result of the report, once it has run */
	public String runReport(String uid, String catalog, String report, Properties params)
			throws TooManyReportsException, Throwable;

	/** @return the temporary result the report is being run into */
	public String runReportNotWaitResult(String uid, String catalog, String report, Properties props)
			throws RptServerException, TooManyReportsException;

	/** @return the temporary result of the report, waiting for it at most timeouts milliseconds */
	public String runReportWithTimeouts(String uid, String catalog, String report, Properties props, long timeouts)
			throws RptServerException, TooManyReportsException, Throwable;

	/** @return the time a test run of the report took */
	public long runTestReport(Properties props) throws Exception;

	/**
	 * Exports to a single format and returns one String; exportResult returns an ExportedFileList
	 * instead.
	 */
	public String exportResultToOneFormat(String uid, String path, Properties props) throws RptServerException;

	public ExportedFileList exportResult(String uid, String path, Properties props) throws RptServerException;

	/**
	 * Checks without blocking; waitTempResultReady blocks and returns the error of the run.
	 */
	public boolean isTempResultReady(String fileName);

	/** @return the error of the run into the temporary result, null if it succeeded */
	public String waitTempResultReady(String tmpFile) throws InterruptedException;

	/** @return the tasks running */
	public Enumeration getAll();

	/**
	 * Unlike SchedulingService, this interface is not Remote, so its callers run in the same JVM.
	 */
	public boolean stopActiveTask(String taskId);

	/**
	 * Same as stopActiveTask, but also takes the user the task is stopped for.
	 */
	public boolean stopActiveTaskByUser(String taskId, String userid);
}
