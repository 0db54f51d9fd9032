package jet.server.jrc.engine;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.schedule.jrtasks.PublishRptTask;

/**
 * A task of this node as the engine context of its run reaches it over RMI: the calls go to the
 * task. A failure to prepare bursting data goes to a publishing task as such, to other tasks as
 * a failed thread.
 */
public class JRRemoteTaskListener extends UnicastRemoteObject implements RemoteTaskListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Only this node holds the task; transient keeps it out of any serialized form.
	 */
	private transient RemoteEngineMsgListener task;

	public JRRemoteTaskListener(RemoteEngineMsgListener task) throws RemoteException {
		super();
		this.task = task;
	}

	public void started() {
		task.started();
	}

	public void finished() {
		task.finished();
	}

	public void engineMassage(String msg) {
		task.engineMassage(msg);
	}

	public void ThreadException(String reason, Throwable throwable) {
		task.ThreadException(reason, throwable);
	}

	public void noteError(String module, Throwable throwable) {
		task.noteError(module, throwable);
	}

	/**
	 * Only a publishing task has its own handler for this. Any other task hears of it as a failed
	 * thread with a fixed reason.
	 */
	public void failToPrepareData(Exception e) {
		if (task instanceof PublishRptTask)
			((PublishRptTask) task).failToPrepareData(e);
		else
			task.ThreadException("Preparing the bursting data failed", e);
	}
}
