/*
 * Wraps one remote connection record and reads each property through a separate remote call, so
 * nothing is cached locally and every getter reflects the remote state at the time of the call. On
 * a RemoteException each int getter logs the error and returns 0, and each String getter returns
 * null.
 */
package jet.server.jrrmisvr.admin;

import java.rmi.RemoteException;

import jet.server.api.admin.ConnectionInformation;
import jet.server.api.rmi.admin.RemoteConnectionInformation;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConnectionInformation implements ConnectionInformation {
	/**
	 * 远程连接信息
	 */
	private RemoteConnectionInformation remoteConnectionInformation;

	/**
	 * @param remoteConnectionInformation
	 */
	public JRConnectionInformation(
			RemoteConnectionInformation remoteConnectionInformation)
			throws RemoteException {
		// JRConnectionPoolManager.getConnections creates one instance for each remote record, and
		// its disconnect method expects to receive such an instance.
		this.remoteConnectionInformation = remoteConnectionInformation;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.admin.ConnectionInformation#getAttempt()
	 */
	public int getAttempt() {
		try {
			// Each getter makes one remote round trip, so reading all eleven properties costs
			// eleven calls.
			return this.remoteConnectionInformation.getAttempt();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// 0 is both the failure fallback and a possible real count, so a zero attempt value
			// does not prove the call succeeded.
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.admin.ConnectionInformation#getExpire()
	 */
	public int getExpire() {
		try {
			// The same 0 fallback applies here, so a failed read of an expiry value cannot be told
			// apart from an expiry of zero.
			return this.remoteConnectionInformation.getExpire();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.admin.ConnectionInformation#getIdleExpire()
	 */
	public int getIdleExpire() {
		try {
			return this.remoteConnectionInformation.getIdleExpire();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.admin.ConnectionInformation#getIdleTime()
	 */
	public int getIdleTime() {
		try {
			return this.remoteConnectionInformation.getIdleTime();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.admin.ConnectionInformation#getInterval()
	 */
	public int getInterval() {
		try {
			return this.remoteConnectionInformation.getInterval();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.admin.ConnectionInformation#getLockNumber()
	 */
	public int getLockNumber() {
		try {
			// Returns zero on failure, like the other int getters.
			return this.remoteConnectionInformation.getLockNumber();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.admin.ConnectionInformation#getMaxCount()
	 */
	public int getMaxCount() {
		try {
			return this.remoteConnectionInformation.getMaxCount();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.admin.ConnectionInformation#getShare()
	 */
	public int getShare() {
		try {
			return this.remoteConnectionInformation.getShare();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.admin.ConnectionInformation#getStartTime()
	 */
	public int getStartTime() {
		try {
			// The start time is an int here and falls back to 0 on failure.
			return this.remoteConnectionInformation.getStartTime();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.admin.ConnectionInformation#getUrl()
	 */
	public String getUrl() {
		try {
			// Returns null on failure; unlike the int getters, this fallback cannot be confused
			// with a real URL unless the remote side itself returns null.
			return this.remoteConnectionInformation.getUrl();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.admin.ConnectionInformation#getUser()
	 */
	public String getUser() {
		try {
			return this.remoteConnectionInformation.getUser();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

}
