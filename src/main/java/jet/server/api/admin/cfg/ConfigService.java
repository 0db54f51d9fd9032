package jet.server.api.admin.cfg;

/**
 * The server's configuration, one section object per configuration page. Each getter returns
 * the same section instance every time.
 */
public interface ConfigService {
    /**
     * Each getter returns the same section object every time. A change made through one reference
     * is therefore seen by every caller holding that section; no caller gets a private copy.
     */
    public ConfigurationService getConfigurationService();
    public ConfigurationMail getConfigurationMail();
    public ConfigurationCache getConfigurationCache();
    public ConfigurationPerformance getConfigurationPerformance();
    public ConfigurationAdvanced getConfigurationAdvanced();
    public ConfigurationLog getConfigurationLog();
    public ConfigurationLDAPServer getConfigurationLDAPServer();
    public ConfigurationLDAP getConfigurationLDAP();
    public ConfigurationCluster getConfigurationCluster();
    public ConfigurationFax getConfigurationFax();
    public ConfigurationRMI getConfigurationRMI();
    public ConfigurationPrecisionMapping getConfigurationPrecisionMapping();
    public ConfigurationAdhocUpload getConfigurationAdhocUpload();

    /**
     * @param remoteAddr the address a request came from
     * @return true if the address is one of this server's own addresses
     */
    public boolean isLocalRequest(String remoteAddr);
}
