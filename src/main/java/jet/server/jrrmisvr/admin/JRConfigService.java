/*
 * Adapts a RemoteConfigService to the local ConfigService interface by fetching thirteen remote
 * configuration sections once in the constructor and wrapping each in its JR configuration class.
 * The getters return these cached objects without remote access, so the set of section objects is
 * fixed for the life of the instance. isLocalRequest is the only method that calls the remote side
 * after construction, and it turns a RemoteException into false after logging. An exception while
 * fetching or wrapping any section aborts construction.
 */
package jet.server.jrrmisvr.admin;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.ConfigService;
import jet.server.api.admin.cfg.ConfigurationAdhocUpload;
import jet.server.api.admin.cfg.ConfigurationAdvanced;
import jet.server.api.admin.cfg.ConfigurationCache;
import jet.server.api.admin.cfg.ConfigurationCluster;
import jet.server.api.admin.cfg.ConfigurationFax;
import jet.server.api.admin.cfg.ConfigurationLDAP;
import jet.server.api.admin.cfg.ConfigurationLDAPServer;
import jet.server.api.admin.cfg.ConfigurationLog;
import jet.server.api.admin.cfg.ConfigurationMail;
import jet.server.api.admin.cfg.ConfigurationPerformance;
import jet.server.api.admin.cfg.ConfigurationPrecisionMapping;
import jet.server.api.admin.cfg.ConfigurationRMI;
import jet.server.api.admin.cfg.ConfigurationService;
import jet.server.api.rmi.admin.RemoteConfigService;
import jet.server.jrrmisvr.ServiceLogger;
import jet.server.jrrmisvr.admin.cfg.JRConfigurationAdhocUpload;
import jet.server.jrrmisvr.admin.cfg.JRConfigurationAdvanced;
import jet.server.jrrmisvr.admin.cfg.JRConfigurationCache;
import jet.server.jrrmisvr.admin.cfg.JRConfigurationCluster;
import jet.server.jrrmisvr.admin.cfg.JRConfigurationFax;
import jet.server.jrrmisvr.admin.cfg.JRConfigurationLDAP;
import jet.server.jrrmisvr.admin.cfg.JRConfigurationLDAPServer;
import jet.server.jrrmisvr.admin.cfg.JRConfigurationLog;
import jet.server.jrrmisvr.admin.cfg.JRConfigurationMail;
import jet.server.jrrmisvr.admin.cfg.JRConfigurationPerformance;
import jet.server.jrrmisvr.admin.cfg.JRConfigurationPrecisionMapping;
import jet.server.jrrmisvr.admin.cfg.JRConfigurationRMI;
import jet.server.jrrmisvr.admin.cfg.JRConfigurationService;

public class JRConfigService implements ConfigService {
	/**
	 * 远程配置管理服务端
	 */
	private RemoteConfigService remoteConfigService;
	/**
	 * The fields declared with = null are reassigned in the constructor like the rest, so that
	 * initializer has no effect on a successfully built object.
	 */
	private ConfigurationService configurationService;
	private ConfigurationMail configurationMail;
	private ConfigurationCache configurationCache;
	private ConfigurationPerformance configurationPerformance;
	private ConfigurationAdvanced configurationAdvanced;
	private ConfigurationLog configurationLog;
	private ConfigurationCluster configurationCluster;
	private ConfigurationFax configurationFax;
	private ConfigurationRMI configurationRMI;
	private ConfigurationLDAPServer configurationLDAPServer	= null;
	private ConfigurationLDAP configurationLDAP	= null;
	private ConfigurationPrecisionMapping configurationPrecisionMapping	= null;
	private ConfigurationAdhocUpload configurationAdhocUpload = null;

	/**
	 * @param remoteConfigService
	 */
	public JRConfigService(RemoteConfigService remoteConfigService) throws Exception {
		// Kept so that isLocalRequest can make its remote call later; the section getters do not
		// use it.
		this.remoteConfigService = remoteConfigService;
		// Each line makes a remote fetch and then builds a wrapper, in this order: service, mail,
		// cache, performance, advanced, log, cluster, fax, RMI, LDAP server, LDAP, precision
		// mapping, adhoc upload.
		this.configurationService = new JRConfigurationService(this.remoteConfigService.getConfigurationService());
		this.configurationMail = new JRConfigurationMail(this.remoteConfigService.getConfigurationMail());
		this.configurationCache = new JRConfigurationCache(this.remoteConfigService.getConfigurationCache());
		this.configurationPerformance = new JRConfigurationPerformance(this.remoteConfigService.getConfigurationPerformance());
		this.configurationAdvanced =  new JRConfigurationAdvanced(this.remoteConfigService.getConfigurationAdvanced());
		this.configurationLog = new JRConfigurationLog(this.remoteConfigService.getConfigurationLog());
		this.configurationCluster = new JRConfigurationCluster(this.remoteConfigService.getConfigurationCluster());
		this.configurationFax = new JRConfigurationFax(this.remoteConfigService.getConfigurationFax());
		this.configurationRMI = new JRConfigurationRMI(this.remoteConfigService.getConfigurationRMI());
		this.configurationLDAPServer = new JRConfigurationLDAPServer(this.remoteConfigService.getConfigurationLDAPServer());
		this.configurationLDAP = new JRConfigurationLDAP(this.remoteConfigService.getConfigurationLDAP());
		this.configurationPrecisionMapping = new JRConfigurationPrecisionMapping(this.remoteConfigService.getConfigurationPrecisionMapping());
		// If this last step fails, the twelve sections above are already built but are discarded
		// along with the object because the constructor throws.
		this.configurationAdhocUpload = new JRConfigurationAdhocUpload(this.remoteConfigService.getConfigurationAdhocUpload());
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigService#getConfigurationAdvanced()
	 */
	public ConfigurationAdvanced getConfigurationAdvanced() {
		// Returns the cached object; repeated calls give the same instance and cannot raise a
		// RemoteException.
		return this.configurationAdvanced;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigService#getConfigurationCache()
	 */
	public ConfigurationCache getConfigurationCache() {
		return this.configurationCache;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigService#getConfigurationCluster()
	 */
	public ConfigurationCluster getConfigurationCluster() {
		return this.configurationCluster;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigService#getConfigurationFax()
	 */
	public ConfigurationFax getConfigurationFax() {
		return this.configurationFax;
	}
	/**
	 * The LDAP getters follow the same cached-object rule as the others.
	 */
	public ConfigurationLDAP getConfigurationLDAP() {
		return this.configurationLDAP;
	}
	public ConfigurationLDAPServer getConfigurationLDAPServer() {
		return this.configurationLDAPServer;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigService#getConfigurationLog()
	 */
	public ConfigurationLog getConfigurationLog() {
		return this.configurationLog;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigService#getConfigurationMail()
	 */
	public ConfigurationMail getConfigurationMail() {
		return this.configurationMail;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigService#getConfigurationPerformance()
	 */
	public ConfigurationPerformance getConfigurationPerformance() {
		return this.configurationPerformance;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigService#getConfigurationRMI()
	 */
	public ConfigurationRMI getConfigurationRMI() {
		return this.configurationRMI;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigService#getConfigurationService()
	 */
	public ConfigurationService getConfigurationService() {
		// Returns the first section object the constructor built.
		return this.configurationService;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigService#isLocalRequest(java.lang.String)
	 */
	public boolean isLocalRequest(String ipAddress) {
		try {
			// The address string is passed to the remote side unchanged, and the remote side
			// decides whether it is local.
			return remoteConfigService.isLocalRequest(ipAddress);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// A failed call reads as false, so a transport error makes every request look
			// non-local.
			return false;
		}
	}

	/**
	 * Returns the precision mapping object built in the constructor.
	 */
	public ConfigurationPrecisionMapping getConfigurationPrecisionMapping() {
		return this.configurationPrecisionMapping;
	}

	/**
	 * Returns the adhoc upload object, the last one built in the constructor.
	 */
	public ConfigurationAdhocUpload getConfigurationAdhocUpload() {
		return this.configurationAdhocUpload;
	}

}
