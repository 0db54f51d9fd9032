package jet.server.jrc.engine;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import jet.server.ServerEnv;
import jet.server.intf.engine.EngineContext;
import jet.server.jrc.JRTaskManager;
import jet.server.jrserver.JRResourceManager;
import jet.server.schedule.jrtasks.ReportSheetRunner;
import jet.server.schedule.jrtasks.RunRptTaskRoot;
import jet.server.schedule.bursting.SubBurstingTaskController;
import jet.server.schedule.bursting.SubBurstingTaskControllerImpl;
import jet.server.util.ThreadQueueElement;

/**
 * The engine manager of this server node. It creates the engine contexts that reports run in
 * here, for this node or, in a cluster, for the member at host:port that sent the report, and it
 * passes the engines' queue slots and reference counts on to the task manager, which keeps the
 * count of running reports.
 */
public class JREngineManager extends UnicastRemoteObject implements EngineManager {

	private JRTaskManager taskManager = null;

	private JRResourceManager resourceManager = null;

	private String localHost = null;

	private String localPort = null;

	/**
	 * Registers itself as the task manager's engine manager. A blank host or port is taken from
	 * ServerEnv (this host's name and the active RMI port).
	 */
	public JREngineManager(JRTaskManager taskManager, JRResourceManager resourceManager,
			String localHost, String localPort) throws RemoteException {
		super();
		this.taskManager = taskManager;
		this.resourceManager = resourceManager;
		// Blank means null or only whitespace; a given host or port is kept as it is, untrimmed.
		this.localHost = (localHost == null || localHost.trim().length() == 0) ? ServerEnv
				.getLocalHostName() : localHost;
		this.localPort = (localPort == null || localPort.trim().length() == 0) ? String
				.valueOf(ServerEnv.getActiveRMIPort()) : localPort;
		// The task manager learns of this manager before the constructor returns, so it can call
		// back as soon as the manager is built.
		taskManager.setEngineManager(this);
	}

	public EngineContext createEngineContext() throws RemoteException {
		return createEngineContext(localHost, localPort);
	}

	public EngineContext createEngineContext(String host, String port) throws RemoteException {
		// Every call makes a new context; its results go to host:port.
		JREngineContext context = new JREngineContext(resourceManager, this);
		context.setHost(host);
		context.setPort(port);
		return context;
	}

	/**
	 * A context that runs a report for a test on this node; its engine is not counted as a
	 * running report.
	 */
	public EngineContext createTestReportEngine() throws RemoteException {
		// A test engine always runs on this node, with its results for this node too.
		JRTestReportEngine context = new JRTestReportEngine(resourceManager, this);
		context.setHost(localHost);
		context.setPort(localPort);
		return context;
	}

	public SubBurstingTaskController createBurstingSubTaskController(EngineContext mainEngine,
			Properties htTasks, boolean isLocal) throws RemoteException {
		return new SubBurstingTaskControllerImpl(taskManager, mainEngine, htTasks, isLocal);
	}

	/**
	 * Nothing is held for a loaded report on this node.
	 */
	public void afterLoadReport(EngineContext context) throws RemoteException {
	}

	public RemoteTaskListener createRemoteTaskListener(String taskId) throws RemoteException {
		Object task = taskManager.getTask(taskId);
		// null for an unknown id as well as for a task that is not a RemoteEngineMsgListener.
		return task instanceof RemoteEngineMsgListener ? new JRRemoteTaskListener((RemoteEngineMsgListener) task) : null;
	}

	public RemoteReportEngineListener createRemoteEngineListener(String listenerKey, String reportName)
			throws RemoteException {
		Object task = taskManager.getTask(listenerKey);
		// listenerKey is a task id. The result is null for an unknown task, for a task that is not
		// a report run, or for a report name with no runner.
		if (!(task instanceof RunRptTaskRoot))
			return null;
		ReportSheetRunner runner = ((RunRptTaskRoot) task).getRunRptThread(reportName);
		// The runner fills both roles of the listener, so it is passed twice.
		return runner == null ? null : new JRRemoteReportEngineListener(runner, runner);
	}

	/**
	 * Waits for queue slots for the elements; false when the wait was given up.
	 */
	public boolean incThreadQueueController(ThreadQueueElement[] elements) {
		// All the elements go to the task manager in one call.
		return taskManager.incThreadQueueController(elements);
	}

	public boolean incThreadQueueController(ThreadQueueElement element) {
		return taskManager.incThreadQueueController(element);
	}

	public void incRptSetEngineRef(Object engine) {
		taskManager.incRptSetEngineRef(engine);
	}

	public void decRptSetEngineRef(Object context) {
		taskManager.decRptSetEngineRef(context);
	}

	public void incRptEngineRef(Object engineApi) {
		taskManager.incRptEngineRef(engineApi);
	}

	/**
	 * Gives back the queue slot of the element and the count of the report engine.
	 */
	public void decRptEngineRef(Object reportEngine, ThreadQueueElement element) {
		// The queue slot and the engine count are given back together, in one call to the task
		// manager.
		taskManager.decRptEngineRef(reportEngine, element);
	}

	public JRTaskManager getTaskManager() {
		return taskManager;
	}

	public JRResourceManager getResourceManager() {
		return resourceManager;
	}

	public String getLocalHost() {
		return localHost;
	}

	public String getLocalPort() {
		return localPort;
	}
}
