package jet.web.dhtml;

import java.util.Hashtable;
import java.util.Map;

import jet.server.ServerEnv;

/**
 * One report being opened by the DHTML service (an open task): its open parameters, the engine
 * parameters the open handed to the design service, and its state. The task runs the open once
 * (run); while it runs in the background it can be stopped and started again.
 */
public class RunTimeReportInfo implements Runnable {
	/**
	 * Shared by all tasks and advanced only under the class lock, so ids are unique in the
	 * process: opentask1, opentask2 ...
	 */
	private static int lastTaskId = 0;

	private String openTaskId;
	private Hashtable openParams;
	private Hashtable dsRunParameter;
	private Map result;
	private Exception failure;
	private boolean finished = false;
	private boolean background = false;
	private boolean stoped = false;
	private String userName;

	public RunTimeReportInfo(Hashtable openParams) {
		this.openParams = openParams;
		// The task's user; switchReportBackgroundRunStatus replaces it when given a user.
		this.userName = (String) openParams.get("username");
		synchronized (RunTimeReportInfo.class) {
			openTaskId = "opentask" + (++lastTaskId);
		}
	}

	public String getOpenTaskId() {
		return openTaskId;
	}

	/**
	 * The parameters the report was opened with (jrs.resource_path, jrs.file ...).
	 */
	public Hashtable getOpenParams() {
		return openParams;
	}

	/**
	 * The engine parameters of the open (CHECK_OPEN_STATES ...); null until the open hands them on.
	 */
	public Hashtable getDsRunParameter() {
		return dsRunParameter;
	}

	public void setDsRunParameter(Hashtable dsRunParameter) {
		this.dsRunParameter = dsRunParameter;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * The report set the open made; null until it is known.
	 */
	public synchronized String getRptSetId() {
		// The open's own result wins. Before the open finishes, the id passed in the open
		// parameters is used, if any.
		Object id = result == null ? null : result.get("rptsetid");
		if (id == null)
			id = openParams.get("rptsetid");
		return (String) id;
	}

	public String getSessionId() {
		return (String) openParams.get("sessionid");
	}

	/**
	 * Opens the report through the DHTML service; the result (or the failure) is kept.
	 */
	public void run() {
		Map r = null;
		Exception ex = null;
		// Any exception is kept rather than thrown, so the thread ends normally and waiting
		// threads are still woken.
		try {
			r = DHTMLService.getInstance().openReport(openParams);
		} catch (Exception e) {
			ex = e;
		}
		// Result, failure and the finished flag are set together under the lock, so a reader never
		// sees finished without them. notifyAll then wakes threads waiting on the task.
		synchronized (this) {
			result = r;
			failure = ex;
			finished = true;
			notifyAll();
		}
	}

	public synchronized boolean runFinish() {
		return finished;
	}

	/**
	 * The result of the open; null while it runs.
	 */
	public synchronized Map getResult() {
		return result;
	}

	/**
	 * What made the open fail; null when it did not.
	 */
	public synchronized Exception getFailure() {
		return failure;
	}

	/**
	 * A report created through the DHTML designer is open as soon as it is registered.
	 */
	public synchronized void setIsNewReportFinishFlag() {
		finished = true;
	}

	public synchronized boolean isBackground() {
		return background;
	}

	/**
	 * Moves the report to the background (true) or back to the foreground of the given user.
	 */
	public synchronized void switchReportBackgroundRunStatus(String userName, boolean background) {
		this.background = background;
		if (userName != null)
			this.userName = userName;
	}

	public synchronized boolean isStoped() {
		return stoped;
	}

	/**
	 * Stops a background report that has not finished; false when there is nothing to stop.
	 */
	public synchronized boolean stop() {
		// A finished task or a foreground task cannot be stopped. Stopping only sets the flag.
		if (finished || !background)
			return false;
		stoped = true;
		return true;
	}

	/**
	 * Runs a stopped report again, in a thread of its own.
	 */
	public void reStart() {
		// The flags are reset before the thread starts, so runFinish is false until the new run
		// ends. The old result and failure stay until that run replaces them.
		synchronized (this) {
			stoped = false;
			finished = false;
		}
		new Thread(this, openTaskId).start();
	}

	/**
	 * What the client is shown of the task.
	 */
	public DHTMLRunTimeReportInfo getDHTMLRunTimeReportInfo() {
		return new DHTMLRunTimeReportInfo();
	}

	/**
	 * The URI that shows the opened report.
	 */
	public String getOpenUri() {
		// Before the report set is known, the rptsetid part reads "null".
		return ServerEnv.getDhtmlServletPath() + "?sessionid=" + getSessionId() + "&rptsetid=" + getRptSetId();
	}
}
