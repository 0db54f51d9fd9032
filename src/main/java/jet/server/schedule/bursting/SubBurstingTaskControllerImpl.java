package jet.server.schedule.bursting;

import java.io.ByteArrayOutputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;
import java.util.Vector;

import jet.dataengine.api.DataBlock;
import jet.server.intf.engine.EngineContext;
import jet.server.jrc.JRTaskManager;
import jet.server.log.ServiceLogger;
import jet.server.schedule.jrtasks.PublishRptTask;

/**
 * Runs the sub tasks of a bursting task on one server node. Each sub task is a PublishRptTask
 * set up as a sub task of the main engine, so it takes the recipients' data block sets from the
 * main engine until none are left. The main task sends the shared data blocks before it starts
 * the sub tasks; the listeners are told once every sub task has finished.
 */
public class SubBurstingTaskControllerImpl extends UnicastRemoteObject
		implements SubBurstingTaskController, SubTaskThreadListener
{
	private JRTaskManager taskManager;
	private EngineContext mainEngine;
	private Properties htTasks;
	private boolean isLocal;

	private SubBurstingTaskThread[] threads = null;
	private int running = 0;
	private boolean hasError = false;
	private StringBuffer errorDataIDs = new StringBuffer();
	private StringBuffer errorMsgs = new StringBuffer();

	private DataBlock[] sharedData = null;
	private ByteArrayOutputStream blockBuffer = null;

	private Vector listeners = new Vector();

	public SubBurstingTaskControllerImpl(JRTaskManager taskManager, EngineContext mainEngine,
			Properties htTasks, boolean isLocal) throws RemoteException
	{
		this.taskManager = taskManager;
		this.mainEngine = mainEngine;
		this.htTasks = htTasks;
		this.isLocal = isLocal;
	}

	public synchronized void createSubTasks() throws RemoteException
	{
		try
		{
			PublishRptTask task = new PublishRptTask();
			task.setJRTaskManager(taskManager);
			// The sub task flag must be set before init, which reads it.
			task.setSubBurstingTask(mainEngine, isLocal);
			// init gets a copy, so whatever it changes leaves htTasks as given.
			task.init((Properties) htTasks.clone());
			// the submit time the task manager's task context (sendTaskContext) counts from
			task.putValue("TS_tsk_submit", new Long(System.currentTimeMillis()));
			// One sub task thread per node, registered under index 0.
			threads = new SubBurstingTaskThread[] { new SubBurstingTaskThread(task) };
			for (int i = 0; i < threads.length; i++)
				threads[i].register(i, this);
		}
		catch (Exception e)
		{
			ServiceLogger.logError(e);
			// String.valueOf turns a null message into "null".
			append(errorMsgs, String.valueOf(e.getMessage()), '\n');
			throw new RemoteException("", e);
		}
	}

	/**
	 * When createSubTasks failed there is nothing to start: the listeners are told at once that
	 * the sub tasks failed, so the main task does not wait for them.
	 */
	public void startSubTasks() throws RemoteException
	{
		synchronized (this)
		{
			if (threads != null)
			{
				// running is set before any thread starts, so one that ends early cannot take it
				// to zero while others have yet to count.
				running = threads.length;
				for (int i = 0; i < threads.length; i++)
					threads[i].start();
				return;
			}
			hasError = true;
		}
		// Listeners are called outside the lock, so the remote calls do not hold the controller.
		notifyListeners(false);
	}

	public synchronized void prepareToReceiveSharedData(int numOfBlocks) throws RemoteException
	{
		sharedData = new DataBlock[numOfBlocks];
		// One buffer is reused for all numOfBlocks blocks.
		blockBuffer = new ByteArrayOutputStream();
	}

	/**
	 * Appends the first totalLength bytes to the block being received.
	 */
	public synchronized void writeShardDataBlock(byte[] bytes, int blockIndex, int totalLength) throws RemoteException
	{
		// blockIndex is unused here. All chunks of a block must arrive before
		// finishWriteSharedDataBlock for that block, since they share one buffer.
		blockBuffer.write(bytes, 0, totalLength);
	}

	public synchronized void finishWriteSharedDataBlock(int blockIndex, String datasetName) throws RemoteException
	{
		sharedData[blockIndex] = new DataBlock(datasetName, blockBuffer.toByteArray());
		// The buffer is emptied for the next block.
		blockBuffer.reset();
	}

	public void addListener(SubTaskControllerListener listener) throws RemoteException
	{
		listeners.addElement(listener);
	}

	public synchronized void stop() throws RemoteException
	{
		if (threads == null)
			return;
		for (int i = 0; i < threads.length; i++)
		{
			try
			{
				threads[i].stopExec();
			}
			catch (Exception e)
			{
				// A failure to stop one thread is logged, and the rest are still stopped.
				ServiceLogger.logError(e, 3);
			}
		}
	}

	public synchronized DataBlock[] getSharedData()
	{
		return sharedData;
	}

	/**
	 * Collects the sub task's error data ids (joined with "," as the tasks join them) and
	 * messages; after the last sub task the listeners get them.
	 */
	public void subTaskFinished(int index, String errorDataID, boolean hasError, String errorMsg)
	{
		synchronized (this)
		{
			if (errorDataID != null && errorDataID.length() > 0)
				append(errorDataIDs, errorDataID, ',');
			if (hasError)
			{
				this.hasError = true;
				if (errorMsg != null)
					append(errorMsgs, errorMsg, '\n');
			}
			// Only the call that takes running to zero tells the listeners.
			if (--running > 0)
				return;
		}
		notifyListeners(true);
	}

	private void notifyListeners(boolean finished)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			try
			{
				((SubTaskControllerListener) listeners.elementAt(i)).subTasksFinished(finished,
						errorDataIDs.toString(), this.hasError, errorMsgs.toString());
			}
			catch (RemoteException e)
			{
				ServiceLogger.logError(e);
			}
		}
	}

	private static void append(StringBuffer buffer, String value, char separator)
	{
		// No separator goes before the first value.
		if (buffer.length() > 0)
			buffer.append(separator);
		buffer.append(value);
	}
}
