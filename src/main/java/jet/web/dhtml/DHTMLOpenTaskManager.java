package jet.web.dhtml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import jet.JDException;

/**
 * The open tasks of the DHTML service, by task id: each report being opened or kept open in the
 * background, with the engine parameters of its open. Also keeps, per user, whether the user is
 * asked again before a report goes to the background, and the sort buffer size the engine is told.
 */
public class DHTMLOpenTaskManager {
	/** Rows the engine sorts in memory; 0 leaves it to the engine. */
	public int engine_doSort_bufferSize = 0;

	private Hashtable tasks = new Hashtable();
	private Hashtable promptAgain = new Hashtable();
	/**
	 * Task ids in the order they were registered, latest last; the fallback lookup walks it from
	 * the end.
	 */
	private Vector taskOrder = new Vector();

	public void registerRunTimeReportInfo(RunTimeReportInfo info) {
		tasks.put(info.getOpenTaskId(), info);
		// Removed first, so a task registered again moves to the end as the latest and appears
		// only once.
		taskOrder.remove(info.getOpenTaskId());
		taskOrder.addElement(info.getOpenTaskId());
	}

	public void rescindRunTimeReportInfo(String openTaskId) {
		tasks.remove(openTaskId);
		taskOrder.remove(openTaskId);
	}

	/**
	 * The task of a task id, else the latest task of a report set, session or user of that id;
	 * null when there is none.
	 */
	public RunTimeReportInfo getRunTimeReportInfo(String id) {
		if (id == null)
			return null;
		RunTimeReportInfo info = (RunTimeReportInfo) tasks.get(id);
		// Walks a copy, so tasks registered or rescinded meanwhile do not disturb the walk.
		Object[] ids = taskOrder.toArray();
		// Searched only when the id is no task id; newest first, so the latest matching task wins.
		for (int n = ids.length - 1; info == null && n >= 0; n--) {
			RunTimeReportInfo i = (RunTimeReportInfo) tasks.get(ids[n]);
			if (i != null && (id.equals(i.getRptSetId()) || id.equals(i.getSessionId()) || id.equals(i.getUserName())))
				info = i;
		}
		return info;
	}

	public RunTimeReportInfo getRunTimeReportInfoByReportSetId(String rptSetId) {
		for (Enumeration e = tasks.elements(); rptSetId != null && e.hasMoreElements();) {
			RunTimeReportInfo i = (RunTimeReportInfo) e.nextElement();
			if (rptSetId.equals(i.getRptSetId()))
				return i;
		}
		return null;
	}

	/**
	 * Runs the open of a report as a task. With "opentaskid" the task is asked how far it got:
	 * its result once finished, else its id and "lastStep". With "use_thread_run" the task runs in
	 * a thread of its own and its id comes back at once; otherwise it runs here and its result
	 * comes back.
	 */
	public Map OpenAndGetReportInfo(Hashtable openParams) throws JDException {
		String taskId = (String) openParams.get(DHTMLConstant.OPEN_TASK_ID);
		// An empty task id counts as none and starts a new open.
		if (taskId != null && taskId.length() > 0) {
			RunTimeReportInfo info = (RunTimeReportInfo) tasks.get(taskId);
			// An unknown or rescinded task gives null, not an error.
			if (info == null)
				return null;
			return progress(info);
		}
		RunTimeReportInfo info = new RunTimeReportInfo(openParams);
		// From here on the open parameters carry the new task's id.
		openParams.put(DHTMLConstant.OPEN_TASK_ID, info.getOpenTaskId());
		registerRunTimeReportInfo(info);
		if ("true".equals(openParams.get(DHTMLConstant.USE_THREAD_RUN))) {
			// The thread is named by the task id.
			new Thread(info, info.getOpenTaskId()).start();
			Hashtable started = new Hashtable();
			started.put(DHTMLConstant.OPEN_TASK_ID, info.getOpenTaskId());
			return started;
		}
		// Runs to its end in this thread before its progress is read.
		info.run();
		return progress(info);
	}

	private Map progress(RunTimeReportInfo info) throws JDException {
		if (!info.runFinish()) {
			Hashtable running = new Hashtable();
			running.put(DHTMLConstant.OPEN_TASK_ID, info.getOpenTaskId());
			running.put(DHTMLConstant.OPEN_TASK_LAST_STEP, "running");
			return running;
		}
		// A failed task stays registered, so every poll of it throws again.
		if (info.getFailure() != null)
			throw new JDException(info.getFailure());
		return info.getResult();
	}

	/**
	 * Keeps the engine parameters of an open with the task named in them ("opentaskid").
	 */
	public void saveRunEngineParameter(Hashtable request) {
		// String.valueOf turns a missing id into "null", which matches no task.
		RunTimeReportInfo info = (RunTimeReportInfo) tasks.get(String.valueOf(request.get(DHTMLConstant.OPEN_TASK_ID)));
		if (info != null)
			info.setDsRunParameter(request);
	}

	/**
	 * The background reports of a user, as the client is shown them.
	 */
	public Vector getRunningReportsInfo(String userId) {
		Vector v = new Vector();
		for (Enumeration e = tasks.elements(); e.hasMoreElements();) {
			RunTimeReportInfo i = (RunTimeReportInfo) e.nextElement();
			if (i.isBackground() && userId != null && userId.equals(i.getUserName()))
				v.addElement(i.getDHTMLRunTimeReportInfo());
		}
		return v;
	}

	/**
	 * Drops the background report of a session; with closeReport the report set is closed too.
	 */
	public void closeBackgroundReport(String userId, String sessionId, boolean closeReport) {
		// A session id matches through the fallback lookup: the latest task of that session.
		RunTimeReportInfo info = getRunTimeReportInfo(sessionId);
		// Only a background task is dropped; a task in the foreground is left as it is.
		if (info == null || !info.isBackground())
			return;
		rescindRunTimeReportInfo(info.getOpenTaskId());
		if (closeReport && info.getRptSetId() != null)
			DHTMLService.getInstance().closeReportSet(sessionId, info.getRptSetId());
	}

	public boolean stopProcessingBackgroundReport(String userId, String sessionId) {
		RunTimeReportInfo info = getRunTimeReportInfo(sessionId);
		// False when the session has no task.
		return info != null && info.stop();
	}

	public void notify_change_engine_dosort_buffer_size(int clientMaxRows) {
		engine_doSort_bufferSize = clientMaxRows;
	}

	/**
	 * Whether the user is asked again before a report goes to the background; true until the
	 * user says otherwise.
	 */
	public boolean getPpromptMsgAgain(String userName) {
		Object v = userName == null ? null : promptAgain.get(userName);
		// Any stored value other than "true" (case ignored) turns the prompt off.
		return v == null || Boolean.valueOf((String) v).booleanValue();
	}

	public void setPpromptMsgAgain(String userName, String promptAgain) {
		// A null user is ignored; a null value would be refused by Hashtable.
		if (userName != null)
			this.promptAgain.put(userName, promptAgain);
	}
}
