/*
 * Holds one instance of each server configuration area and hands them out through getters, so
 * admin code can reach every setting group from one object. Every group except LDAP is built
 * eagerly as a field initializer; the two LDAP objects are created on first request, and only when
 * the process is the cluster admin server. The class also decides whether a remote address belongs
 * to this host, by comparing it with loopback names and with each address that ServerEnv reports
 * for the machine.
 */
package jet.server.jrserver.cfg;

import java.net.InetAddress;
import java.util.StringTokenizer;

import jet.server.ServerEnv;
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
import jet.server.jrc.JRDataService;
import jet.server.jrserver.JRRptServer;


public class JRConfigService implements ConfigService {

	/**
	 * Field initializers run before the constructor body, so each of these objects exists once
	 * construction finishes; the adhoc upload and advanced objects read their property files at
	 * that point.
	 */
	private JRConfigurationService configurationService = new JRConfigurationService();
	private JRConfigurationMail configurationMail = new JRConfigurationMail();
	private JRConfigurationCache configurationCache = new JRConfigurationCache();
	private JRConfigurationPerformance configurationPerformance = new JRConfigurationPerformance();
	private JRConfigurationAdvanced configurationAdvanced = new JRConfigurationAdvanced();
	private JRConfigurationLog configurationLog = new JRConfigurationLog();
	private ConfigurationCluster configurationCluster = new JRConfigurationCluster();
	private JRConfigurationFax configurationFax = new JRConfigurationFax();
	private JRConfigurationRMI configurationRMI = new JRConfigurationRMI();
	
	/**
	 * Both stay null until an LDAP getter runs, and they stay null for good on any server that is
	 * not the cluster admin.
	 */
	JRConfigurationLDAPServer ldapServerConfig = null;
	ConfigurationLDAP ldapConfig = null;


	private JRDataService dataService = null;

	private JRRptServer server = null;

	private ConfigurationPrecisionMapping precisionMapping = new JRConfigurationPrecisionMapping();
	private ConfigurationAdhocUpload adhocUpload = new JRConfigurationAdhocUpload();
	
	/**
	 * Only stores the server reference; the configuration objects are created by the field
	 * initializers, not here.
	 */
	public JRConfigService(JRRptServer server){
		this.server = server;
	}


	// LDAP configurations exist only on the cluster admin server
	private void initClusterAdminLdap() {
		// The check runs on every LDAP getter call while the fields are null, so a non-admin
		// server pays the check each time and gets null back.
		if(ServerEnv.isClusterAdminServer()){
			ldapServerConfig = new JRConfigurationLDAPServer();
			ldapConfig = new JRConfigurationLDAP();
		}
	}

	/**
	 * remoteAddr must not be null, because equals is called on it before any other check; a match
	 * is case-insensitive, so "LOCALHOST" is accepted.
	 */
	public boolean isLocalRequest(String remoteAddr){
		String addr = remoteAddr;
		if(addr.equals("127.0.0.1") || addr.equalsIgnoreCase("localhost"))
			return true;
		InetAddress[] hostAddrs = ServerEnv.getHostAddrs();
		String hostAddr, addrStr;
		for (int i = 0; i < hostAddrs.length; i++) {
			hostAddr = hostAddrs[i].toString();
			StringTokenizer st = new StringTokenizer(hostAddr, "/");
			while(st.hasMoreTokens()){
				addrStr = st.nextToken().toString();
				if(addr.equalsIgnoreCase(addrStr)){
					return true;
				}
			}
		}
		return false;
	}
	public ConfigurationService getConfigurationService() {
		return configurationService;
	}

	public ConfigurationMail getConfigurationMail() {
		return configurationMail;
	}

	public ConfigurationCache getConfigurationCache() {
		return configurationCache;
	}

	public ConfigurationPerformance getConfigurationPerformance() {
		return configurationPerformance;
	}

	public ConfigurationAdvanced getConfigurationAdvanced() {
		return configurationAdvanced;
	}



	public ConfigurationLog getConfigurationLog() {
		return configurationLog;
	}

	public ConfigurationLDAPServer getConfigurationLDAPServer() {
		// Lazy creation: both LDAP objects are created together, so a null here means neither
		// exists yet.
		if(this.ldapServerConfig==null)initClusterAdminLdap();
		return ldapServerConfig;
	}

	public ConfigurationLDAP getConfigurationLDAP() {
		if(this.ldapConfig==null)initClusterAdminLdap();
		return ldapConfig;
	}

	public ConfigurationCluster getConfigurationCluster() {
		return this.configurationCluster;
	}

	public ConfigurationFax getConfigurationFax() {
		return configurationFax;
	}

	public ConfigurationRMI getConfigurationRMI() {
		return this.configurationRMI;
	}
	
	public ConfigurationPrecisionMapping getConfigurationPrecisionMapping(){
		return precisionMapping;
	}
	
	public ConfigurationAdhocUpload getConfigurationAdhocUpload() {
		return adhocUpload;
	}
	
}
