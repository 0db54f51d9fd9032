/*
 * Runs one task as a scheduled launch and records its outcome. run resets the status flags, can
 * save the task to a ".act" file so it can be restored, tells start listeners, runs the task's
 * runnable and always ends in afterRun. afterRun stamps the end time, marks the object inactive
 * and performed, notifies termination listeners and deletes the ".act" file. beforeStopLaunch also
 * calls afterRun, and the closed flag keeps the notification from firing twice in one run.
 */
package jet.server.schedule;

import guitools.toolkit.JDebug;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.CustomTaskIntf;
import jet.cs.TaskIntf;
import jet.server.log.ServiceLogger;

public class LaunchableObj implements Launchable, TerminationListener
{
	public static final int NO_ERROR = 0;
	public static final int RUNTIME_ERROR = 1;
	public static final int TIMEOUT_ERROR = 2;
	public static final int CANCEL_ERROR = 3;
	public static final int ACTIVED_ERROR = 4;
	public static final int DISABLED_ERROR = 5;
	public static final int UNKNOWN_ERROR = -1;
	private boolean performed = false;
	private boolean runtimeErrorHappened = false;
	private boolean timeIsOut = false;
	private boolean canceled = false;
	private boolean active = false;
	/**
	 * Reset at the start of each run and set by the first afterRun, so end-of-run bookkeeping and
	 * termination notification happen once per run.
	 */
	private boolean closed = false;
	private String uid = null;
	private long submitTime = 0;
	private long startTime = 0;
	private long endTime = 0;
	private int errorId = NO_ERROR;
	private String message = "";
	private long timeoutValue = 0;
	private TaskIntf task = null;
	private Vector terminationListeners = new Vector();
	private Vector startListeners = new Vector();

	private int launchType = 0;

	public LaunchableObj(TaskIntf task, long timeoutValue)
	{
		this.task = task;

		this.timeoutValue = timeoutValue;
	}

	public void addTerminationListener(TerminationListener listener)
	{
		// Duplicates, judged by equals, are ignored.
		if (!terminationListeners.contains(listener))
		{
			terminationListeners.addElement(listener);
		}
	}

	public void removeTerminationListener(TerminationListener listener)
	{
		terminationListeners.removeElement(listener);
	}

	public void addStartListener(StartListener listener)
	{
		if (!startListeners.contains(listener))
		{
			startListeners.addElement(listener);
		}
	}

	public void removeStartListener(StartListener listener)
	{
		startListeners.removeElement(listener);
	}

	public int getLaunchType()
	{
		return launchType;
	}

	public void setLaunchType(int type)
	{
		// Only 1 and 8 are kept; any other value, e.g. 5, is stored as 0.
		if (type == 1 || type == 8)
			launchType = type;
		else
			launchType = 0;

	}

	public void setPerformed()
	{
		performed = true;
	}

	public void setRuntimeErrorHappened()
	{
		runtimeErrorHappened = true;
	}

	public void setTimeIsOut()
	{
		timeIsOut = true;
	}

	public void setCanceled()
	{
		canceled = true;
		// Cancel is the only flag setter that also sets the error id; the timeout and
		// runtime-error setters leave it unchanged.
		setError(CANCEL_ERROR);
	}

	public void setMessage(String msg)
	{
		// null clears the message; otherwise each call adds a line, so "a" then "b" gives
		// "a\nb\n". run replaces the whole message on failure.
		if (msg == null)
		{
			this.message = "";
		}
		else
		{
			this.message += msg + "\n";
		}
	}

	public String getMessage()
	{
		return this.message;
	}

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public long getSubmitTime()
	{
		return submitTime;
	}

	public void setSubmitTime(long submitTime)
	{
		this.submitTime = submitTime;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	public void setActive()
	{
		active = true;
	}

	public void setInactive()
	{
		active = false;
	}

	public boolean isActive()
	{
		return active;
	}

	public boolean isPerformed()
	{
		return performed;
	}

	public void setError(int errorId)
	{
		this.errorId = errorId;
	}

	public int getErrorId()
	{
		return errorId;
	}

	public boolean hasError()
	{
		return errorId != NO_ERROR;
	}

	public boolean isChainPerformed()
	{
		return performed;
	}

	public long getTimeoutValue()
	{
		return timeoutValue;
	}

	public void beforeStopLaunch(Thread daemon)
	{
		// Lets a stopping daemon finish the launch's bookkeeping; if run later reaches its own
		// afterRun, the closed flag stops a second termination notification.
		afterRun();
	}

	public TaskIntf getTask()
	{
		return task;
	}

	public String toString()
	{
		return getClass().getName() + "@" + hashCode() + ":UID=" + uid + ":Task=" + task;
	}

	public void run()
	{
		closed = false;
		try
		{
			// A null task throws here, so the catch below records it as a runtime error before any
			// flag is reset.
			task.getId();
			setStartTime(System.currentTimeMillis());
			setActive();
			// Cleared so an object run again does not carry outcomes from its previous run.
			timeIsOut = false;
			canceled = false;
			performed = false;
			runtimeErrorHappened = false;
			{
				// Stays true unless the task returns normally without being canceled.
				boolean runtimeError = true;
					if (task != null)
					{
						// keep a copy of the active task on disk so it can be restored
						if (jet.server.ServerEnv.isRestoreFromFile()) {
							try{
								String path = jet.server.ServerEnv.realmsPath;
                                if( !path.endsWith(CSUtil.fileSep) ) {
                                    path += CSUtil.fileSep;
                                }
								// The path is realms path, active realm, then schedule, e.g. "/r"
								// and realm "x" give "/r/x/schedule/"; afterRun rebuilds the same
								// path to delete the file, so both must change together.
								path = path + jet.server.ServerEnv.getActiveRealm() + CSUtil.fileSep+"schedule" + CSUtil.fileSep;
								java.io.File taskDir = new java.io.File(path);
								if (!taskDir.exists())
									taskDir.mkdirs();
								// Named by the task's hash code, e.g. "/r/x/schedule/12345.act";
								// the false argument overwrites any older file.
								String taskFile = path+task.hashCode()+".act";
								java.io.PrintWriter out = new java.io.PrintWriter(new java.io.BufferedWriter(new java.io.FileWriter(taskFile,false)));
								java.util.Properties props = new java.util.Properties();
								((CustomTaskIntf)task).toProperties(props);
								out.println(CSUtil.makeNoHeadQuery(props));
								out.close();

							} catch (Exception e) {
								ServiceLogger.logError(3610001, e.getMessage(), 3);  
							}
						}
						// Start listeners are told before the task runs; an exception from one
						// skips the task and is recorded by the catch below.
						this.notifyStartedListeners();
						task.getRunnableObj().run();
						if (canceled)
						{
							// A canceled run returns without marking a runtime error; finally
							// still runs afterRun.
							return;
						}
						else
						{
							runtimeError = false;
						}
					}
					else
					{
						message = JCliResource.getMessage("CS_ERR_50");
					}

				runtimeErrorHappened = runtimeError;

			}
		}
		catch (Throwable t)
		{
			// Catches Throwable, so errors as well as exceptions end the run as a runtime error,
			// with the stack trace replacing any message.
			runtimeErrorHappened = true;
			message = SchdTools.getStackTraceString(t);
		}
		finally
		{
			afterRun();
		}
	}

	protected void afterRun()
	{
		if (!closed)
		{
			closed = true;
			setEndTime(System.currentTimeMillis());
			setInactive();
			setPerformed();
			notifyTerminationListeners();
		}
		// Runs on every call, even when closed was already set, so a second call just repeats the
		// delete.
		if (jet.server.ServerEnv.isRestoreFromFile()) {
			try{
				String path = jet.server.ServerEnv.realmsPath;
                if( !path.endsWith(CSUtil.fileSep) ) {
                    path += CSUtil.fileSep;
                }
				path += jet.server.ServerEnv.getActiveRealm() + CSUtil.fileSep+"schedule" + CSUtil.fileSep;
				String taskFile = path+task.hashCode()+".act";
				new File(taskFile).delete();
			}catch (Exception ex) {
				ServiceLogger.logError(3610002, ex.getMessage(), 3);  
			}
		}
	}

	public void notifyTerminationListeners()
	{
		fireTerminated(this);
	}

	private void fireTerminated(Object obj)
	{
		TerminationListener chk = null;
		// Walks from the last listener to the first, so the latest added hears first; an exception
		// from one is logged and the rest are still called.
		for (int i = terminationListeners.size() - 1; i >= 0; --i)
		{
			chk = (TerminationListener)terminationListeners.elementAt(i);
			try
			{
				chk.terminated(obj);
			}
			catch (Exception e)
			{
				ServiceLogger.logError(e);
				JDebug.WARNING(e);
			}
		}
	}

	public void notifyStartedListeners()
	{
		fireStarted(this);
	}

	private void fireStarted(Object obj)
	{
		StartListener chk = null;
		for (int i = startListeners.size() - 1; i >= 0; --i)
		{
			chk = (StartListener)startListeners.elementAt(i);
			chk.started(obj);
		}
	}

	public void terminated(Object obj)
	{
		if (obj != null && obj instanceof Launchable)
		{
			return;
		}
	}
}
