/*
 * Presents a remote cluster administration service through the local ClusterAdminService
 * interface, forwarding each call to the single remote reference given to the constructor. Most
 * methods catch RemoteException, hand it to ServiceLogger.logError and return a fixed fallback:
 * null for objects, false for flags, -1 for mail format and port, 0 for a test report, or, for
 * server removal, the server name passed in. Setters log and return normally, so a failed remote
 * write looks like success to the caller. Cluster weight loading lets the RemoteException escape
 * instead, and three methods throw UnsupportedOperationException without contacting the remote
 * side.
 */
package jet.server.jrrmisvr.admin;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.admin.ClusterAdminService;
import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.Member;
import jet.server.api.rmi.admin.RemoteClusterAdminService;
import jet.server.jrrmisvr.ServiceLogger;

public class JRClusterAdminService implements ClusterAdminService {
	/**
	 * 远程管理服务
	 */
	private RemoteClusterAdminService remoteClusterAdminService;
	/**
	 * @param remoteClusterAdminService
	 */
	public JRClusterAdminService(RemoteClusterAdminService remoteClusterAdminService) throws RemoteException {
		// Stores the reference as given; no remote call is made until a method is invoked.
		this.remoteClusterAdminService = remoteClusterAdminService;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#addPredefinedServer(java.lang.String, java.lang.String, java.lang.String, int, java.lang.String)
	 */
	public String addPredefinedServer(String realm, String server, String address, int enabled, String user) throws ClusterException {
		try {
			// Passes all five arguments, including the enabled flag, to the matching remote
			// overload.
			return remoteClusterAdminService.addPredefinedServer(realm, server, address, enabled, user);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// When the transport fails, the caller gets null after the error is logged.
			return null;
		}
	}
	
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#addPredefinedServer(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public String addPredefinedServer(String realm, String server, String address, String user) throws ClusterException {
		try {
			// This four-argument overload has no enabled flag; it delegates to the remote overload
			// of the same shape and returns null on failure in the same way.
			return remoteClusterAdminService.addPredefinedServer(realm,server,address,user);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#canEditPredefinedServers()
	 */
	public boolean canEditPredefinedServers() {
		try {
			// A false result can mean either that the remote side answered no or that the call
			// failed and was logged.
			return remoteClusterAdminService.canEditPredefinedServers();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#getActiveRealm()
	 */
	public String getActiveRealm() {
			try {
				// Returns null when the remote call fails, so a null realm does not by itself show
				// that no realm is active.
				return remoteClusterAdminService.getActiveRealm();
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				return null;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#getDefaultMailFormat()
	 */
	public int getDefaultMailFormat() {
			try {
				return remoteClusterAdminService.getDefaultMailFormat();
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				// -1 is the failure fallback for this int getter, which differs from the 0 used by
				// runTestReport.
				return -1;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#getMailBox()
	 */
	public String getMailBox() {
			try {
				return remoteClusterAdminService.getMailBox();
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				return null;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#getMailFormats()
	 */
	public Vector getMailFormats() {
			try {
				// The Vector is the remote result as received; on failure the method returns null
				// rather than an empty Vector, so callers that iterate over it must check for
				// null.
				return remoteClusterAdminService.getMailFormats();
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				return null;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#getMailPort()
	 */
	public int getMailPort() {
			try {
				return remoteClusterAdminService.getMailPort();
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				// Returns -1 on failure; that value lies outside the valid port range, which lets
				// callers detect the failure.
				return -1;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#getMailServer()
	 */
	public String getMailServer() {
			try {
				return remoteClusterAdminService.getMailServer();
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				return null;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#getNotifyServerDownAddress()
	 */
	public String getNotifyServerDownAddress() {
			try {
				return remoteClusterAdminService.getNotifyServerDownAddress();
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				return null;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#getPredefinedServers()
	 */
	public Member[] getPredefinedServers() {
			try {
				// The array is returned as received, and on failure the method returns null, not a
				// zero-length array.
				return remoteClusterAdminService.getPredefinedServers();
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				return null;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#isEnableCompress()
	 */
	public boolean isEnableCompress() {
			try {
				// Like the other is* flags in this class, a failure reads as false, so a transport
				// error makes compression appear off.
				return remoteClusterAdminService.isEnableCompress();
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				return false;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#isEnableJSP()
	 */
	public boolean isEnableJSP() {
			try {
				return remoteClusterAdminService.isEnableJSP();
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				return false;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#isEnableNotifyServerDown()
	 */
	public boolean isEnableNotifyServerDown() {
			try {
				return remoteClusterAdminService.isEnableNotifyServerDown();
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				return false;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#isEnablePublishTempToVersion()
	 */
	public boolean isEnablePublishTempToVersion() {
			try {
				return remoteClusterAdminService.isEnablePublishTempToVersion();
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				return false;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#isNeedSecurity()
	 */
	public boolean isNeedSecurity() {
			try {
				// A failure returns false, the same value as a remote answer that security is not
				// needed.
				return remoteClusterAdminService.isNeedSecurity();
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				return false;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#loadClusterWeights()
	 */
	public Properties loadClusterWeights() throws IOException {
		// There is no try/catch: RemoteException is a subclass of IOException, so a transport
		// failure propagates through the declared throws clause instead of being logged and
		// replaced.
		return remoteClusterAdminService.loadClusterWeights();
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#removePredefinedServer(java.lang.String, java.lang.String)
	 */
	public String removePredefinedServer(String realm, String server) throws ClusterException {
			try {
				return remoteClusterAdminService.removePredefinedServer(realm, server);
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				// The fallback echoes the input: removePredefinedServer("r1", "s2") returns "s2"
				// when the remote call fails, unlike the null fallback of the add methods.
				return server;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#runTestReport(java.lang.String, java.util.Properties)
	 */
	public long runTestReport(String path, Properties params) throws ClusterException {
			try {
				// Forwards the report path and parameters unchanged.
				return remoteClusterAdminService.runTestReport(path, params);
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				// Returns 0L on failure, so a zero result is ambiguous between a failed call and a
				// genuine zero from the remote side.
				return 0l;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#saveClusterWeights(java.util.Properties)
	 */
	public void saveClusterWeights(Properties tag) {
			try {
				// Errors are logged and swallowed, and the caller gets no signal that the weights
				// were not saved.
				remoteClusterAdminService.saveClusterWeights(tag);
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#setActiveRealm(java.lang.String, java.lang.String)
	 */
	public void setActiveRealm(String realm, String user) {
			try {
				// The void setters in this class, including this one, return normally after a
				// RemoteException, so callers that need to confirm a change must read it back.
				remoteClusterAdminService.setActiveRealm(realm, user);
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#setEnableCompress(boolean, java.lang.String)
	 */
	public void setEnableCompress(boolean enable, String user) {
			try {
				remoteClusterAdminService.setEnableCompress(enable, user);
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#setEnableJSP(boolean, java.lang.String)
	 */
	public void setEnableJSP(boolean enable, String user) {
			try {
				remoteClusterAdminService.setEnableJSP(enable, user);
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#setEnableNotifyServerDown(boolean)
	 */
	public void setEnableNotifyServerDown(boolean enable) {
			try {
				// Unlike most setters in this class, this one and setNotifyServerDownAddress take
				// no user argument.
				remoteClusterAdminService.setEnableNotifyServerDown(enable);
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#setEnablePublishTempToVersion(boolean, java.lang.String)
	 */
	public void setEnablePublishTempToVersion(boolean enable, String user) {
		try {
			remoteClusterAdminService.setEnablePublishTempToVersion(enable, user);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#setMailBox(java.lang.String, java.lang.String)
	 */
	public void setMailBox(String mail, String user) {
			try {
				remoteClusterAdminService.setMailBox(mail, user);
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#setMailPort(int, java.lang.String)
	 */
	public void setMailPort(int port, String user) {
		try {
			remoteClusterAdminService.setMailPort(port, user);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#setMailServer(java.lang.String, java.lang.String)
	 */
	public void setMailServer(String server, String user) {
			try {
				remoteClusterAdminService.setMailServer(server, user);
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#setNeedSecurity(boolean, java.lang.String)
	 */
	public void setNeedSecurity(boolean need, String user) {
		try {
			remoteClusterAdminService.setNeedSecurity(need, user);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#setNotifyServerDownAddress(java.lang.String)
	 */
	public void setNotifyServerDownAddress(String address) {
			try {
				remoteClusterAdminService.setNotifyServerDownAddress(address);
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#stopCluster(java.lang.String)
	 */
	public String stopCluster(String cluster) throws ClusterException {
			try {
				// Returns null on failure, after logging.
				return remoteClusterAdminService.stopCluster(cluster);
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				return null;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#stopServer(java.lang.String, java.lang.String)
	 */
	public String stopServer(String cluster, String server) throws ClusterException {
			try {
				// This two-argument form is forwarded; the three-argument overload below is not.
				return remoteClusterAdminService.stopServer(cluster, server);
			} catch (RemoteException e) {
				ServiceLogger.logError(e);
				return null;
			}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#setDefaultMailFormat(int, java.lang.String)
	 */
	public void setDefaultMailFormat(int format, String username) {
		try {
			// Stores the format code remotely; errors are logged and swallowed.
			remoteClusterAdminService.setDefaultMailFormat(format, username);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#stopServer(java.lang.String, java.lang.String, java.lang.String)
	 */
	public String stopServer(String cluster, String server, String passType) throws ClusterException {
		// Throws UnsupportedOperationException on every call, whatever the arguments, before any
		// remote access.
		throw new UnsupportedOperationException();
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#getCheckAdminCrashedInterval()
	 */
	public int getCheckAdminCrashedInterval() {
		// Throws UnsupportedOperationException instead of returning a fallback, so callers get an
		// unchecked exception rather than -1.
		throw new UnsupportedOperationException();
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.ClusterAdminService#setCheckAdminCrashedInterval(int)
	 */
	public void setCheckAdminCrashedInterval(int interval) {
		// Throws UnsupportedOperationException; the interval is not forwarded anywhere.
		throw new UnsupportedOperationException();
	}

}
