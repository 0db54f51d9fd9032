package jet.server.schedule.jrtasks;

import jet.server.schedule.JRResultFiles;

/**
 * class used for bursting version, the user's version, virtual path.
 */
class BurstingVersionInfo
{
	private String user = null;
	private String dir = null;
	private String userDir = null;
	private JRResultFiles	resultFiles = null;

	private String resultPath = null;
	private String defaultResultName = null;
	
	/**
	 * Holds, for one user, the paths and result files of a bursting version.
	 */
	BurstingVersionInfo(String user, String resultPath, String dir, String userDir,
						JRResultFiles resultFiles, String defaultResultName)
	{
		this.user = user;
		this.dir = dir;
		this.userDir = userDir;
		this.resultFiles = resultFiles;
		this.resultPath = resultPath;
		this.defaultResultName = defaultResultName;
	}

	/**
	 * get the resultPath of the user;
	 */
	public String getResultPath(){
		return resultPath;
	}
	
	String getUser()
	{
		return user;
	}
	
	String getUserDir()
	{
		return userDir;
	}
	
	JRResultFiles getResultFiles()
	{
		return resultFiles;	
	}
	
	/**
	 * Get the default result name of the version.
	 */
	public String getDefaultResultName()
	{
		return defaultResultName;
	}
	
	public String getDir(){
		return dir;
	}
}
