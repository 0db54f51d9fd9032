package jet.server.jrserver;

import jet.server.api.exception.TaskCancellationException;
import jet.server.schedule.jrtasks.JRTask;

/**
 * Thrown to the caller waiting for an on-demand report when its task is cancelled (for example,
 * because it ran longer than its duration allows); it names the task.
 */
public class JRTaskCancellationException extends TaskCancellationException {

	/**
	 * Transient, so a serialized copy of the exception carries no task.
	 */
	private transient JRTask task;

	public JRTaskCancellationException(String message, JRTask task) {
		super(message);
		this.task = task;
	}

	/**
	 * Null when the exception was deserialized.
	 */
	public JRTask getTask() {
		return task;
	}
}
