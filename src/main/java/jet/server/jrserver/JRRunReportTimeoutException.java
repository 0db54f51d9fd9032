/*
 * Timeout exception that carries the thread that ran the report and its task, so a catcher can
 * reach both. Both are set only in the constructor.
 */
package jet.server.jrserver;

import jet.cs.TaskIntf;
import jet.server.api.RunReportTimeoutException;

public class JRRunReportTimeoutException extends RunReportTimeoutException {
	private Thread rptThread = null;
	
	private TaskIntf task = null;
	
    public JRRunReportTimeoutException(String msg, Thread thd, TaskIntf task) {
        super(msg);
        this.rptThread = thd;
        this.task = task;
    }

	public Thread getRptThread() {
		return rptThread;
	}
	
    public TaskIntf getTask() {
		return task;
	}

}
