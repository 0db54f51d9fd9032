/*
 * Keeps an in-memory table of long-running report jobs keyed by a caller-supplied key, with one
 * JRLargeReportRecord per key. Callers register a job, mark it completed, set or read its error
 * message, and remove it. Removal either waits for an unfinished HTML pipeline or stops the task
 * and its thread. A sweep drops entries whose age since start exceeds the timeout. Per-user
 * listings are sorted by MiniSort, with this class acting as the comparer.
 */
package jet.server.jrserver;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.TaskIntf;
import jet.server.api.LargeReportManager;
import jet.server.api.LargeReportRecord;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;
import jet.server.schedule.jrtasks.ViewRptTask;

import toolkit.db.DbTools;
import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;

public class JRLargeReportManager implements LargeReportManager,
		SortCompareInterface {
	/**
	 * Milliseconds, because it is compared against differences of System.currentTimeMillis.
	 */
	long timeout = SchdTools.TIMEOUT;

	/**
	 * Maps key to JRLargeReportRecord; Hashtable rejects null keys, so every lookup needs a
	 * non-null key.
	 */
	Hashtable reports = new Hashtable();

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public void registerLargeReport(String userId, String catalog,
			String reportName, String key, Properties params, String query,
			Thread rptThread, TaskIntf task) {
		// A null key is ignored here rather than passed to Hashtable.put, which would throw.
		if (key != null) {
			String s5 = key;
			JRLargeReportRecord rec = (JRLargeReportRecord) reports.get(s5);
			// The first registration wins: a duplicate key keeps the existing record, including
			// its start time. The key is also stored as the record's result.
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

		// Ordering comes from isExchangeSortOrder below.
		MiniSort.sort(vect, this);
		return vect;
	}

	public LargeReportRecord getLargeReportRecord(String docuId) {
		LargeReportRecord rec = null;
		// Hashtable.get(null) throws NullPointerException, so a null id returns null instead.
		if (docuId != null)
			rec = (JRLargeReportRecord) reports.get(docuId);
		return rec;
	}

	public LargeReportRecord notifyCompleted(String docuId) {
		JRLargeReportRecord rec = (JRLargeReportRecord) getLargeReportRecord(docuId);
		if (rec != null) {
			TaskIntf task = rec.getTask();
			if (task != null && task instanceof ViewRptTask) {
				ViewRptTask vt = (ViewRptTask) task;
				// While a ViewRptTask's HTML pipeline is still running, this returns null and
				// leaves the record uncompleted, so null means either an unknown id or an
				// unfinished pipeline.
				if (vt.isHtmlPipeLine() && !vt.isPipeLineFinished()) {
					return null;
				}
			}
			rec.notifyCompleted();
		}
		return rec;
	}

	public void removeLargeReport(String docuId, boolean isBreak) {
		JRLargeReportRecord rec = (JRLargeReportRecord) reports.get(docuId);
		// Records already completed skip both branches and go straight to removal.
		if (rec != null && !rec.isCompleted()) {
			if (!isBreak) {
				TaskIntf task = rec.getTask();
				if (task != null && task instanceof ViewRptTask) {
					ViewRptTask vt = (ViewRptTask) task;
					if (vt.isHtmlPipeLine() && !vt.isPipeLineFinished()) {
						// Returns without removing, so the entry stays until the pipeline finishes
						// or the timeout sweep drops it.
						return;
					}
				}
			} else {
				// Break path: asks the task to stop, then stops the thread if it is alive. Any
				// exception, including one from a null task or thread, is logged at level 3 and
				// removal still proceeds.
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
		if (docuId != null) {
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
				// Age is measured from start, not completion: with a timeout of 600000 and a start
				// 700000 ms ago, the entry is dropped whether or not it has finished.
				if ((System.currentTimeMillis() - record.getStartedTime()) > timeout) {
					reports.remove(docuId);
				}
			}
		}
	}

	public boolean isExchangeSortOrder(Object obj1, Object obj2) {

		if (obj1 != null && obj2 != null) {
			// The sort key is catalog + report name + start time, upper-cased. The time is
			// appended as decimal digits and compared as text, so with equal prefixes "1000" sorts
			// before "999".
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
			// Returns true only when obj1's key is lexically lower; null arguments give false.
			if (s1.compareTo(s2) < 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false for any input; only isExchangeSortOrder carries ordering.
	 */
	public boolean isLargerOrEqual(Object obj1, Object obj2) {
		return false;
	}

	public boolean isLessOrEqual(Object obj1, Object obj2) {
		return false;
	}

	public void setErrorMessage(String key, String errMsg) {
		JRLargeReportRecord rec = (JRLargeReportRecord) reports.get(key);
		if (rec != null) {
			// The record's setErrorMessage also marks it completed.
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
}
