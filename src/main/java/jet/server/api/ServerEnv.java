package jet.server.api;

/**
 * The environment of a report server as its clients see it.
 */
public interface ServerEnv
{
	public int getBuildNumber();

	/** @return the report home, ending with a separator */
	public String getHomePath();

	public String getDynamicClassDir();

	public WebPageOptions getWebPageOptions();
}
