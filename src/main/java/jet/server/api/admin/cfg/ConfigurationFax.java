package jet.server.api.admin.cfg;

/**
 * The fax settings: a modem on a port or a fax server.
 */
public interface ConfigurationFax
{
	public int getDialing();

	public int getFlowCommand();

	public int getFlowControl();

	public String getInitString();

	public int getMaxRetries();

	public int getModemClass();

	public String getPort();

	public int getTimeOut();

	public void setDialing(int dialing);

	public void setFlowCommand(int flowCommand);

	public void setFlowControl(int flowControl);

	public void setInitString(String initString);

	public void setMaxRetries(int maxRetries);

	public void setModemClass(int modemClass);

	public void setPort(String port);

	/**
	 * Chooses the fax route: a modem (port, dialing, flow, init string, modem class) or a fax
	 * server (connector, address, port, user, password, name).
	 */
	public void setViaFaxServer(boolean viaFaxServer);

	public boolean viaFaxServer();

	public void setConnector(String connector);

	public String getConnector();

	public void setServerIP(String ip);

	public String getServerIP();

	public void setServerPort(int port);

	public int getServerPort();

	public void setUserID(String userID);

	public String getUserID();

	public void setPassword(String password);

	public String getPassword();

	public void setUserName(String userName);

	public String getUserName();

	public void setSpecParameters(String parameter);

	public String getSpecParameters();

	public void setTimeOut(int timeOut);
}
