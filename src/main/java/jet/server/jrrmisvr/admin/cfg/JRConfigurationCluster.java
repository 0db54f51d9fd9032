/*
 * Adapts a remote cluster-configuration object to the local ConfigurationCluster interface by
 * forwarding each getter and setter to the same-named remote method. A RemoteException yields null
 * for strings and false for booleans, and setters simply return. Only getClusterAdminHost sends
 * the error to ServiceLogger; the remaining methods print the stack trace to standard error. The
 * server RMI port and the DSO share directory are not forwarded: their getters and setters throw
 * UnsupportedOperationException.
 */
package jet.server.jrrmisvr.admin.cfg;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.ConfigurationCluster;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigurationCluster implements ConfigurationCluster {
	/**
	 * Assigned once in the constructor, and every forwarding method reads it; a null reference
	 * would fail outside the RemoteException handlers.
	 */
	private RemoteConfigurationCluster remote;
	
	public JRConfigurationCluster(RemoteConfigurationCluster remoteObject) throws Exception {
		remote = remoteObject;
	}
	
	/**
	 * Logs through ServiceLogger, unlike the other methods in this class, which use
	 * printStackTrace.
	 */
	public String getClusterAdminHost() {
		try {
			return remote.getClusterAdminHost();
		} catch ( RemoteException ex ) {
			ServiceLogger.logError(ex);
			return null;
		}
	}
	
	/**
	 * The port travels as a String, so no numeric parsing or range check occurs here.
	 */
	public String getClusterAdminRMIPort() {
		try {
			return remote.getClusterAdminRMIPort();
		} catch (RemoteException rex) {
			rex.printStackTrace();
			return null;
		}
	}
	
	public String getClusterResourceRoot() {
		try {
			return remote.getClusterResourceRoot();
		} catch (RemoteException rex) {
			rex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Throws immediately without contacting the remote; getShareDsoDirectory does the same.
	 */
	public String getServerRMIPort() {
		throw new UnsupportedOperationException();
	}
	
	public String getShareDsoDirectory() {
		throw new UnsupportedOperationException();
	}
	
	public String getShareHistoryDirectory() {
		try {
			return remote.getShareHistoryDirectory();
		} catch (RemoteException rex) {
			rex.printStackTrace();
			return null;
		}
	}
	
	public String getSharePropertyDirectory() {
		try {
			return remote.getSharePropertyDirectory();
		} catch (RemoteException rex) {
			rex.printStackTrace();
			return null;
		}
	}
	
	public String getShareRealmDirectory() {
		try {
			return remote.getShareRealmDirectory();
		} catch (RemoteException rex) {
			rex.printStackTrace();
			return null;
		}
	}
	
	public String getShareTempDirectory() {
		try {
			return remote.getShareTempDirectory();
		} catch (RemoteException rex) {
			rex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Falls back to false, so an unreachable remote makes this server look like neither admin nor
	 * backup, since isClusterBackupServer uses the same fallback.
	 */
	public boolean isClusterAdminServer() {
		try {
			return remote.isClusterAdminServer();
		} catch (RemoteException rex) {
			rex.printStackTrace();
			return false;
		}
	}
	
	public boolean isClusterBackupServer() {
		try {
			return remote.isClusterBackupServer();
		} catch (RemoteException rex) {
			rex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * A failure is printed and swallowed, so the caller cannot tell whether the properties were
	 * reloaded.
	 */
	public void loadProperties() {
		try {
			remote.loadProperties();
		} catch (RemoteException rex) {
			rex.printStackTrace();
		}
	}
	
	public void setClusterAdminHost(String adminHost) {
		try {
			remote.setClusterAdminHost(adminHost);
		} catch (RemoteException rex) {
			rex.printStackTrace();
		}
	}
	
	public void setClusterAdminRMIPort(String adminRMIPort) {
		try {
			remote.setClusterAdminRMIPort(adminRMIPort);
		} catch (RemoteException rex) {
			rex.printStackTrace();
		}
	}
	
	public void setClusterAdminServer(boolean adminServer) {
		try {
			remote.setClusterAdminServer(adminServer);
		} catch (RemoteException rex) {
			rex.printStackTrace();
		}
	}
	
	public void setClusterBackupServer(boolean backupServer) {
		try {
			remote.setClusterBackupServer(backupServer);
		} catch (RemoteException rex) {
			rex.printStackTrace();
		}
	}
	
	public void setClusterResourceRoot(String resourceRoot) {
		try {
			remote.setClusterResourceRoot(resourceRoot);
		} catch (RemoteException rex) {
			rex.printStackTrace();
		}
	}
	
	/**
	 * Throws like its getter, and the value is never sent.
	 */
	public void setServerRMIPort(String serverRMIPort) {
		throw new UnsupportedOperationException();
	}
	
	public void setShareDsoDirectory(String shareDsoDirectory) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * The share-directory setters forward the path string as given, and a failure leaves no trace
	 * beyond the printed stack trace.
	 */
	public void setShareHistoryDirectory(String shareHistoryDirectory) {
		try {
			remote.setShareHistoryDirectory(shareHistoryDirectory);
		} catch (RemoteException rex) {
			rex.printStackTrace();
		}
	}
	
	public void setSharePropertyDirectory(String sharePropertyDirectory) {
		try {
			remote.setSharePropertyDirectory(sharePropertyDirectory);
		} catch (RemoteException rex) {
			rex.printStackTrace();
		}
	}
	
	public void setShareRealmDirectory(String shareRealmDirectory) {
		try {
			remote.setShareRealmDirectory(shareRealmDirectory);
		} catch (RemoteException rex) {
			rex.printStackTrace();
		}
	}
	
	public void setShareTempDirectory(String shareTempDirectory) {
		try {
			remote.setShareTempDirectory(shareTempDirectory);
		} catch (RemoteException rex) {
			rex.printStackTrace();
		}
	}
}
