/*
 * Runs as a scheduled internal task that synchronizes users and roles with the LDAP server when
 * LDAP is enabled, then exports the result to LDAPSynResult.xml in the server properties path. The
 * configuration objects are looked up once in the constructor and reused on every run. A failed
 * export is logged and recorded in a flag that callers read through hasError.
 */
package jet.server.jrc.security.ldap;

import jet.server.ServerEnv;
import jet.server.api.admin.cfg.ConfigService;
import jet.server.api.admin.cfg.ConfigurationLDAP;
import jet.server.api.admin.cfg.ConfigurationLDAPServer;
import jet.server.api.admin.cfg.SynchronizationResult;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.log.ServiceLogger;
import jet.server.schedule.InternalTask;

/**
 * The thread instance executing the synchronized task
 * */
public class LDAPSynchronizeTask extends InternalTask {
	
	HttpRptServer rptServer;
	ConfigService configService;
	ConfigurationLDAPServer ldapServerConfig;
	ConfigurationLDAP ldapConfig;
	
	public LDAPSynchronizeTask(){
		rptServer = HttpUtil.getHttpRptServer();
		configService = rptServer.getAdminService().getConfigService();
		ldapServerConfig = configService.getConfigurationLDAPServer();
		ldapConfig = configService.getConfigurationLDAP();
	}

	/* (non-Javadoc)
	 * @see jet.server.schedule.InternalTask#stopExec(boolean)
	 */
	public void stopExec(boolean force) {
	}
	
	/**
	 * Both stop methods are empty, so a running synchronization is not interrupted by them.
	 */
	public void stopExec() {
	}
	
	/**
	 * Updated only on runs with LDAP enabled; a disabled run leaves the value from the previous
	 * run.
	 */
	private boolean error = false;
	
	private String errorMsg = "";
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 * Whenever the task executes, writes a file to the properties path 
	 * containing the synchronization information
	 */
	public void run() {
		if(ldapServerConfig.isLdapEnable()){
			SynchronizationResult result = ldapConfig.synchronize();			
			// The file name is appended directly, so propertiesPath is expected to end with a path
			// separator.
			String filePath = ServerEnv.propertiesPath + "LDAPSynResult.xml";
			// A failed export sets the error flag but leaves errorMsg as it was.
			if(!ldapConfig.exportSynResultToXMLFile(filePath, result)){
				error = true;
				ServiceLogger.logDebug(6630044, 6);
			}else{
				error = false;
				errorMsg = "";
			}
		}
	}
	
	public boolean hasError(){
		return error;
	}	
	
	public String getErrorMsg(){
		return errorMsg;
	}

}
