/*
 * Lets callers read and change the server's service settings through ConfigurationService, while
 * the real values live behind a RemoteConfigurationService. These settings cover listening ports,
 * connection and handler limits, realms, host binding and SSL keystore details. Every method makes
 * exactly one remote call with its arguments unchanged and returns that call's result. When the
 * call throws RemoteException, the exception goes to ServiceLogger.logError and the method returns
 * a fallback: null for String and Vector, 0 for int, false for boolean, nothing for void. Because
 * the wrapper caches nothing, reading a value right after setting it asks the remote side again.
 */
package jet.server.jrrmisvr.admin.cfg;

import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.admin.cfg.ConfigurationService;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationService;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigurationService implements ConfigurationService {
    /**
     * Held for the life of the wrapper and not null-checked. Passing null to the constructor makes
     * every later call throw NullPointerException, which escapes the RemoteException handlers.
     */
    private RemoteConfigurationService remote;

    /**
     * Stores the reference only and never raises the declared Exception. No remote call happens
     * until the first getter or setter runs.
     */
    public JRConfigurationService(RemoteConfigurationService remote)
            throws Exception {
        this.remote = remote;
    }

    public String getActiveRealm() {
        try {
            return remote.getActiveRealm();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public int getConnectionTimeout() {
        try {
            return remote.getConnectionTimeout();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        // A 0 here can mean a logged failure or a configured timeout of 0. The same holds for the
        // other int getters, such as getPort and getSSLPort.
        return 0;
    }

    /**
     * Returns null after a failure, so callers must check before iterating. Otherwise the Vector
     * from the remote call is returned without change.
     */
    public Vector getHostAddresses() {
        try {
            return remote.getHostAddresses();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public String getHostName() {
        try {
            return remote.getHostName();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public int getMaxNumberOfConnection() {
        try {
            return remote.getMaxNumberOfConnection();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return 0;
    }

    public int getMaxNumberOfHandler() {
        try {
            return remote.getMaxNumberOfHandler();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return 0;
    }

    public int getPort() {
        try {
            return remote.getPort();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return 0;
    }

    public int getAdminPort() {
        try {
            return remote.getAdminPort();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return 0;
    }

    public Vector getRealms() {
        try {
            return remote.getRealms();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public boolean getServiceOnAll() {
        try {
            return remote.getServiceOnAll();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    public String getServletPropertyFileName() {
        try {
            return remote.getServletPropertyFileName();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    /**
     * Forwards a reload of the properties. A failure is only logged, so the caller cannot tell
     * whether the reload happened.
     */
    public void loadProperties() {
        try {
            remote.loadProperties();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setActiveRealm(String name) {
        try {
            remote.setActiveRealm(name);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    /**
     * Unlike the void setters, this one returns the remote call's boolean. A RemoteException also
     * yields false, so false alone does not show what the remote side answered.
     */
    public boolean setConnectionTimeout(int seconds) {
        try {
            return remote.setConnectionTimeout(seconds);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    public void setHostName(String value) {
        try {
            remote.setHostName(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public boolean setMaxNumberOfConnection(int value) {
        try {
            return remote.setMaxNumberOfConnection(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    public boolean setMaxNumberOfHandler(int value) {
        try {
            return remote.setMaxNumberOfHandler(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    public boolean setPort(int value) {
        try {
            return remote.setPort(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    /**
     * Unlike setPort, this setter returns nothing, so the caller gets no result to check and a
     * RemoteException is only logged.
     */
    public void setAdminPort(int value) {
        try {
            remote.setAdminPort(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    /**
     * The flag is forwarded as is. This class does not adjust the host addresses or the host name
     * when it changes.
     */
    public void setServiceOnAll(boolean value) {
        try {
            remote.setServiceOnAll(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public boolean setServletPropertyFileName(String fileName) {
        try {
            return remote.setServletPropertyFileName(fileName);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    /**
     * A failed call reports SSL as disabled, since false is the fallback.
     */
    public boolean isEnableSSL() {
        try {
            return remote.isEnableSSL();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }

        return false;
    }

    public void setEnableSSL(boolean value) {
        try {
            remote.setEnableSSL(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public int getSSLPort() {
        try {
            return remote.getSSLPort();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return 0;
    }

    public void setSSLPort(int value) {
        try {
            remote.setSSLPort(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public int getSSLAdminPort() {
        try {
            return remote.getSSLAdminPort();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return 0;
    }

    public void setSSLAdminPort(int value) {
        try {
            remote.setSSLAdminPort(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public String getSSLKeystoreFile() {
        try {
            return remote.getSSLKeystoreFile();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public void setSSLKeystoreFile(String fileName) {
        try {
            remote.setSSLKeystoreFile(fileName);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    /**
     * Passes the keystore password string back exactly as the remote side returns it. Null means
     * the call failed.
     */
    public String getSSLKeystorePassword() {
        try {
            return remote.getSSLKeystorePassword();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    /**
     * The password is forwarded unchanged. This method itself logs only the exception object from
     * a failed call.
     */
    public void setSSLKeystorePassword(String password) {
        try {
            remote.setSSLKeystorePassword(password);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public String getSSLKeystoreType() {
        try {
            return remote.getSSLKeystoreType();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public void setSSLKeystoreType(String type) {
        try {
            remote.setSSLKeystoreType(type);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public String getSSLAlgorithm() {
        try {
            return remote.getSSLAlgorithm();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public void setSSLAlgorithm(String algorithm) {
        try {
            remote.setSSLAlgorithm(algorithm);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    /**
     * Protocol, algorithm and keystore type are plain strings passed straight through. This class
     * checks none of them against the names the JDK supports.
     */
    public String getSSLProtocol() {
        try {
            return remote.getSSLProtocol();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public void setSSLProtocol(String protocol) {
        try {
            remote.setSSLProtocol(protocol);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }
}
