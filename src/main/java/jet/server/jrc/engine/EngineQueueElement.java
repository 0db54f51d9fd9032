package jet.server.jrc.engine;

import jet.server.util.ThreadQueueElement;

/**
 * The place of one report sheet's engine in the task manager's queue of running engines.
 */
public class EngineQueueElement implements ThreadQueueElement {
	private String sheetName;
	/**
	 * The status starts at STATUS_INIT and moves through startWait, startReady, enqueue and
	 * dequeue; no order among them is enforced.
	 */
	private int status = STATUS_INIT;
	private String taskID = null;
	/**
	 * -1 until an engine is set.
	 */
	private int engineID = -1;
	private int priority = 0;
	private long joinTime = 0;
	private long adjustTime = 0;

	/** @param sheetName the sheet the engine runs, null for the report's only sheet */
	public EngineQueueElement(String sheetName) {
		this.sheetName = sheetName;
	}


	/**
	 * The status is read and written under the lock on this element; the other fields are not.
	 */
	public synchronized void startWait() {
		status = STATUS_WAITING_NORMAL;
	}

	public synchronized void startReady() {
		status = STATUS_WAITING_READY;
	}

	public synchronized void enqueue() {
		status = STATUS_ENQUEUE;
	}

	public synchronized void dequeue() {
		status = STATUS_DEQUEUE;
	}

	public synchronized int getStatus() {
		return status;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}

	public String getTaskID() {
		return taskID;
	}

	public void setEngineID(int engineID) {
		this.engineID = engineID;
	}

	public int getEngineID() {
		return engineID;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}

	public void setJoinTime(long joinTime) {
		this.joinTime = joinTime;
	}

	public long getJoinTime() {
		return joinTime;
	}

	public void setAdjustTime(long adjustTime) {
		this.adjustTime = adjustTime;
	}

	public long getAdjustTime() {
		return adjustTime;
	}
}
