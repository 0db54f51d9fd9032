/*
 * Reads and writes the advanced server settings, such as timeouts, ports, security and permission
 * switches, stored in an ExProperties loaded from the file named by ServerEnv.getServPropName().
 * Each setter writes the value into exProperties, mirrors it as a string into the values map and
 * saves the file. Each getter reads only that map and falls back to the matching ServerEnv value
 * when the key is missing or blank. Because nothing fills the map except the setters, a getter
 * returns the ServerEnv value until this instance has set that key.
 */
package jet.server.jrserver.cfg;

import java.util.Properties;

import jet.cs.ExProperties;
import jet.cs.util.APIUtil;
import jet.server.ServerEnv;
import jet.server.api.admin.cfg.ConfigurationAdvanced;
import jet.server.log.ServiceLogger;

public class JRConfigurationAdvanced implements ConfigurationAdvanced  {
	/**
	 * Holds the file contents plus any changes; it is the only thing written back to disk.
	 */
	private ExProperties exProperties = new ExProperties();
	private String servPropName = ServerEnv.getServPropName();
	/**
	 * Set only by a successful load; saveProperty writes nothing while it is false.
	 */
	private boolean loaded = false;
	/**
	 * String values keyed by property name, filled only by the setters below and read by every
	 * getter.
	 */
	private Properties values = new Properties();
	
	public JRConfigurationAdvanced() {
		loadProperties();
	}

	/**
	 * A load failure is only logged; the object stays usable with whatever exProperties holds,
	 * but saves nothing until a load succeeds.
	 */
	public void loadProperties(){
		// Cleared first so that a failed reload also blocks saving, even if an earlier load
		// worked.
		loaded = false;
		try {
			exProperties.load(servPropName);
			loaded = true;
		} catch (Exception e) {
			ServiceLogger.logError(e);
		}
	}

	public void saveProperty(){
		// Skipping the save after a failed load means setters still update memory but leave the
		// file as it was.
		if (!loaded)
			return;
		try {
			exProperties.save(servPropName, null);
		} catch (Exception e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Every setter and getter pair must use the same key string; if one side is renamed, the
	 * getter silently falls back to the ServerEnv value.
	 */
	public void setUserSessionTimeout(int timeout){
		exProperties.setProperty("server.session.timeout", timeout);
		this.values.put("server.session.timeout", String.valueOf(timeout));
		this.saveProperty();
	}
	public int getUserSessionTimeout(){
		// The map holds String.valueOf of the int passed to the setter, so parseInt receives a
		// parseable number here.
		String temp = (String) this.values.get("server.session.timeout");
		if(temp != null && temp.trim().length() > 0)
			return Integer.parseInt(temp);
		return ServerEnv.getSessionTimeout();
	}

	public void setViewReportTimeout(int timeout){
		exProperties.setProperty("web.timeouts.report_wait", timeout);
		this.values.put("web.timeouts.report_wait", String.valueOf(timeout));
		this.saveProperty();
	}
	
	public int getViewReportTimeout(){
		String temp = (String) this.values.get("web.timeouts.report_wait");
		if(temp != null && temp.trim().length() > 0)
			return Integer.parseInt(temp);
		return ServerEnv.getViewReportTimeout();
	}
	
	public void setAdminPort(int port){
		exProperties.setProperty("httpserver.admin.port", port);
		this.values.put("httpserver.admin.port", String.valueOf(port));
		this.saveProperty();
	}
	
	public int getAdminPort(){
		String temp = (String) this.values.get("httpserver.admin.port");
		if(temp != null && temp.trim().length() > 0)
			return Integer.parseInt(temp);
		return ServerEnv.getAdminPort();
	}

	/**
	 * Values below ServerEnv.MIN_RESULT_LIFE are raised to that minimum.
	 */
	public void setReportResultLife(long life){
		// For example, a life one below the minimum is stored as the minimum itself, both in the
		// file and in the map.
		if(life < ServerEnv.MIN_RESULT_LIFE)life = ServerEnv.MIN_RESULT_LIFE; 
		exProperties.setProperty("resource.result.life", life);
		this.values.put("resource.result.life", String.valueOf(life));
		this.saveProperty();
	}
	
	/**
	 * Values below ServerEnv.MIN_RESULT_LIFE are raised to that minimum.
	 */
	public long getReportResultLife(){
		String temp = (String) this.values.get("resource.result.life");
		if(temp != null && temp.trim().length() > 0){
			long life = APIUtil.parseLong(temp);
			// The getter repeats the setter's clamp, so the returned life is never below
			// ServerEnv.MIN_RESULT_LIFE.
			if(life < ServerEnv.MIN_RESULT_LIFE)life = ServerEnv.MIN_RESULT_LIFE; 
			return life;
		}
		return ServerEnv.getResultLife();
	}

	
	public void setEnginePriority(int priority){
		exProperties.setProperty("engine.priority", priority);
		this.values.put("engine.priority", String.valueOf(priority));
		this.saveProperty();
	}

	
	public int getEnginePriority(){
		String temp = (String) this.values.get("engine.priority");
		if(temp != null && temp.trim().length() > 0)
			return Integer.parseInt(temp);
		return ServerEnv.getInternalEnginePriority();
	}

	public void setEnableJSP(boolean enabled){
		
	}

	
	public boolean getEnableJSP(){
		return true;
	}

	
	public void setEnableSecurityCheck(boolean enabled){
		exProperties.setProperty("server.security", enabled);
		this.values.put("server.security", String.valueOf(enabled));
		this.saveProperty();
	}

	public boolean getEnableSecurityCheck(){
		String temp = (String) this.values.get("server.security");
		// Any stored text other than "true", in any letter case, reads as false.
		if(temp != null && temp.trim().length() > 0)
			return temp.equalsIgnoreCase("true");
		return ServerEnv.needSecurity();
	}

	
	public void setEnablePublishTempToVersion(boolean enabled){
		exProperties.setProperty("server.version.from.temp", enabled);
		this.values.put("server.version.from.temp", String.valueOf(enabled));
		this.saveProperty();
	}

	
	public boolean getEnablePublishTempToVersion(){
		String temp = (String) this.values.get("server.version.from.temp");
		if(temp != null && temp.trim().length() > 0)
			return temp.equalsIgnoreCase("true");
		return ServerEnv.isPublishTempToVersion();
	}

	public void setConnectionKeepAlive(boolean enabled){
		exProperties.setProperty("server.connection.keepalive", enabled);
		this.values.put("server.connection.keepalive", String.valueOf(enabled));
		this.saveProperty();
	}

	public boolean getConnectionKeepAlive(){
		String temp = (String) this.values.get("server.connection.keepalive");
		if(temp != null && temp.trim().length() > 0)
			return temp.equalsIgnoreCase("true");
		return ServerEnv.keepAlive();
	}

	public void setScheduleShouldRun(boolean enabled){
		exProperties.setProperty("server.schedule_should_run", enabled);
		this.values.put("server.schedule_should_run", String.valueOf(enabled));
		this.saveProperty();
	}

	public boolean getScheduleShouldRun(){		
		String temp = (String) this.values.get("server.schedule_should_run");
		if(temp != null && temp.trim().length() > 0)
			return temp.equalsIgnoreCase("true");
		return ServerEnv.shouldSchedule();
	}

	public void setEngineDefaultLanguage(String language){
		exProperties.setProperty("engine.default_language", language);	
		// String.valueOf turns a null language into the text "null", which the getter then returns
		// because it is not blank.
		this.values.put("engine.default_language", String.valueOf(language));
		this.saveProperty();
	}
	
	public String getEngineDefaultLanguage(){
		String temp = (String) this.values.get("engine.default_language");
		// A blank string, such as only spaces, counts as unset and gives the ServerEnv language.
		if(temp != null && temp.trim().length() > 0)
			return temp;
		return ServerEnv.getEngineDefaultLanguage();
	}
	
	public void setMaxCompletedRecordCount(int maxCompletedRecordCount){
		exProperties.setProperty("server.completed.max_count", maxCompletedRecordCount);
		this.values.put("server.completed.max_count", String.valueOf(maxCompletedRecordCount));
		this.saveProperty();
	}
	
	public int getMaxCompletedRecordCount() {
		String temp = (String) this.values.get("server.completed.max_count");
		if(temp != null && temp.trim().length() > 0)
			return Integer.parseInt(temp);
		return ServerEnv.getMaxCompletedRecordCount();
	}
	
	/**
	 * @return boolean, true to enable the same user login to the system for more than once; otherwise false
	 */
	public boolean isEnableMultipleLogin(){
		// Stored as String.valueOf(boolean), so only "true" or "false" can appear here through the
		// setter.
		String temp = (String) this.values.get("server.enableMultipleLogin");
		if(temp != null && temp.trim().length() > 0)
			return temp.equalsIgnoreCase("true");
		return ServerEnv.isEnableMultipleLogin();
	}
	
	/**
	 * @param enable, true to enable the same user login to the system for more than once; otherwise false
	 */
	public void setEnableMultipleLogin(boolean enable){
		exProperties.setProperty("server.enableMultipleLogin", enable);
		this.values.put("server.enableMultipleLogin", String.valueOf(enable));
		this.saveProperty();
	}
	
	public boolean isEnableDynamicResource(){
		String temp = (String) this.values.get("server.enableDynamicResource");
		if(temp != null && temp.trim().length() > 0)
			return temp.equalsIgnoreCase("true");
		return ServerEnv.isEnableDynamicResource();
	}

	public void setEnableDynamicResource(boolean enable){
		exProperties.setProperty("server.enableDynamicResource", enable);
		this.values.put("server.enableDynamicResource", String.valueOf(enable));
		this.saveProperty();
	}

	
	public void setEnableRoleBasedAuthorization(boolean enable){
		exProperties.setProperty("server.rolebased.authorization", enable);
		this.values.put("server.rolebased.authorization", String.valueOf(enable));
		this.saveProperty();
	}
	

	public void setEnableDisplayUserPermissionUI(boolean enable){
		// The user, role and group UI flags use three separate keys; each getter below reads only
		// its own key.
		exProperties.setProperty("server.ui.set_permissions.user", enable);
		this.values.put("server.ui.set_permissions.user", String.valueOf(enable));
		this.saveProperty();
	}
	
	public void setEnableDisplayRolePermissionUI(boolean enable){
		exProperties.setProperty("server.ui.set_permissions.role", enable);
		this.values.put("server.ui.set_permissions.role", String.valueOf(enable));
		this.saveProperty();
	}
	
	public void setEnableDisplayGroupPermissionUI(boolean enable){
		exProperties.setProperty("server.ui.set_permissions.group", enable);
		this.values.put("server.ui.set_permissions.group", String.valueOf(enable));
		this.saveProperty();
	}
	

	public boolean isEnableRoleBasedAuthorization(){
		String temp = (String) this.values.get("server.rolebased.authorization");
		if(temp != null && temp.trim().length() > 0)
			return temp.equalsIgnoreCase("true");
		return ServerEnv.isEnableRoleBasedAuthorization();
	}
	
	public boolean isEnableDispalyUserPermissionUI(){
		String temp = (String) this.values.get("server.ui.set_permissions.user");
		if(temp != null && temp.trim().length() > 0)
			return temp.equalsIgnoreCase("true");
		return ServerEnv.isEnableDispalyUserPermissionUI();
	}
	
	public boolean isEnableDispalyRolePermissionUI(){
		String temp = (String) this.values.get("server.ui.set_permissions.role");
		if(temp != null && temp.trim().length() > 0)
			return temp.equalsIgnoreCase("true");
		return ServerEnv.isEnableDispalyRolePermissionUI();
	}
	
	public boolean isEnableDispalyGroupPermissionUI(){
		String temp = (String) this.values.get("server.ui.set_permissions.group");
		if(temp != null && temp.trim().length() > 0)
			return temp.equalsIgnoreCase("true");
		return ServerEnv.isEnableDispalyGroupPermissionUI();
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationAdvanced#getPermissionAlgorithmType()
	 */
	public int getPermissionAlgorithmType() {
		String temp = (String) this.values.get("server.permission.algorithm");
		if(temp != null && temp.trim().length() > 0){
			try {
				return Integer.parseInt(temp);
			} catch (NumberFormatException e) {
				// An unparseable value is logged at level 6 and then falls through to the
				// ServerEnv default instead of throwing.
				ServiceLogger.logError(e, 6);
				
			}
		}
		return ServerEnv.getPermissionAlgorithmType();
	}

	public void setPermissionAlgorithmType(int type) {
		// only 0 and 1 are valid; anything else falls back to 0
		if(type != 0 && type != 1)type = 0;
		// The value stored is the one after the fallback, so a call with 5 stores 0 in both the
		// file and the map.
		exProperties.setProperty("server.permission.algorithm", type);
		this.values.put("server.permission.algorithm", String.valueOf(type));
		this.saveProperty();
	}


	public boolean isEnableTaskDuration() {
		String temp = (String) this.values.get("task.duration.enable");
		if(temp != null && temp.trim().length() > 0)
			return temp.equalsIgnoreCase("true");
		return ServerEnv.isEnableTaskDuration();
	}

	public void setEnableTaskDuration(boolean enable) {
		exProperties.setProperty("task.duration.enable", enable);
		this.values.put("task.duration.enable", String.valueOf(enable));
		this.saveProperty();
	}

	public int getTaskDurationCheckPeriod() {
		String temp = (String) this.values.get("task.duration.check_cycle");
		// This getter has no catch, so a non-numeric value would throw NumberFormatException, but
		// the setter only ever stores an int's text.
		if(temp != null && temp.trim().length() > 0)
			return Integer.parseInt(temp);
		return ServerEnv.getTimeoutsCheckCycle();
	}

	public void setTaskDurationCheckPeriod(int period) {
		exProperties.setProperty("task.duration.check_cycle", period);
		this.values.put("task.duration.check_cycle", String.valueOf(period));
		this.saveProperty();
	}
	
	public boolean isEnableLinkedCatalog() {
		String temp = (String) this.values.get("server.resoruce.enable_linked_catalog");
		if(temp != null && temp.trim().length() > 0)
			return temp.equalsIgnoreCase("true");
		return ServerEnv.isEnableLinkedCatalog();
	}

	public void setEnableLinkedCatalog(boolean enable) {
		exProperties.setProperty("server.resoruce.enable_linked_catalog", enable);
		this.values.put("server.resoruce.enable_linked_catalog", String
				.valueOf(enable));
		this.saveProperty();
	}

	public String getLinkedCatalog() {
		String temp = (String) this.values.get("server.resoruce.linked_catalog");
		if(temp != null && temp.trim().length() > 0){
			return temp;
		}
		return ServerEnv.getLinkedCatalog();
	}

	public void setLinkedCatalog(String catalog) {
		// A null catalog removes the key from both stores, so getLinkedCatalog falls back to
		// ServerEnv.getLinkedCatalog() afterwards.
		if(catalog == null){
			exProperties.remove("server.resoruce.linked_catalog");
			this.values.remove("server.resoruce.linked_catalog");
		}else{
			exProperties.setProperty("server.resoruce.linked_catalog", catalog);
			// An empty or blank catalog is stored as given, but the getter treats it as unset and
			// returns the ServerEnv value.
			this.values.put("server.resoruce.linked_catalog", catalog);
		}			
		this.saveProperty();
	}	

}
