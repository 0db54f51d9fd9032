package jet.server.api.admin.cfg;

import java.util.Vector;

/**
 * The service settings: host, ports, connections, SSL and the active realm.
 */
public interface ConfigurationService {
    /** Reads the settings again from the server properties. */
    public void loadProperties();

    public String getActiveRealm();
    public void setActiveRealm(String realm);
    public Vector getRealms();
    /**
     * ConfigurationAdvanced has its own admin port getter and setter for the same setting.
     */
    public int getAdminPort();
    public void setAdminPort(int port);
    public int getConnectionTimeout();
    /**
     * setConnectionTimeout, setPort and the maximum connection and handler setters return a
     * boolean. setHostName, setAdminPort and the SSL setters return nothing.
     */
    public boolean setConnectionTimeout(int time);
    public Vector getHostAddresses();
    public String getHostName();
    public void setHostName(String val);
    public int getMaxNumberOfConnection();
    public boolean setMaxNumberOfConnection(int maxConns);
    public int getMaxNumberOfHandler();
    public boolean setMaxNumberOfHandler(int maxHandlers);
    public int getPort();
    public boolean setPort(int port);
    public boolean getServiceOnAll();
    public void setServiceOnAll(boolean val);
    public String getServletPropertyFileName();
    public boolean setServletPropertyFileName(String fName);
    public boolean isEnableSSL();
    public void setEnableSSL(boolean enable);
    public int getSSLPort();
    /**
     * Kept apart from setPort; the SSL admin port likewise has its own setter, apart from
     * setAdminPort.
     */
    public void setSSLPort(int port);
    public int getSSLAdminPort();
    public void setSSLAdminPort(int port);
    public String getSSLAlgorithm();
    public void setSSLAlgorithm(String algorithm);
    public String getSSLKeystoreFile();
    public void setSSLKeystoreFile(String file);
    public String getSSLKeystorePassword();
    public void setSSLKeystorePassword(String password);
    public String getSSLKeystoreType();
    public void setSSLKeystoreType(String type);
    public String getSSLProtocol();
    public void setSSLProtocol(String protocol);
}
