/*
 * Adapts a remote result-version table stub to the local ResultVersionTable interface, forwarding
 * each call with unchanged arguments to jjrmiinf. Every method is synchronized on this object, so
 * calls through one instance, commit included, reach the stub one at a time. Each RemoteException
 * is logged and rethrown wrapped in RptServerException, so a failure never turns into a null
 * result.
 */
package jet.server.jrrmisvr;

import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.ResultVersionRecord;
import jet.server.api.ResultVersionTable;
import jet.server.api.RptServerException;
import jet.server.api.rmi.RemoteResultVersionTable;

public class JRResultVersionTable implements ResultVersionTable {

	private RemoteResultVersionTable jjrmiinf = null;

	/**
	 * Class constructor
	 * 
	 * @param jm
	 *            RemoteResultVersionTable - stub
	 */

	public JRResultVersionTable(RemoteResultVersionTable jm) {
		this.jjrmiinf = jm;
	}

	/**
	 * The overloads differ only in argument count: user and result, user with from and to, or
	 * those plus fcontent. Matching is done by the stub.
	 */
	public synchronized Vector getResultVersionRecords(String uid,
			String result) throws RptServerException {
		try {
			return jjrmiinf.getResultVersionRecords(uid, result);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);

		}

	}

	public synchronized Vector getResultVersionRecords(String user,
			String from, String to) throws RptServerException {
		try {
			return jjrmiinf.getResultVersionRecords(user, from, to);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	public synchronized Vector getResultVersionRecordsByCatalogReport(String user,String catalog,String report) throws RptServerException {
		try{
			return jjrmiinf.getResultVersionRecordsByCatalogReport(user, catalog, report);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	/**
	 * This method takes catalog, report name and then user, while
	 * getResultVersionRecordsByCatalogReport takes the user first.
	 */
	public synchronized Vector getResultVersionRecordsByCatRpt(String catalog, String reportName, String userName) throws RptServerException {
		try {
			return jjrmiinf.getResultVersionRecordsByCatRpt(catalog, reportName, userName);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	public synchronized Vector getResultVersionRecords(String uid,
			String from, String to, String fcontent)
			throws RptServerException {
		try {
			return jjrmiinf.getResultVersionRecords(uid, from, to,
					fcontent);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	public synchronized ResultVersionRecord getVersion(String vid)
			throws RptServerException {
		try {
			return jjrmiinf.getVersion(vid);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	public synchronized void removeVersion(String vid)
			throws RptServerException {
		try {
			jjrmiinf.removeVersion(vid);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	public synchronized void commit() throws RptServerException {
		try {
			jjrmiinf.commit();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}

	}

}
