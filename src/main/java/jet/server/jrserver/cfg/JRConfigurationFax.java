package jet.server.jrserver.cfg;

import java.util.Properties;

import jet.cs.CSUtil;
import jet.server.api.admin.cfg.ConfigurationFax;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;

/**
 * This class provides access and manipulation for the fax configuration: the local fax modem or
 * the fax server that scheduled fax tasks go through, stored in faxconfig.properties.
 */
public class JRConfigurationFax implements ConfigurationFax {

	Properties properties = null;

	/**
	 * A failed load leaves an empty Properties, so every getter falls back to its default.
	 */
	public JRConfigurationFax() {
		try {
			properties = SchdTools.loadFaxConfig();
		} catch (Exception ex) {
			properties = new Properties();
			ServiceLogger.logError(ex);
		}
	}

	public void saveProperty() {
		try {
			// Whatever saveFaxConfig returns replaces the held properties. If it throws, the
			// assignment is skipped and the value put by set stays in memory.
			properties = SchdTools.saveFaxConfig(properties);
		} catch (Exception ex) {
			// A failed save is only logged, so getters keep returning the new value while the file
			// holds the old one.
			ServiceLogger.logError(ex);
		}
	}

	private void set(String key, String value) {
		// null is stored as "", so getters return "" for both cleared and missing strings.
		properties.put(key, value == null ? "" : value);
		saveProperty();
	}

	private String get(String key) {
		return properties.getProperty(key, "");
	}

	private int getInt(String key, int def) {
		// The default is handed to CSUtil.parseInt as its fallback.
		return CSUtil.parseInt(properties.getProperty(key), def);
	}

	public int getDialing() {
		return getInt("dialing", 0);
	}

	/**
	 * Every setter writes the whole fax configuration again.
	 */
	public void setDialing(int dialing) {
		set("dialing", String.valueOf(dialing));
	}

	public int getFlowCommand() {
		return getInt("flow_command", 0);
	}

	public void setFlowCommand(int flowCommand) {
		set("flow_command", String.valueOf(flowCommand));
	}

	public int getFlowControl() {
		return getInt("flow_control", 0);
	}

	public void setFlowControl(int flowControl) {
		set("flow_control", String.valueOf(flowControl));
	}

	public String getInitString() {
		return get("init_string");
	}

	public void setInitString(String initString) {
		set("init_string", initString);
	}

	public int getMaxRetries() {
		return getInt("max_retries", 3);
	}

	public void setMaxRetries(int maxRetries) {
		set("max_retries", String.valueOf(maxRetries));
	}

	public int getModemClass() {
		return getInt("modem_class", 0);
	}

	public void setModemClass(int modemClass) {
		set("modem_class", String.valueOf(modemClass));
	}

	public String getPort() {
		return get("port");
	}

	public void setPort(String port) {
		set("port", port);
	}

	/**
	 * In seconds.
	 */
	public int getTimeOut() {
		return getInt("time_out", 60);
	}

	public void setTimeOut(int timeOut) {
		set("time_out", String.valueOf(timeOut));
	}

	public boolean viaFaxServer() {
		// This key goes through CSUtil.getBoolean with false as its default.
		return CSUtil.getBoolean(properties.getProperty("via_fax_server"), false);
	}

	public void setViaFaxServer(boolean viaFaxServer) {
		set("via_fax_server", String.valueOf(viaFaxServer));
	}

	public String getConnector() {
		return get("connector");
	}

	public void setConnector(String connector) {
		set("connector", connector);
	}

	public String getServerIP() {
		return get("server_ip");
	}

	public void setServerIP(String ip) {
		set("server_ip", ip);
	}

	/**
	 * -1 when no fax server port is set.
	 */
	public int getServerPort() {
		return getInt("server_port", -1);
	}

	public void setServerPort(int port) {
		set("server_port", String.valueOf(port));
	}

	public String getUserID() {
		return get("user_id");
	}

	public void setUserID(String userID) {
		set("user_id", userID);
	}

	public String getPassword() {
		return get("password");
	}

	public void setPassword(String password) {
		set("password", password);
	}

	public String getUserName() {
		return get("user_name");
	}

	public void setUserName(String userName) {
		set("user_name", userName);
	}

	public String getSpecParameters() {
		return get("special_parameters");
	}

	public void setSpecParameters(String parameter) {
		set("special_parameters", parameter);
	}
}
