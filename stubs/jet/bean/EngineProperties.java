/* Stand-in for the maker's report engine settings (not in this tree): the listener, passwords, driver configuration and I/O compression an engine is made with. */
package jet.bean;

import com.jinfonet.common.api.JdbcDriversConfig;

public class EngineProperties implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String taskListener;
	private transient String reportPassword;
	private transient String dbPassword;
	private transient JdbcDriversConfig driversConfig;
	private boolean compressIO;

	public EngineProperties(String taskListener, String reportPassword, String dbPassword,
		JdbcDriversConfig driversConfig, boolean compressIO)
	{
		this.taskListener = taskListener;
		this.reportPassword = reportPassword;
		this.dbPassword = dbPassword;
		this.driversConfig = driversConfig;
		this.compressIO = compressIO;
	}
}
