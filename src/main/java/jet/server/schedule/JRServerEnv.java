package jet.server.schedule;

/**
 * Resolves the paths a task names (report, catalog, parameter and result files, of a user or of a
 * resource type) to files on this server.
 */
public interface JRServerEnv
{
	public String getRealPath(String user, String fileName) throws Exception;

	/**
	 * resType names the kind of resource the file name is resolved as.
	 */
	public String getRealPath(String user, String fileName, int resType) throws Exception;
}
