/*
 * Plays two roles: it forwards on-demand report operations to a RemoteOndemandManager over RMI,
 * and it keeps its own local table of long-running reports that works like JRLargeReportManager. A
 * remote ConnectException or ConnectIOException is logged and then triggers
 * ServerEnv.dealAdminServerCrash; other RemoteExceptions are only logged. After a failure the
 * method returns null, or "" for getOndemandID, or nothing for void methods. The large-report
 * table, timeout sweep and sort comparer behave as in JRLargeReportManager, except for two
 * differences in removeLargeReport.
 */
package jet.server.jrserver;

import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.TaskIntf;
import jet.server.ServerEnv;
import jet.server.api.LargeReportManager;
import jet.server.api.LargeReportRecord;
import jet.server.api.OndemandReportManager;
import jet.server.api.OndemandReportRecord;
import jet.server.api.ReportSheetInfo;
import jet.server.intf.jrs.RemoteOndemandManager;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;
import jet.server.schedule.jrtasks.ViewRptTask;

import toolkit.db.DbTools;
import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;

public class JROndemandReportManager implements OndemandReportManager,
		LargeReportManager, SortCompareInterface {
	/**
	 * Every on-demand method is delegated through this reference.
	 */
	private RemoteOndemandManager manager = null;
	/**
	 * Read only by registerOndemandReport to choose between two remote overloads.
	 */
	private boolean localMode = false;
	/**
	 * ownerName and ownerId are sent only on the non-local registration path, with the id as a
	 * decimal string.
	 */
	private String ownerName = null;
	private int ownerId;
	long timeout = SchdTools.TIMEOUT;

	Hashtable reports = new Hashtable();
	
	public JROndemandReportManager(RemoteOndemandManager manager,
			boolean localMode, String ownerName, int ownerId) {
		this.manager = manager;
		this.localMode = localMode;
		this.ownerName = ownerName;
		this.ownerId = ownerId;
	}

	/**
	 * The admin server's on-demand list this manager uses.
	 */
	public RemoteOndemandManager getRemoteManager() {
		return manager;
	}

	public Vector getOndemandReports(String userId) {
		try {
			// ConnectException and ConnectIOException are subclasses of RemoteException, so they
			// must be caught first; swapping the order would not compile.
			return manager.getOndemandReports(userId);
		} catch (ConnectException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		// null here means the remote call failed; a null from the remote side looks the same.
		return null;
	}

	public OndemandReportRecord getOndemandReportRecord(String longTaskId) {
		try {
			return manager.getOndemandReportRecord(longTaskId);
		} catch (ConnectException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	public OndemandReportRecord notifyOndemandCompleted(String longTaskId) {
		try {
			// This marks the on-demand record completed remotely and is separate from the local
			// notifyCompleted below.
			return manager.notifyCompleted(longTaskId);
		} catch (ConnectException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	public OndemandReportRecord changeStatus(String taskId, String result) {
		try {
			return manager.changeStatus(taskId, result);
		} catch (ConnectException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	public void removeOndemandReport(String taskId, boolean isBreak) {
		try {
			// The void methods only log failures, so a caller cannot tell whether the removal
			// happened.
			manager.removeOndemandReport(taskId, isBreak);
		} catch (ConnectException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void removeOndemandReport(String longTaskId) {
		try {
			manager.removeOndemandReport(longTaskId);
		} catch (ConnectException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void removeAllOndemandReport(String docuId) {
		try {
			manager.removeAllOndemandReport(docuId);
		} catch (ConnectException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

//	注册按需服务报表
	public String registerOndemandReport(String userId, String taskId,
			String catalog, int catalogId, String reportName,
			ReportSheetInfo info, int searchId, Properties params,
			String query, boolean isAdmin, String owneId, String ownerName,
			int isViewMode) {
		try {
			// In local mode only the caller's owner values are sent; the remote branch also sends
			// this server's owner name and id.
			if (localMode) { //finish the method in local
				return manager.registerOndemandReport(userId, taskId, catalog,
						catalogId, reportName, info, searchId, params, query,
						isAdmin, owneId, ownerName, isViewMode);
			} else //finish the method in remote
			{
				return manager.registerOndemandReport(userId, taskId, catalog,
						catalogId, reportName, info, searchId, params, query,
						isAdmin, owneId, ownerName, this.ownerName, String
								.valueOf(this.ownerId), isViewMode);
			}
		} catch (ConnectException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		// Reached only after a caught RemoteException, so null means registration failed.
		return null;
	}

	public void setOndemandErrorMessage(String taskId, String errorMsg) {
		try {
			manager.setErrorMessage(taskId, errorMsg);
		} catch (ConnectException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	/**
	 * This registers into the local table only, with no remote call.
	 */
	public void registerLargeReport(String userId, String catalog,
			String reportName, String key, Properties params, String query,
			Thread rptThread, TaskIntf task) {
		if (key != null) {
			String s5 = key;
			JRLargeReportRecord rec = (JRLargeReportRecord) reports.get(s5);
			if (rec == null) {
				JRLargeReportRecord r2 = new JRLargeReportRecord(userId,
						catalog, reportName, key, params, query, rptThread,
						task);
				reports.put(s5, r2);
			}
		}
	}

	public Vector getLargeReports(String userId) {
		Vector vect = new Vector();
		Enumeration enu = reports.elements();
		while (enu.hasMoreElements()) {
			JRLargeReportRecord record = (JRLargeReportRecord) enu
					.nextElement();
			if (record != null) {
				if (DbTools.isStringSameNull(userId, record.getUserID()))
					vect.addElement(record);
			}

		}

		MiniSort.sort(vect, this);
		return vect;
	}

	public LargeReportRecord getLargeReportRecord(String docuId) {
		LargeReportRecord rec = null;
		if (docuId != null)
			rec = (JRLargeReportRecord) reports.get(docuId);
		return rec;
	}

	/**
	 * As in JRLargeReportManager, a null result also means an HTML pipeline is still running.
	 */
	public LargeReportRecord notifyCompleted(String docuId) {
		JRLargeReportRecord rec = (JRLargeReportRecord) getLargeReportRecord(docuId);
		if (rec != null) {
			TaskIntf task = rec.getTask();
			if (task != null && task instanceof ViewRptTask) {
				ViewRptTask vt = (ViewRptTask) task;
				if (vt.isHtmlPipeLine() && !vt.isPipeLineFinished()) {
					return null;
				}
			}
			rec.notifyCompleted();
		}
		return rec;
	}

	public void removeLargeReport(String docuId, boolean isBreak) {
		JRLargeReportRecord rec = (JRLargeReportRecord) reports.get(docuId);// rec--record
		if (rec != null && !rec.isCompleted()) {
			if (!isBreak) {
				TaskIntf task = rec.getTask();
				if (task != null && task instanceof ViewRptTask) {
					ViewRptTask vt = (ViewRptTask) task;
					// Waits only when the pipeline also has a task listener; a pipeline with no
					// listener is removed at once.
					if (vt.isHtmlPipeLine() && vt.getTaskListener() != null
							&& !vt.isPipeLineFinished()) {
						return;
					}
				}
			} else {
				try {
					rec.getTask().stopExec();
					if (rec.getRptThread().isAlive()) {
						rec.getRptThread().stop();
					}
				} catch (Exception e) {
					ServiceLogger.logError(e, 3);
				}
			}
		}
		// Removes only when a record was found for the id.
		if (rec != null) {
			reports.remove(docuId);
		}
	}

	public void removeLargeReportIfTimeout() {
		Enumeration en = reports.keys();
		while (en.hasMoreElements()) {
			String docuId = (String) en.nextElement();
			JRLargeReportRecord record = (JRLargeReportRecord) reports
					.get(docuId);
			if (record != null) {
				// With this timeout, age is counted from start, so finished and running entries
				// are both dropped.
				if ((System.currentTimeMillis() - record.getStartedTime()) > timeout) {
					reports.remove(docuId);
				}
			}
		}
	}

	public boolean isExchangeSortOrder(Object obj1, Object obj2) {

		if (obj1 != null && obj2 != null) {
			// The same catalog + name + start-time text key as JRLargeReportManager, so "1000"
			// sorts before "999".
			String s1 = new StringBuffer()
					.append(((JRLargeReportRecord) obj1).getCatalog()).append(
							((JRLargeReportRecord) obj1).getReportName())
					.append(((JRLargeReportRecord) obj1).getStartedTime())
					.toString().toUpperCase();
			String s2 = new StringBuffer()
					.append(((JRLargeReportRecord) obj2).getCatalog()).append(
							((JRLargeReportRecord) obj2).getReportName())
					.append(((JRLargeReportRecord) obj2).getStartedTime())
					.toString().toUpperCase();
			if (s1.compareTo(s2) < 0) {
				return true;
			}
		}
		return false;
	}

	public boolean isLargerOrEqual(Object obj1, Object obj2) {
		return false;
	}

	public boolean isLessOrEqual(Object obj1, Object obj2) {
		return false;
	}

	public void setErrorMessage(String key, String errMsg) {
		JRLargeReportRecord rec = (JRLargeReportRecord) reports.get(key);
		if (rec != null) {
			// The record's setErrorMessage also stamps it completed.
			rec.setErrorMessage(errMsg);
		}
	}

	public String getErrorMessage(String key) {
		JRLargeReportRecord rec = (JRLargeReportRecord) reports.get(key);
		if (rec != null) {
			return rec.getErrorMessage();
		}
		return null;
	}

	public void clearUserOndemandList(String userId, boolean includeSchedue) {
		try {
			// The extra catch (Exception) means no runtime exception from this call reaches the
			// caller.
			manager.clearUserOndemandList(userId, includeSchedue);
		} catch (ConnectException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		} catch (Exception e) {
			ServiceLogger.logError(e);
		}
	}

	public String getOndemandID(String docuId, String userId) {
		try {
			return manager.getOndemandID(docuId, userId);
		} catch (ConnectException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		} catch (Exception e) {
			ServiceLogger.logError(e);
		}
		// Returns "" rather than null on any failure, unlike the other remote wrappers.
		return "";
	}

	public void removeOndemandReport(String docuId, String userId,
			boolean isBreak) {
		try {
			// This three-argument overload also catches any Exception after the RMI cases.
			manager.removeOndemandReport(docuId, userId, isBreak);
		} catch (ConnectException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			ServerEnv.dealAdminServerCrash();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		} catch (Exception e) {
			ServiceLogger.logError(e);
		}

	}

	/**
	 * Empty body; the local reports table is left untouched.
	 */
	public void clearMem() {
	}
}
