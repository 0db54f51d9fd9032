package jet.server.api;

import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.admin.AdminService;
import jet.server.api.cluster.ClusterService;
import jet.server.api.monitor.ClusterMonitor;
import jet.server.api.monitor.MonitorService;
import jet.server.api.trigger.TriggerManager;
import jet.web.dhtml.DHTMLClientService;
import jet.web.dhtml.HelpAPI;
import jet.web.dhtml.SimpleDHtmlAPI;

/**
 * This interface defines all the functions that a <em>RPT Server</em> should implement.
 *
 * <p> A <em>RPT Server</em> is the system that manages catalog,report,
 * and result.-anything managed by a  Reportserver.
 *	 
 */
public interface RptServer {
	
	/**
	 * Initialize.
	 * @param config a properties contains all configuration that
	 * an engine is initialized,it must at least have 1 properties:
	 * ServerEnv See DeployProperties class.
	 */
	public void init(Properties config) ;
	
	/**
	 * Starts separate threads in RptServer,such as
 	 * scheduler and so on.	
 	 * 
 	 */
	public void start() ;
	
	/**
 	 * Query if the server is started.
	 * @return true if the server is started.
	 */
	public boolean isStarted();
	
	/**
	 * Restarts the server.
 	 * Re-initialization of all modules contained in a Rptserver is performed.
 	 * This method should be called after some resource in data source
 	 * (such as schema,data) changed.
	 * @param config The same with the parameter in init() method
	 */
	public void restart(Properties config) ;
	
	/**
	* Shutdown RptServer.
	* All separate threads are stopped.
	 */
	public void shutdown() ;
	        
	/**
	* Get the <em>ServerEnv</em> of the RPT Server.
	 *@return ServerEnv instance or null,if the ServerEnv
	 * is not set
	 */
	public ServerEnv getServerEnv() ;
	
	/**
	* Get the <em>ResourceManager</em> contained in the RptServer.
  	*@return ResourceManager instance or null,if the ResourceManager
     *			               * is not set in RptServer
	 */
	public ResourceManager getResourceManager() ;
	
	/**
	* Get the <em>SecurityWebAdaptor</em> contained in the RptServer.
  	*@return SecurityWebAdaptor instance or null,if the SecurityWebAdaptor
     *					 * is not set in RptServer
	 */
	public SecurityWebAdaptor getSecurityWebAdaptor() ;
	
	/**
	* Get the <em>SimpleDHtmlAPI</em> contained in the RptServer.
  	*@return SimpleDHtmlAPI instance or null,if the SimpleDHtmlAPI
     *					 * is not set in RptServer
	 */
	public SimpleDHtmlAPI getSimpleDHtmlService();
	
	/**
	* Get the <em>DHTMLClientService</em> contained in the RptServer.
  	*@return DHTMLClientService instance or null,if the DHTMLClientService
     *					 * is not set in RptServer
	 */
	public DHTMLClientService getDHTMLClientService() ;
	
	/**
	* Get the <em>HelpAPI</em> contained in the RptServer.
  	*@return HelpAPI instance or null,if the HelpAPI
     *					 * is not set in RptServer
	 */
	public HelpAPI getHelpService() ;
	
	/**
	 * Manager of owners of temporary results; it is replaceable through setTempResultOwnerManager.
	 */
	public TempResultOwnerManager getTempResultOwnerManager();
	
	public LargeReportManager getLargeReportManager();
	
	/**
	 * set temp result owner manager
	 * @param tempResultOwnerRefManager  temp result owner manager 
	 */
	
	public void setTempResultOwnerManager(TempResultOwnerManager tempResultOwnerRefManager);
	
	
	/**
	 * get user session manager
	 @return  UserSessionManager , session manager for current session
	 */
	
	public UserSessionManager getUserSessionManager();
	
	
	/**
	 * set user session manager
	 * @param userSessionManager  sessionManager 
	 */
	
	public void setUserSessionManager(UserSessionManager userSessionManager) ;
	
	
	/**
	 * get RstResultInfo object.
	 * @param path The path of the temporary result.
	 * @return An object supports the RstResultInfo interface.
	 */
	public RstResultInfo getRstResultInfo(String path) ;
		
	/**
	 * get ReportInfo object.
	 * @param reportPath The path of the report.
	 * @return An object supports the ReportInfo interface.
	 */
	
	public ReportInfo getReportInfo(String reportPath, String reportType,String user);
	
	
	/**
	 * get CatalogInfo object.
	 * @param catalogPath The path of the catalog.
	 * @return An object supports the CatalogInfo interface.
	 */
    
    public CatalogInfo getCatalogInfo(String catalogPath,String user, int versionNumber);	
	
	/**
	 * get ReportInfo object.
	 * @param reportPath The path of the report.
	 * @return An object supports the ReportInfo interface.
	 */
	
	public ReportInfo getReportInfo(String reportPath,String withVetionNumber,int reportType,String user, int versionNumber);
	
	/**
	 * get ReportInfo object.
	 * @param reportPath The path of the report.
	 * @return An object supports the ReportInfo interface.
	 */
	
	public ReportInfo getReportInfo(String reportPath,String withVersionNumber,int reportType,String user, int versionNumber, Hashtable ht);
	
	/**
	 * Submit a report to be run as a scheduled job.
	 * @param username The user who submits a report
	 * @param properties Information about the job.
	 * @return The scheduled ID of the job
	 */
	public String submitScheduledTask(String username, Properties properties) throws RptServerException ;
	
	/**
	 * Runs a task of the given type at once, unlike submitScheduledTask, and returns an id as a
	 * string.
	 */
	public String runTask(String taskType, Properties taskRequest) throws RptServerException;
	
	/**
	 * run a report right away.
	 * @param username The user who submits a report
	 * @param reportPath The report path
	 * @param catalogPath The catalog path
	 * @param properties Information about the job.
	 * @return The result ID
	 */
	public String runReport(String username, String reportPath, String catalogPath, Properties properties) throws RptServerException,  TooManyReportsException;
	
	
	/**
	 * run a report right away.
	 * @param username The user who submits a report
	 * @param reportPath The report path
	 * @param catalogPath The catalog path
	 * @param properties Information about the job.
	 * @return The result id
	 */
	public String runReportNotWaitResult(String username, String reportPath, String catalogPath, Properties properties) throws RptServerException,  TooManyReportsException;
	
	/**
	 * run a report right away.
	 * @param username The user who submits a report
	 * @param reportPath The report path
	 * @param catalogPath The catalog path
	 * @param properties Information about the job.
	 * @param timeout The maximum waiting time in seconds for the report to finish.
	 * @return The result id
	 */
	public String runReportWithTimeouts(String username, String reportPath, String catalogPath, Properties properties, long timeout) throws RptServerException,  TooManyReportsException;
	    
    /**
     * Checks whether a temporary result is ready
     * @param tempID The temporary result id
     */     
    public boolean isTempResultReady(String tempID) throws RptServerException ;
    
    /**
     * Blocks until the temporary result is ready; throws InterruptedException if the waiting
     * thread is interrupted.
     */
    public String waitTempResultReady(String tempID) throws InterruptedException ;

    /**
     * Exports a temporary result to one format and returns a string; exportResult returns an
     * ExportedFileList instead.
     */
    public String exportResultToOneFormat(String tempID, String format, Properties properties) throws RptServerException;
    
   public ExportedFileList exportResult(String tempID, String format, Properties properties) throws RptServerException;
           
    /**
     * Returns the result version table.
     * @return The result version table.
     */
    public ResultVersionTable getResultVersionTable();
    
    /**
     * Get a scheduled task
     * @param tid The task id
     */     
    public Properties getScheduledTask(String tid); 


    /**
     * Remove a scheduled task
     * @param tid The task id
     */     
    public boolean removeScheduledTask(String tid); 

    
    /**
     * Enable a scheduled task
     * @param tid The task id
     */     
    public boolean enableScheduledTask(String tid);

    /**
     * Disable a scheduled task. If a task is disabled, all jobs in
     * this task wait until the task goes online.
     * @param tid The task id
     */     
    public boolean disableScheduledTask(String tid);

    /**
     * Stop a task running on an engine. A task is stopped by sending a
     * message to the engine where the task is being run.
     * @param tid The task id
     */     
    public boolean stopActiveTask(String tid);
    
    /**
     * Stop a task running on an engine. A task is stopped by sending a
     * message to the engine where the task is being run.
     * @param tid The task id
     * @param userID The id of the user who wants to 
     * stop the tasks, used to perform security check. 
     */     
    public boolean stopActiveTaskByUser(String tid, String userID);

    /**
     * Get a snapshot of all scheduled task. An item in this vector is a Properties 
     * which records the information of a scheduled task.
     */     
    public Vector getScheduledTasks();

    /**
     * Get all scheduled tasks by a user
     * @param userID The user ID
     */     
    public Vector getScheduledTasksByUser(String userID);

    /**
     * Get a snapshot of all active tasks. An item in this vector is a Properties 
     * which records the information of an active task.
     */     
    public Vector getActiveTasks();

    /**
     * Get all active tasks by a user.
     * @param userID The user ID
     */     
    public Vector getActiveTasksByUser(String userID);

    /**
     * Returns completed task table 
     * which keeps track of recently completed tasks.
     */     
    public CompletedTaskTable getCompletedTaskTable();
        

    
    //////////////////////////////////////////////////////////////////////
    // Printer management functions
    
    /**
     * Get all printers configured in the server system.
     * @return A vector list of printers 
     */
    public Vector getPrinters();
    
    /**
     * Get all media trays for the default printer
     * @return A hashtable whose keys are tray names and values are media paper size code.
     */
    public Hashtable getMediaTray();
        

	//////////////////////////////////////////////////////////////////////
	// JDBC Connection management functions
    
	/**
	* Sets JDBC connection information. This information
	* is used in a process of report running.
	*
	* @param jdbcIdentifier JDBC identfier.
	* @param url The URL of the JDBC.
	* @param user The user account name.
	* @param password The account password.
	* @param driverClass The driver class.
	* @param className JDBC class name.
	*/
	public void setJDBCConnection(String jdbcIdentifier,
		String url, String user,
		String password, String driverClass, String className) throws RptServerException;


	//////////////////////////////////////////////////////////////////////
	// Version Management functions	    
	/**
	 * Publishes a temporary result, according to the specified parameters.
	 * @param tempID The temp result ID
	 * @param parameters Properties that controls how this result
	 * 		is published.	The following keys are expected:
	 * 		"ResultName": the name of the result to be published. It's required.
	 * 		"VersionAmount": The number of result versions that can exist at same time. It must have a value that greater than 1. 
     */
   	public void publishResultToVersion(String tempID, Properties parameters) throws RptServerException ;
   	
   	/**
     * Returns version amount limit table.
     * @return The result version limit table.
     */    	
   	public VersionAmountLimitTable getVersionAmountLimitTable();	
	/**
	 * 
	 * @return true if the running task queue is started or else false
	 */
	public boolean isRunningQueue();

    /**
     * Saves scheduled jobs to file. This method is for administration use.
     * @param fullPathNames Full path names of the jobs
     * @param file File's full path name 
     * @param overwrite A flag to indicate if file is to be overwritten or not
     */
    public String saveScheduledToFile(String[] fullPathNames, String file, boolean overwrite);

    /**
     * Loads scheduled jobs from file. This method is for administration use.
     * @param file File's full path name 
     */
    public String loadScheduledFromFile(String file);
    
    
    /**
     * Writes the named schedules as a script; the file name comes from the return value or from
     * configuration.
     */
    public String saveScheduledToScriptFile(String[] fullPathNames);
    
    public String copySchedules(String[] fullPathNames, String newName);
    
    /**
     * Deletes several schedules as the given user and returns a status string.
     */
    public String deleteSchedules(String[] fullPathNames, String user);
    
    public String enableSchedules(String[] fullPathNames, String user);

    public String disableSchedules(String[] fullPathNames, String user);
    
	
	/**
	 * Returns file names of the given type for a user, packed in one string.
	 */
	public String getFilenames(String userID, int type);
    
    /**
     * Used with setRefreshed to track whether a path has been refreshed.
     */
    public boolean canAutoRefresh(String path);
    
    public void setRefreshed(String path, boolean refreshed);
    
	public boolean isHtmlPipeLine(String rptPath);
	
	
	/**
	 * get cluster service.
	 * @return ClusterService
	 */
	public ClusterService getClusterService();
	
	/**
	 * get admin service.
	 * @return AdminService
	 */
	public AdminService getAdminService();
	
	/**
	 * get monitor service.
	 * @return MonitorService
	 */
	public MonitorService getMonitorService();
	
	/**
	 * get cluster monitor instance.
	 * @return ClusterMonitor
	 */
	public ClusterMonitor getClusterMonitor();
	
	/**
	 * whether cluster has been enabled.
	 * @return boolean
	 */
	public boolean isClusterEnable();
	
	
	/**
	 * 
	 * @return the userPreferenceManager in this component
	 */
	public UserPreferenceManager getUserPreferenceManager();

	/**
	 * 
	 * @return the userDHTMLPreferenceManager in this component
	 */
	public UserPreferenceManager getUserDHTMLPreferenceManager();
	
	public ProfileManager getProfileManager();

    /**
     * Runs a report for testing from properties only and returns a long.
     */
    public long runTestReport(Properties props) throws RptServerException;
    
    public String[] getScriptsList();
    
    public String loadScriptFromFile(String scpripFile);
    
    public boolean saveScriptToFile(String scriptFile, String script);
    
    public boolean isScriptFileExist(String scriptFile);
    
    public void delScriptFile(String scriptFile);
    
    public OndemandReportManager getOndemandReportManager();
    
    public String exportScripts(String exportFile, String[] schedules);
    
    /**
     * Turns script text into one Properties per schedule, the same form submitScheduledTasks
     * takes.
     */
    public Properties[] parseScripts(String scripts) throws RptServerException;
    
    public TriggerManager getTriggerManager();
    
    /**
     * Submits every parsed schedule for the user and returns one result per entry.
     */
    public Object[] submitScheduledTasks(String user, Properties[] scripts) throws RptServerException ;
    
    public String[] getPaperList();
    
    public void dumpEnginesInfo();
    
    /**
     * Return the exception list which caught when a report failed to run.
     * @param path report path
     * @return null list if no existing exception, or else a list of exception caught when running report with the given report path.
     */
    public List getEngineErrors(String path);
}
