package jet.server.jrrmisvr.http;

import java.rmi.RemoteException;

import jet.server.api.UserSessionManager;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUserSessionManager;
import jet.server.api.rmi.RemoteRptServer;
import jet.server.jrrmisvr.JRRptServer;
import jet.server.jrrmisvr.ServiceLogger;

/**
 * The report server of another host as the servlets use it in remote mode: the remote server's
 * proxy, with an HTTP session manager over the remote server's session manager.
 */
public class JRHttpRptServer extends JRRptServer implements HttpRptServer {

	/**
	 * @param host the RMI host of the remote server
	 * @param port its RMI port
	 */
	public JRHttpRptServer(RemoteRptServer remote, String host, String port) throws RemoteException {
		super(remote);
		// Stored through the plain setter, so the getter below can cast it back.
		setHttpUserSessionManager(new JRHttpUserSessionManager(remote.getUserSessionManager(), host, port));
	}

	public HttpUserSessionManager getHttpUserSessionManager() {
		// Throws ClassCastException if a manager that is not an HttpUserSessionManager was set
		// through setUserSessionManager.
		return (HttpUserSessionManager) getUserSessionManager();
	}

	public void setHttpUserSessionManager(HttpUserSessionManager manager) {
		setUserSessionManager(manager);
	}
}
