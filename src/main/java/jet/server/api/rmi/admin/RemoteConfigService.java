package jet.server.api.rmi.admin;

import java.rmi.Remote;
import java.rmi.RemoteException;

import jet.server.api.rmi.admin.cfg.RemoteConfigurationAdhocUpload;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationCache;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationFax;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationLog;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationMail;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationPrecisionMapping;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationRMI;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationService;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigService: the sections of the server configuration.
 */
public interface RemoteConfigService extends Remote
{
	/**
	 * Every section getter returns a Remote interface, so each section is reached through a stub
	 * and every get or set on it is a separate network call. Changes to several sections are never
	 * applied as one step.
	 */
	public RemoteConfigurationService getConfigurationService() throws RemoteException;

	public RemoteConfigurationMail getConfigurationMail() throws RemoteException;

	public RemoteConfigurationCache getConfigurationCache() throws RemoteException;

	public RemoteConfigurationPerformance getConfigurationPerformance() throws RemoteException;

	public RemoteConfigurationAdvanced getConfigurationAdvanced() throws RemoteException;

	public RemoteConfigurationLog getConfigurationLog() throws RemoteException;

	public RemoteConfigurationCluster getConfigurationCluster() throws RemoteException;

	public RemoteConfigurationFax getConfigurationFax() throws RemoteException;

	public RemoteConfigurationRMI getConfigurationRMI() throws RemoteException;

	public RemoteConfigurationLDAPServer getConfigurationLDAPServer() throws RemoteException;

	public RemoteConfigurationLDAP getConfigurationLDAP() throws RemoteException;

	public RemoteConfigurationPrecisionMapping getConfigurationPrecisionMapping() throws RemoteException;

	public RemoteConfigurationAdhocUpload getConfigurationAdhocUpload() throws RemoteException;

	/** @return true if the address is one of the server host's own */
	public boolean isLocalRequest(String ipAddress) throws RemoteException;
}
