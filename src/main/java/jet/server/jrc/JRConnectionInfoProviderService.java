package jet.server.jrc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import jet.server.ServerEnv;
import jet.server.api.admin.ConnectionInfoProviderService;
import jet.server.intf.engine.ConnectionInfoProvider;
import jet.server.log.ServiceLogger;

/**
 * The database connection information the server gives its report engines, kept in the file
 * bin/connectioninfo.properties of the report home and read again on reloadFile(). It is an RMI
 * object, so engines of other cluster members reach it too.
 */
public class JRConnectionInfoProviderService extends UnicastRemoteObject
		implements ConnectionInfoProviderService, ConnectionInfoProvider {
	private static final long serialVersionUID = 1L;

	public JRConnectionInfoProviderService() throws RemoteException {
		super();
		// The file is read once, when the service is created.
		reloadFile();
	}

	/** @return true if the file was read; a missing file gives no connection information */
	public synchronized boolean reloadFile() {
		Properties props = new Properties();
		File file = new File(ServerEnv.binPath, "connectioninfo.properties");
		if (file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					props.load(in);
				} finally {
					// Closed in finally, so a failed load does not leave the file open.
					in.close();
				}
			} catch (IOException e) {
				ServiceLogger.logError(e);
				return false;
			}
		}
		// A missing file gives false without anything being logged. An IOException also gives
		// false, but it is logged.
		return file.exists();
	}
}
