/*
 * Exposes the server's RMI host and port settings through ConfigurationRMI by delegating to a
 * RemoteConfigurationRMI. Each RemoteException is logged with ServiceLogger.logError and replaced
 * by null for getters or ignored for setters.
 */
package jet.server.jrrmisvr.admin.cfg;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.ConfigurationRMI;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationRMI;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigurationRMI implements ConfigurationRMI {
    private RemoteConfigurationRMI remote;

    public JRConfigurationRMI(RemoteConfigurationRMI remote) throws Exception {
        this.remote = remote;
    }

    public String getServerRMIHost() {
        try {
            return remote.getServerRMIHost();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    /**
     * The port travels as a String in both directions, so this class does no numeric parsing or
     * range check. Null means the remote call failed.
     */
    public String getServerRMIPort() {
        try {
            return remote.getServerRMIPort();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public void setServerRMIHost(String host) {
        try {
            remote.setServerRMIHost(host);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setServerRMIPort(String port) {
        try {
            remote.setServerRMIPort(port);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }
}
