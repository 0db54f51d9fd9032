package jet.server.jrc.engine;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.ServerEnv;
import jet.server.intf.engine.ReportEngine;
import jet.server.jrc.JRRemoteFileService;
import jet.server.jrserver.JRResourceManager;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;

/**
 * What an engine context shares with the engines of its run: the node the run reports back to
 * (host:port, set by the engine manager that made the context) and, when that node is another one,
 * its engine manager and its files. Files the reporting node names are written to a folder of this
 * node's temp folder and copied over afterwards, unless they are in a folder both nodes share.
 */
public abstract class RemoteEngineBase extends UnicastRemoteObject {
	private static final long serialVersionUID = 1L;

	/** this node's resource manager */
	protected transient JRResourceManager rscMan;
	/** this node's engine manager, which counts the running engines */
	protected transient JREngineManager localManager;
	/** the engine manager of the node the run reports back to */
	protected transient EngineManager manager;
	/** the task of the run, reached through the engine manager of its node */
	protected transient RemoteTaskListener taskListener = null;
	/** the files of the node the run reports back to, when it is another node */
	protected transient JRRemoteFileService fileService = null;
	/** true when the run reports back to this node */
	protected boolean isLocal = true;

	private String host = null;
	private String port = null;
	private String taskID = null;
	private String sequenceID = null;

	/**
	 * A context made by an engine manager, which is this node's and, until setHost/setPort name
	 * another node, the reporting node's too.
	 */
	protected RemoteEngineBase(JRResourceManager manager, EngineManager engManager) throws RemoteException {
		super();
		this.rscMan = manager;
		this.manager = engManager;
		// Only a JREngineManager gives this node's host and port and counts engines. With any
		// other manager localManager stays null, so lookUpReportingNode and the dec methods do
		// nothing.
		this.localManager = engManager instanceof JREngineManager ? (JREngineManager) engManager : null;
	}

	/**
	 * A context of a run asked for by a client connection outside the task manager: no engine
	 * manager counts it; the connection names the task and the session the sequence.
	 */
	protected RemoteEngineBase(String connectionID, String SID, JRResourceManager manager) throws RemoteException {
		// No engine manager here: manager and localManager stay null, and isLocal stays true.
		super();
		this.rscMan = manager;
		this.taskID = connectionID;
		this.sequenceID = SID;
	}

	public void setHost(String host) {
		this.host = host;
		// Either setter may come first. The lookup acts only once both are set, and it runs again
		// on any later change.
		lookUpReportingNode();
	}

	public void setPort(String port) {
		this.port = port;
		lookUpReportingNode();
	}

	/**
	 * Once host and port are both known: a node other than this one is reached through its
	 * engine manager and its remote files.
	 */
	private void lookUpReportingNode() {
		// With no host, no port or no local manager there is nothing to compare, so isLocal keeps
		// its last value.
		if (host == null || port == null || localManager == null)
			return;
		// Plain string compare, so a host given by another name for this machine counts as another
		// node.
		isLocal = host.equals(localManager.getLocalHost()) && port.equals(localManager.getLocalPort());
		if (isLocal) {
			manager = localManager;
			fileService = null;
			return;
		}
		try {
			// A port that is not a number throws here. Like any failure below, it is only logged,
			// and manager and fileService keep what they held.
			int p = Integer.parseInt(port);
			manager = (EngineManager) RemoteObjectFactory.getRemoteObject(host, p, "EngineManager");
			fileService = new JRRemoteFileService(host, p);
		} catch (Exception e) {
			ServiceLogger.logError(e);
		}
	}

	public String getHost() throws RemoteException {
		return host;
	}

	public String getPort() throws RemoteException {
		return port;
	}

	public String getLocalHost() throws RemoteException {
		return localManager == null ? ServerEnv.getLocalHostName() : localManager.getLocalHost();
	}

	public String getLocalPort() throws RemoteException {
		return localManager == null ? String.valueOf(ServerEnv.getActiveRMIPort()) : localManager.getLocalPort();
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setTaskID(String taskID) throws RemoteException {
		this.taskID = taskID;
	}

	public String getTaskID() {
		return taskID;
	}

	public void setSequenceID(String sequenceID) throws RemoteException {
		this.sequenceID = sequenceID;
	}

	public String getSequenceID() {
		return sequenceID;
	}

	/** @return the engine manager of the node the run reports back to */
	public EngineManager getEngineManager() {
		return manager;
	}

	public JREngineManager getJREngineManager() {
		return localManager;
	}

	public JRRemoteFileService getRemoteFileService() {
		return fileService;
	}

	/** @return true if the file is in a folder the nodes share (the shared temp or history folder) */
	public boolean isSharedDir(String fileName) {
		return (ServerEnv.isSharedTempDir() && under(fileName, ServerEnv.getSharedTempDir()))
				|| (ServerEnv.isSharedHistDir() && under(fileName, ServerEnv.getSharedHistDir()));
	}

	private static boolean under(String fileName, String dir) {
		// A null name, or a null or empty folder, is never under. Otherwise the test is a prefix
		// match of the absolute paths.
		return fileName != null && dir != null && dir.length() > 0 && new File(fileName).getAbsolutePath().startsWith(new File(dir).getAbsolutePath());
	}

	/**
	 * @return the file this node writes or reads for a file the reporting node names: the same
	 *         file when the run reports to this node, else one of that name in this context's
	 *         folder of the temp folder
	 */
	public String getLocalName(String remoteName) {
		if (isLocal)
			return remoteName;
		// The folder is named after this object's identity hash, for example engine1234567, and is
		// made on the first call. Only the last part of remoteName is kept.
		File dir = new File(rscMan.getTempDir(), "engine" + System.identityHashCode(this));
		dir.mkdirs();
		return new File(dir, new File(remoteName).getName()).getPath();
	}

	/**
	 * Copies this node's files to the reporting node, into the folder of remoteSubName.
	 */
	public void copyFiles(String[] localFiles, String remoteSubName) throws RemoteException {
		// Only the folder of remoteSubName is used, and each file keeps its own name there. For
		// example, /tmp/e1/a.pdf with out/r.html goes to out/a.pdf. With no folder part, the bare
		// name is sent.
		String remoteDir = new File(remoteSubName).getParent();
		try {
			for (int i = 0; localFiles != null && i < localFiles.length; i++) {
				String name = new File(localFiles[i]).getName();
				fileService.copyToRemote(localFiles[i], remoteDir == null ? name : remoteDir + File.separator + name);
			}
		} catch (IOException e) {
			// The RMI caller gets the I/O failure as a RemoteException with the cause attached.
			// Files copied before it stay copied.
			throw new RemoteException(e.toString(), e);
		}
	}

	/** Gives back the engine's queue slot and count to this node's engine manager. */
	public void decRptEngineRef(ReportEngine engine, EngineQueueElement element) {
		if (localManager != null)
			localManager.decRptEngineRef(engine, element);
	}

	/** Drops this context's report set from this node's engine manager's count. */
	public void decRptSetEngineRef() {
		if (localManager != null)
			localManager.decRptSetEngineRef(this);
	}
}
