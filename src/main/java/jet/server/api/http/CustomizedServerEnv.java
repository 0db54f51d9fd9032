package jet.server.api.http;

import java.util.Properties;

/**
 * A user class (system property jreport.servenv) that tells the server where its report home is
 * and what its server properties are, for a server embedded in another application.
 */
public interface CustomizedServerEnv
{
	/**
	 * The folder the embedded server takes as its report home.
	 */
	public String getReportHome();

	public Properties getServerProperties();
}
