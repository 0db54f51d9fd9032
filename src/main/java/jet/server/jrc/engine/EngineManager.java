package jet.server.jrc.engine;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

import jet.server.intf.engine.EngineContext;
import jet.server.schedule.bursting.SubBurstingTaskController;

/**
 * The engine manager of a server node, published over RMI as "EngineManager": it creates the
 * engine contexts that reports run in on this node.
 */
public interface EngineManager extends Remote
{
	/**
	 * A context for a report run from this node.
	 */
	public EngineContext createEngineContext() throws RemoteException;

	/**
	 * A context for a report run from the node at host:port, which the results go back to.
	 */
	public EngineContext createEngineContext(String host, String port) throws RemoteException;

	/**
	 * A controller of the sub tasks that run part of a bursting task's recipients on this node.
	 */
	public SubBurstingTaskController createBurstingSubTaskController(EngineContext mainEngine,
			Properties htTasks, boolean isLocal) throws RemoteException;

	/**
	 * Called once a context has loaded its report.
	 */
	public void afterLoadReport(EngineContext context) throws RemoteException;

	/**
	 * A listener that forwards engine messages to the task of that id on this node; null if there
	 * is no such task.
	 */
	public RemoteTaskListener createRemoteTaskListener(String taskId) throws RemoteException;

	/**
	 * A listener that forwards export events to the runner of the report in the task of that id.
	 */
	public RemoteReportEngineListener createRemoteEngineListener(String listenerKey, String reportName)
			throws RemoteException;
}
