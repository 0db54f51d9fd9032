package jet.server.jrserver.rmi.admin;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.cfg.ConfigService;
import jet.server.api.admin.cfg.ConfigurationLDAP;
import jet.server.api.admin.cfg.ConfigurationLDAPServer;
import jet.server.api.rmi.admin.RemoteConfigService;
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
import jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationAdhocUpload;
import jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationAdvanced;
import jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationCache;
import jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationCluster;
import jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationFax;
import jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationLDAP;
import jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationLDAPServer;
import jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationLog;
import jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationMail;
import jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationPerformance;
import jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationPrecisionMapping;
import jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationRMI;
import jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationService;

/**
 * Exports a server's ConfigService over RMI: each configuration it gives is exported too, by its
 * remote wrapper. The LDAP configurations are null on a server that is not the cluster admin.
 */
public class JRRemoteConfigService extends UnicastRemoteObject implements RemoteConfigService {

	private ConfigService service;

	/**
	 * Constructing exports this object; the configuration wrappers are exported later, one per
	 * getter call.
	 */
	public JRRemoteConfigService(ConfigService service) throws RemoteException {
		super();
		this.service = service;
	}

	/**
	 * Each getter exports a new wrapper on every call. Only the LDAP getters check for null; the
	 * others wrap whatever the service gives.
	 */
	public RemoteConfigurationService getConfigurationService() throws RemoteException {
		return new JRRemoteConfigurationService(service.getConfigurationService());
	}

	public RemoteConfigurationMail getConfigurationMail() throws RemoteException {
		return new JRRemoteConfigurationMail(service.getConfigurationMail());
	}

	public RemoteConfigurationCache getConfigurationCache() throws RemoteException {
		return new JRRemoteConfigurationCache(service.getConfigurationCache());
	}

	public RemoteConfigurationPerformance getConfigurationPerformance() throws RemoteException {
		return new JRRemoteConfigurationPerformance(service.getConfigurationPerformance());
	}

	public RemoteConfigurationAdvanced getConfigurationAdvanced() throws RemoteException {
		return new JRRemoteConfigurationAdvanced(service.getConfigurationAdvanced());
	}

	public RemoteConfigurationLog getConfigurationLog() throws RemoteException {
		return new JRRemoteConfigurationLog(service.getConfigurationLog());
	}

	public RemoteConfigurationCluster getConfigurationCluster() throws RemoteException {
		return new JRRemoteConfigurationCluster(service.getConfigurationCluster());
	}

	public RemoteConfigurationFax getConfigurationFax() throws RemoteException {
		return new JRRemoteConfigurationFax(service.getConfigurationFax());
	}

	public RemoteConfigurationRMI getConfigurationRMI() throws RemoteException {
		return new JRRemoteConfigurationRMI(service.getConfigurationRMI());
	}

	public RemoteConfigurationLDAPServer getConfigurationLDAPServer() throws RemoteException {
		ConfigurationLDAPServer configuration = service.getConfigurationLDAPServer();
		// A missing configuration comes back as null instead of being wrapped, so the caller can
		// tell a missing LDAP server configuration from a present one.
		return configuration == null ? null : new JRRemoteConfigurationLDAPServer(configuration);
	}

	public RemoteConfigurationLDAP getConfigurationLDAP() throws RemoteException {
		ConfigurationLDAP configuration = service.getConfigurationLDAP();
		// Same rule as the LDAP server configuration: null stays null.
		return configuration == null ? null : new JRRemoteConfigurationLDAP(configuration);
	}

	public RemoteConfigurationPrecisionMapping getConfigurationPrecisionMapping() throws RemoteException {
		return new JRRemoteConfigurationPrecisionMapping(service.getConfigurationPrecisionMapping());
	}

	public RemoteConfigurationAdhocUpload getConfigurationAdhocUpload() throws RemoteException {
		return new JRRemoteConfigurationAdhocUpload(service.getConfigurationAdhocUpload());
	}

	/**
	 * The address is judged by the server holding the service, not on the caller's side.
	 */
	public boolean isLocalRequest(String ipAddress) throws RemoteException {
		return service.isLocalRequest(ipAddress);
	}

}
