package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationService.
 */
public interface RemoteConfigurationService extends Remote
{
	public String getActiveRealm() throws RemoteException;

	public int getAdminPort() throws RemoteException;

	public int getConnectionTimeout() throws RemoteException;

	/**
	 * The Vector is a copy made at the call, so a second call is needed to see later changes on
	 * the server.
	 */
	public Vector getHostAddresses() throws RemoteException;

	public String getHostName() throws RemoteException;

	public int getMaxNumberOfConnection() throws RemoteException;

	public int getMaxNumberOfHandler() throws RemoteException;

	public int getPort() throws RemoteException;

	public Vector getRealms() throws RemoteException;

	public int getSSLAdminPort() throws RemoteException;

	public String getSSLAlgorithm() throws RemoteException;

	public String getSSLKeystoreFile() throws RemoteException;

	public String getSSLKeystorePassword() throws RemoteException;

	public String getSSLKeystoreType() throws RemoteException;

	public int getSSLPort() throws RemoteException;

	public String getSSLProtocol() throws RemoteException;

	public boolean getServiceOnAll() throws RemoteException;

	public String getServletPropertyFileName() throws RemoteException;

	public boolean isEnableSSL() throws RemoteException;

	/**
	 * A remote caller has to call this again to see values the server has changed since the last
	 * load.
	 */
	public void loadProperties() throws RemoteException;

	public void setActiveRealm(String name) throws RemoteException;

	public void setAdminPort(int value) throws RemoteException;

	/**
	 * Some setters here return boolean and others are void. Only the boolean ones tell the caller
	 * whether the value was taken.
	 */
	public boolean setConnectionTimeout(int seconds) throws RemoteException;

	public void setEnableSSL(boolean value) throws RemoteException;

	public void setHostName(String value) throws RemoteException;

	public boolean setMaxNumberOfConnection(int value) throws RemoteException;

	public boolean setMaxNumberOfHandler(int value) throws RemoteException;

	public boolean setPort(int value) throws RemoteException;

	public void setSSLAdminPort(int value) throws RemoteException;

	public void setSSLAlgorithm(String algorithm) throws RemoteException;

	public void setSSLKeystoreFile(String fileName) throws RemoteException;

	public void setSSLKeystorePassword(String password) throws RemoteException;

	public void setSSLKeystoreType(String type) throws RemoteException;

	public void setSSLPort(int value) throws RemoteException;

	public void setSSLProtocol(String protocol) throws RemoteException;

	public void setServiceOnAll(boolean value) throws RemoteException;

	public boolean setServletPropertyFileName(String fileName) throws RemoteException;
}
