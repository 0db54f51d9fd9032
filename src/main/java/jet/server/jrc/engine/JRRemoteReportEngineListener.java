package jet.server.jrc.engine;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.bean.ExportRefreshListener;
import jet.rptengine.ExportFinishListener;

/**
 * A report sheet's runner of this node as its engine reaches it over RMI: the calls go to the
 * runner's export listeners.
 */
public class JRRemoteReportEngineListener extends UnicastRemoteObject implements RemoteReportEngineListener {
	/**
	 * The listeners are held only in this node's object; transient keeps them out of any
	 * serialized form.
	 */
	private static final long serialVersionUID = 1L;

	private transient ExportFinishListener finishListener;
	private transient ExportRefreshListener refreshListener;

	public JRRemoteReportEngineListener(ExportFinishListener finishListener, ExportRefreshListener refreshListener)
			throws RemoteException {
		super();
		this.finishListener = finishListener;
		this.refreshListener = refreshListener;
	}

	public void exit() {
		finishListener.exit();
	}

	/**
	 * Passed straight on to the runner's finish listener.
	 */
	public void stopReport() {
		finishListener.stopReport();
	}

	/**
	 * Passed straight on to the runner's refresh listener.
	 */
	public void exportRefreshed(int status) {
		refreshListener.exportRefreshed(status);
	}

	public void exportFault(Throwable throwable) {
		refreshListener.exportFault(throwable);
	}
}
