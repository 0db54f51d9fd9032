/*
 * Runs the scheduling side of a report server as an RMI service. It takes task properties, checks
 * the caller's write rights on archive and disk-output destinations, and builds one of three
 * launchable objects from the launch type and trigger settings: a timed one-shot, a repeating
 * schedule or a trigger-driven task. Each is registered with both the Scheduler (for timed firing)
 * and the ScheduleController (the registry that lookups and saves read). start() must run before
 * any submission, because it creates the scheduler and controller and reloads the per-realm task
 * files. Edits record task ids in changedTaskIds, and saveSchedules clears that list once it
 * writes the files. Saves happen either through a CommitRunner or directly, depending on
 * ServerEnv.isCommitInThread().
 */
package jet.server.jrc;

import guitools.toolkit.JDebug;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import jet.JCliResource;
import jet.JSvrResource;
import jet.controls.JetObject;
import jet.cs.CSUtil;
import jet.cs.Schedulable;
import jet.cs.Schedule;
import jet.cs.TaskIntf;
import jet.server.ServerEnv;
import jet.server.api.Permissions;
import jet.server.api.RptServerException;
import jet.server.api.UserTask;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.http.HttpUtil;
import jet.server.api.trigger.TriggerManager;
import jet.server.intf.jrs.DataService;
import jet.server.intf.jrs.SchedulingService;
import jet.server.intf.jrs.TaskManager;
import jet.server.jrc.param.ParameterFileManager;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrserver.JRActiveTaskRecord;
import jet.server.jrserver.JRResourceManager;
import jet.server.log.ServiceLogger;
import jet.server.schedule.AccessSchedule;
import jet.server.schedule.CommitRunner;
import jet.server.schedule.Committer;
import jet.server.schedule.CustomTask;
import jet.server.schedule.ExeTimeInfo;
import jet.server.schedule.JetLch;
import jet.server.schedule.JetSchds;
import jet.server.schedule.LaunchableObj;
import jet.server.schedule.ParameterManager;
import jet.server.schedule.RepeatLaunchableObj;
import jet.server.schedule.Repeatable;
import jet.server.schedule.SchdTools;
import jet.server.schedule.ScheduleController;
import jet.server.schedule.ScheduledTask;
import jet.server.schedule.ScheduledTaskImpl;
import jet.server.schedule.Scheduler;
import jet.server.schedule.TimeLaunchable;
import jet.server.schedule.TimeLaunchableObj;
import jet.server.schedule.TriggerLaunchableObj;
import jet.server.schedule.jrtasks.JRTUtil;
import jet.server.schedule.jrtasks.RunRptTaskRoot;
import jet.server.schedule.jrtasks.UserTaskProxy;
import jet.server.trigger.TriggerManagerImpl;
import jet.util.WildcardMatcher;

/**
 * Extends UnicastRemoteObject, so it is exported over RMI when constructed and the constructor can
 * throw RemoteException. It also acts as the Committer that CommitRunner calls back through
 * commit().
 */
public class JRSchedulingService extends UnicastRemoteObject 
							implements SchedulingService, Committer
{ 
	/**
	 * Created in start() only when ServerEnv.isCommitInThread() is true and stays null otherwise;
	 * every commit path tests that same flag before calling notifyCommit on it.
	 */
	private CommitRunner commitRunner = null;
	/**
	 * Null until start() and again after quit(). submit, remove, enable and disable all
	 * dereference it, so they need a started service.
	 */
	private Scheduler scheduler = null;

	private TaskManager taskManager = null; 
	private TriggerManager triggerManager = null;

	/**
	 * Registry of ScheduledTask wrappers keyed by task id. getTask, the listing methods and
	 * saveSchedules all read from it, so a task missing here is neither visible nor persisted.
	 */
	private ScheduleController scheduleController = null;

	/**
	 * Copied from the resource manager once, at construction. loadSchedules and saveSchedules
	 * combine it with realmDir to build the base path realmDir/realm/realm.
	 */
	private String realm = null;
	private String realmDir = null;

	private JRResourceManager resourceManager;
	/**
	 * Injected later through setDataService. isMissedRun reads the last execution time table
	 * through it; if it is unset, that call throws inside isMissedRun's try block and no missed
	 * run is reported.
	 */
	private DataService dataService = null;

	/**
	 * True only when the controller reports it has started. It gates loading in start() and the
	 * whole body of stop(), so a second stop() does nothing.
	 */
	private boolean running = false;
	/**
	 * Ids of tasks added, enabled, disabled or updated since the last save. The list is handed to
	 * AccessSchedule.save and cleared only if that call does not throw, so a failed save keeps the
	 * ids for the next attempt.
	 */
	private Vector changedTaskIds = new Vector();

	public JRSchedulingService(TaskManager taskManager, 
			JRResourceManager resourceManager) 
		throws RemoteException
	{
		// Only stores collaborators and realm settings; nothing is scheduled or loaded until
		// start() is called.
		this.taskManager = taskManager;
		this.resourceManager = resourceManager;
		realm = resourceManager.getRealm();			
		realmDir = resourceManager.getRealmDir();
	}


	public JRResourceManager getResourceManager()
	{	
		return this.resourceManager;
	}

	public void start() throws Exception
	{	
		// The scheduler is created before the controller because the controller's constructor
		// takes it.
		scheduler = new Scheduler(this);
		triggerManager = TriggerManagerImpl.getInstance();
		scheduleController = new ScheduleController(this, scheduler);
		scheduleController.start();

		// Schedules are reloaded from disk only when the controller actually started; otherwise
		// running stays false and stop() later skips its work.
		running = scheduleController.isStart();
		if(running)
			loadSchedules();

		// The commit runner is created after loadSchedules has finished.
		if (ServerEnv.isCommitInThread())
			commitRunner = new CommitRunner(this);
	}

	public void stop() throws Exception
	{	
		// Shutdown order: the commit runner stops first so no background save overlaps, then a
		// synchronous save writes the final state, and only then are the scheduler, trigger
		// manager and controller torn down.
		if(running)
		{	
			if(commitRunner != null)
				commitRunner.stop();
			saveSchedules();
			AccessSchedule.setRestart();
			scheduler.shutdown();
			((TriggerManagerImpl)triggerManager).destroy();
			scheduleController.stop();
			running = false;
		}	
	}

	public void quit() throws Exception
	{
		// stop() already persists schedules, so quit only drops references afterwards; the object
		// cannot be restarted without a new scheduler and controller.
		stop();
			
		commitRunner = null;
		scheduler = null;
		taskManager = null;
		resourceManager = null;
		try
		{
			// Any Throwable from the controller's finalize is logged and swallowed, so quit still
			// clears the controller reference.
			scheduleController.finalize();
		}
		catch(Throwable e)
		{
			ServiceLogger.logError(e);
		}
		scheduleController = null;
	}
	
	public void createParameterFile(String uid, Properties prop) throws Exception
	{	
	
		// Does nothing when the task has no parameters, or when a parameter file is already named,
		// so an existing file is never replaced.
		if(!JRTUtil.hasParameter(prop))		
			return;

		String paramFile = JRTUtil.getParamFile(prop);
		if(paramFile != null)
			return;
			
		String rptName = (String)prop.get("jrs.report");
		rptName = CSUtil.getFileNameWithoutDir(rptName);	
		File tempPath = null;
		// The temp file name is the report's base name followed by an underscore. The helpers
		// remove the directory and the extension from the value of jrs.report before the
		// underscore is appended.
		String prefix = CSUtil.getNameWithoutExt(rptName) + "_";
		String ext = "";

		// A parameter-generator task gets a .dparam file and any other task gets a .param file;
		// both are created through SchdTools.createTempFile under the user's id.
		if(ParameterManager.usedParamGen(prop))
		{	
			ext = ".dparam";
			tempPath = SchdTools.createTempFile(uid, prefix, ext);
		}
		else
		{
			ext = ".param";
			tempPath = SchdTools.createTempFile(uid, prefix, ext);	
		}
		
		paramFile = JRTUtil.createParamFile(tempPath, prop);
		// The generated path is stored back into the same properties, so a later call to this
		// method returns early at the paramFile check.
		prop.put("jrs.param_file", paramFile);	
		
	}

	/** Adds a new report to the current list of scheduled reports.
	@param uid, user ID
	@param Properties props, properties for scheduling task
	  @return String, taskId
	@throws  RptServerException() if an internal error has occurred. */
	public String submitScheduledTask(String uid, Properties props) 
					throws RptServerException
	{
		//remove active task engine 
		String engineId = (String)props.get("jrs.engine_id");
		// Removing the engine is best effort. A failure is only logged and the submission
		// continues.
		if(engineId != null)
		{
			try
			{
				JRTUtil.removeParamEngineById(engineId);
			}
			catch(Exception e)
			{
				ServiceLogger.logError(e);
			}
		}
	   //check if author has the permission of destination of generated files 
	   int archiveLocation = CSUtil.parseInt(((String)props.get("jrs.archive_location")), 0);
       // Archive-destination checks run only when the result is also versioned. Location 0 checks
       // the report itself and location 2 checks the public destination; any other location gets
       // no check here.
       boolean toVersion = CSUtil.getBoolean(((String)props.get("jrs.to_version")), false);
       if(toVersion)
       {
			switch(archiveLocation)
			{
				//check the write permission on the report
				case 0:
				   
					String reportDest = (String)props.get("jrs.report");
					try
					{
						// The report write check applies only when HttpUtil reports secure mode.
						// The catch below also wraps the RptServerException thrown here, so the
						// caller receives it nested inside another RptServerException.
						if(reportDest != null && HttpUtil.isSecure() && 
							!resourceManager.checkPermission(uid, reportDest, Permissions.P_WRITE))
						{	
							String msg = "Can not add result version of report "+ reportDest;
							throw new RptServerException(new NoPrivilegeException(msg));
						}
					}
					catch(Exception e)
					{
						throw new RptServerException(e);
					}
					break;
					
				//check the write permission on the public resource or its folder
				case 2:
				
					String resourceDest = (String)props.get("jrs.archive_public_destination");
					//add version if resource exists or add a new doc to the folder
					String[] folderAndName = CSUtil.getLogicalFolderAndName(resourceDest);					
					// An empty name part means the destination names only a folder, which cannot
					// receive a result document, so the destination is reported as an unknown
					// resource.
					if(folderAndName[1] == null || folderAndName[1].length() == 0)
					{
						String msg = "Can not add result doc "+ resourceDest;
						throw new RptServerException(new UnknownResource(msg));	
					}
					String folder = folderAndName[0];
					boolean canWriteResource = true;
					try
					{
						// Any exception from checking the resource itself, for example when it
						// does not exist yet, moves the check to the containing folder, because a
						// new document would be created there.
						canWriteResource = resourceManager.checkPermission(uid, resourceDest, Permissions.P_WRITE);
					}
					catch(Exception ex)
					{
						// An empty folder part is treated as the root folder "/".
						if(folder == null || folder.length() == 0)	
							folder = "/";
							
						try
						{	
							if(resourceManager.checkPermission(uid, folder, Permissions.P_WRITE)==false)
							{
								String msg = "Can not add result doc in folder "+ folder;
								throw new RptServerException(new NoPrivilegeException(msg));
							}
						}
						catch(NoSuchUserException ex1)
						{
							// An unknown user aborts the submission, but an unknown folder is only
							// logged; canWriteResource then stays true and the submission goes on.
							throw new RptServerException((Exception)ex1);
						}
						catch(UnknownResource ex1)
						{
							ServiceLogger.logError(JSvrResource.getDebug(3610008, folderAndName[0]), 3);
						}
					}
					if(!canWriteResource)
					{
						String msg = "Can not add version of result doc "+ resourceDest;
						throw new RptServerException(new NoPrivilegeException(msg));
					}
			}
					
       }
	   
	   // Disk-output checks run after the archive checks and before the properties are changed, so
	   // a rejected task leaves the caller's properties intact.
	   checkOutputPermissions(uid, props);

		// Unused keys are removed before the uid is stored, so the uid written next is always
		// kept.
		SchdTools.removeUnusedTaskProps(props);
		if (uid != null)
			props.put("jrs.uid", uid);

		//compute expire_days
		int deleteMethod = CSUtil.parseInt(((String)props.get("jrs.auto_delete_method")), -1);
		// Delete method 1 means an explicit calendar day. It is turned into a whole-day count from
		// today's midnight and stored as jrs.expire_days.
		if(deleteMethod == 1)
		{	
			int submityear = CSUtil.parseInt((String)props.get("jrs.auto_delete_year"), 1900);
			// The deprecated Date(int,int,int) constructor takes the year as an offset from 1900
			// and a zero-based month, which is why 1900 and 1 are subtracted.
			submityear -= 1900;
			
			int submitmonth = CSUtil.parseInt((String)props.get("jrs.auto_delete_month"), 1);
			submitmonth -=1;
			
			int submitday = CSUtil.parseInt((String)props.get("jrs.auto_delete_date"), 0);
			
			Date selectedTime = new Date(submityear, submitmonth, submitday);
			Date today = new Date(System.currentTimeMillis());
			today = new Date(today.getYear(), today.getMonth(), today.getDate());
			// Both dates are at midnight, so the difference in milliseconds divides exactly into
			// days. For example, a day three days ahead gives 259,200,000 / 3,600,000 / 24 = 3,
			// and a past day gives a negative count.
			long expireDays = (selectedTime.getTime()-today.getTime())/3600000/24;
			props.put("jrs.expire_days", String.valueOf(expireDays));
		}
		
		String submitTime = (String)props.get("jrs.submit_time");
		// The submit time defaults to now in epoch milliseconds. isMissedRun falls back to this
		// value when no last execution time is recorded.
		if(submitTime == null || submitTime.trim().length() == 0)
			props.put("jrs.submit_time", String.valueOf(System.currentTimeMillis()));
		
		try
		{
			// Any failure in the actual submission is logged and rethrown wrapped in an
			// RptServerException, which is the only checked exception this remote method declares.
			return submit(props);
		}
		catch (Exception ex)
		{
			ServiceLogger.logError(ex);
			JDebug.WARNING(ex);
			throw new RptServerException(ex);
		}
	}


	private void checkOutputPermissions(String uid, Properties p) throws RptServerException
	{
		// if not required to write to disk, just return
		if (!CSUtil.getBoolean(((String)p.get("jrs.to_disk")), false))
			return;
		   
		try
		{		
			//rst
			if (CSUtil.getBoolean(((String)p.get("jrs.to_rst")), false))
			{
				// The result format uses the single jrs.rst_dir key, while the formats below scan
				// every key that begins with their directory prefix.
				String originalRstFolder = (String)p.get("jrs.rst_dir");
				int finalRstLocationType = CSUtil.parseInt((String)p.get("jrs.to_disk_rst_path_type"), 0);

				if(finalRstLocationType == 0)
				{		
					if (originalRstFolder.length() > 0 && !resourceManager.checkPermission(uid, originalRstFolder, Permissions.P_WRITE))
					{
						String msg = "Can not write Result file to path: " + originalRstFolder;
						throw new RptServerException(msg,  new NoPrivilegeException(msg));
					}
				}
			}
			
			//html
			if (CSUtil.getBoolean(((String)p.get("jrs.to_html")), false))
			{	
				String prefix = "jrs.html_dir";
				// Keys are matched with startsWith, so besides jrs.html_dir itself any longer key
				// with that prefix is checked as well. The first folder without write permission
				// ends the whole check with an exception.
				Enumeration keys = p.keys();
					
				while(keys.hasMoreElements())
				{
					String currentKey = (String)keys.nextElement();
					if(currentKey.startsWith(prefix))
					{	
						String originalHtmlFolder = (String)p.get(currentKey);
						int finalHtmlLocationType = CSUtil.parseInt((String)p.get("jrs.to_disk_html_path_type"), 0);

						if(finalHtmlLocationType == 0)
						{		
							if (originalHtmlFolder.length() > 0 && !resourceManager.checkPermission(uid, originalHtmlFolder, Permissions.P_WRITE))
							{
								String msg = "Can not write Html file to path: " + originalHtmlFolder;
								throw new RptServerException(msg, new NoPrivilegeException(msg));
							}
						}
					}
				}
			}
			
			//pdf
			if (CSUtil.getBoolean(((String)p.get("jrs.to_pdf")), false))
			{
				String prefix = "jrs.pdf_dir";
				Enumeration keys = p.keys();
					
				while(keys.hasMoreElements())
				{
					String currentKey = (String)keys.nextElement();
					if(currentKey.startsWith(prefix))
					{	
						String originalPdfFolder = (String)p.get(currentKey);
						int finalPdfLocationType = CSUtil.parseInt((String)p.get("jrs.to_disk_pdf_path_type"), 0);

						if(finalPdfLocationType == 0)
						{		
							if (originalPdfFolder.length() > 0 && !resourceManager.checkPermission(uid, originalPdfFolder, Permissions.P_WRITE))
							{
								String msg = "Can not write Pdf file to path: " + originalPdfFolder;
								throw new RptServerException(msg, new NoPrivilegeException(msg));
							}
						}
					}
				}
			}
				
			//text
			if (CSUtil.getBoolean(((String)p.get("jrs.to_text")), false))
			{
				String prefix = "jrs.text_dir";
				Enumeration keys = p.keys();
					
				while(keys.hasMoreElements())
				{
					String currentKey = (String)keys.nextElement();
					if(currentKey.startsWith(prefix))
					{	
						String originalTextFolder = (String)p.get(currentKey);
							
						int finalTextLocationType = CSUtil.parseInt((String)p.get("jrs.to_disk_text_path_type"), 0);

						if(finalTextLocationType == 0)
						{		
							if (originalTextFolder.length() > 0 && !resourceManager.checkPermission(uid, originalTextFolder, Permissions.P_WRITE))
							{
								String msg = "Can not write Text file to path: " + originalTextFolder;
								throw new RptServerException(msg, new NoPrivilegeException(msg));
							}
						}
					}
				}
			}
			
			//excel
			if (CSUtil.getBoolean(((String)p.get("jrs.to_excel")), false))
			{
				String prefix = "jrs.excel_dir";
				Enumeration keys = p.keys();
					
				while(keys.hasMoreElements())
				{
					String currentKey = (String)keys.nextElement();
					if(currentKey.startsWith(prefix))
					{	
						String originalExcelFolder = (String)p.get(currentKey);
						int finalExcelLocationType  = CSUtil.parseInt((String)p.get("jrs.to_disk_excel_path_type"), 0);
							if(finalExcelLocationType  == 0)
							{		
								if (originalExcelFolder.length() > 0 && !resourceManager.checkPermission(uid, originalExcelFolder, Permissions.P_WRITE))
								{
									String msg = "Can not write Excel file to path: " + originalExcelFolder;
									throw new RptServerException(msg, new NoPrivilegeException(msg));
								}
							}
					}
				}
			}
			
			//PostScript
			if (CSUtil.getBoolean(((String)p.get("jrs.to_ps")), false))
			{
				String prefix = "jrs.ps_dir";
				Enumeration keys = p.keys();
					
				while(keys.hasMoreElements())
				{
					String currentKey = (String)keys.nextElement();
					if(currentKey.startsWith(prefix))
					{	
						String originalPsFolder = (String)p.get(currentKey);
						int finalPsLocationType  = CSUtil.parseInt((String)p.get("jrs.to_disk_ps_path_type"), 0);
						if(finalPsLocationType == 0)
						{		
							if (originalPsFolder.length() > 0 && !resourceManager.checkPermission(uid, originalPsFolder, Permissions.P_WRITE))
							{
								String msg = "Can not write PostScript file to path: " + originalPsFolder;
								throw new RptServerException(msg, new NoPrivilegeException(msg));
							}
						}
					}
				}
			}
			
			//Rich Text Format
			if (CSUtil.getBoolean(((String)p.get("jrs.to_rtf")), false))
			{
				String prefix = "jrs.rtf_dir";
				Enumeration keys = p.keys();
					
				while(keys.hasMoreElements())
				{
					String currentKey = (String)keys.nextElement();
					if(currentKey.startsWith(prefix))
					{	
						String originalRtfFolder = (String)p.get(currentKey);
						int finalRtfLocationType  = CSUtil.parseInt((String)p.get("jrs.to_disk_rtf_path_type"), 0);
						if(finalRtfLocationType == 0)
						{		
							if (originalRtfFolder.length() > 0 && !resourceManager.checkPermission(uid, originalRtfFolder, Permissions.P_WRITE))
							{
								String msg = "Can not write Rich Text Format file to path: " + originalRtfFolder;
								throw new RptServerException(msg, new NoPrivilegeException(msg));
							}
						}
					}
				}
			}
			
			//xml
			if (CSUtil.getBoolean(((String)p.get("jrs.to_xml")), false))
			{
				String prefix = "jrs.xml_dir";
				Enumeration keys = p.keys();
					
				while(keys.hasMoreElements())
				{
					String currentKey = (String)keys.nextElement();
					if(currentKey.startsWith(prefix))
					{	
						String originalXmlFolder = (String)p.get(currentKey);
						int finalXmlLocationType  = CSUtil.parseInt((String)p.get("jrs.to_disk_xml_path_type"), 0);
						if(finalXmlLocationType == 0)
						{		
							if (originalXmlFolder.length() > 0 && !resourceManager.checkPermission(uid, originalXmlFolder, Permissions.P_WRITE))
							{
								String msg = "Can not write xml file to path: " + originalXmlFolder;
								throw new RptServerException(msg, new NoPrivilegeException(msg));
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			ServiceLogger.logError(ex);
			JDebug.WARNING(ex);
			// Permission failures keep their own RptServerException. Any other exception, for
			// example one thrown by checkPermission, is wrapped with its message preserved.
			if(ex instanceof RptServerException)
				throw (RptServerException)ex;
			throw new RptServerException(ex.getMessage(), ex);
		}
	}

	/** Adds a new report to the current list of scheduled reports.
	@param  String query, query or command string
	  @return String, task id
	@throws  Exception if an internal error has occurred. */
	public String submit(String query) throws Exception
	{
		Properties p = null;
		try
		{
			// The query string is parsed into properties and handed to submit(Properties). Errors
			// are logged and rethrown unchanged.
			p = CSUtil.parseQuery(query); 
			return submit(p);
		}	
		catch(Exception ex)
		{
			ServiceLogger.logError(ex);
			JDebug.WARNING(ex);
			throw ex;
		}
	}

	/** Adds a new report to the current list of scheduled reports.
	@param 
	  prop task's properties
	@return String  task id
	@throws  if an internal error has occurred. */
	public String submit(Properties props) throws Exception
	{
		String reportID = null;
		// A null property set is ignored and returns a null id, the same result as a submission
		// that the scheduler refused.
		if (props == null)
			return reportID;

		String taskIdOld = (String) props.get("jrs.task_id");
		// Resubmitting an existing id first removes the old task completely (scheduler entry,
		// registry entry and parameter file). jrs.task_id itself stays in the properties.
		if (taskIdOld != null)
		{	
			// remove existing job; then add new job
			removeScheduledTask(taskIdOld);
		}

		String engineId = (String)props.get("jrs.engine_id");
		
		// The engine id is used once, by submitScheduledTask, and is dropped here so it is not
		// stored with the task.
		if(engineId != null)
			props.remove("jrs.engine_id");
			
		String rstDir = (String)props.get("jrs.rst_dir");
		String rst = (String)props.get("jrs.rst");
		// For each output format, a directory or file name that is blank after trimming is removed
		// from the properties rather than kept as an empty string; null values are left alone.
		if(rstDir!=null && rstDir.trim().length() == 0)
			props.remove("jrs.rst_dir");
		if(rst!=null && rst.trim().length() == 0)
			props.remove("jrs.rst");

		String htmlDir = (String)props.get("jrs.html_dir");
		String html = (String)props.get("jrs.html");
		if(htmlDir!=null && htmlDir.trim().length() == 0)
			props.remove("jrs.html_dir");
		if(html!=null && html.trim().length() == 0)
			props.remove("jrs.html");

		String pdfDir = (String)props.get("jrs.pdf_dir");
		String pdf = (String)props.get("jrs.pdf");
		if(pdfDir!=null && pdfDir.trim().length() == 0)
			props.remove("jrs.pdf_dir");
		if(pdf!=null && pdf.trim().length() == 0)
			props.remove("jrs.pdf");

		String textDir = (String)props.get("jrs.text_dir");
		String text = (String)props.get("jrs.text");
		if(textDir!=null && textDir.trim().length() == 0)
			props.remove("jrs.text_dir");
		if(text!=null && text.trim().length() == 0)
			props.remove("jrs.text");

		String excelDir = (String)props.get("jrs.excel_dir");
		String excel = (String)props.get("jrs.excel");
		if(excelDir!=null && excelDir.trim().length() == 0)
			props.remove("jrs.excel_dir");
		if(excel!=null && excel.trim().length() == 0)
			props.remove("jrs.excel");

		String psDir = (String)props.get("jrs.ps_dir");
		String ps = (String)props.get("jrs.ps");
		if(psDir!=null && psDir.trim().length() == 0)
			props.remove("jrs.ps_dir");
		if(ps!=null && ps.trim().length() == 0)
			props.remove("jrs.ps");
			
		String rtfDir = (String)props.get("jrs.rtf_dir");
		String rtf = (String)props.get("jrs.rtf");
		if(rtfDir!=null && rtfDir.trim().length() == 0)
			props.remove("jrs.rtf_dir");
		if(rtf!=null && rtf.trim().length() == 0)
			props.remove("jrs.rtf");
			
		String xmlDir = (String)props.get("jrs.xml_dir");
		String xml = (String)props.get("jrs.xml");
		if(xmlDir!=null && xmlDir.trim().length() == 0)
			props.remove("jrs.xml_dir");
		if(xml!=null && xml.trim().length() == 0)
			props.remove("jrs.xml");

		String currentTaskId = (String)props.get("jrs.task_id");

		// The id is recorded as changed so the next save rewrites this task's entry.
		if(currentTaskId != null && !changedTaskIds.contains(currentTaskId))
			changedTaskIds.addElement(currentTaskId);

		//trigger
		String triggers = props.getProperty("jrs.triggers", "");
		//trigger string exists
		boolean hasTrigger = triggers!=null && triggers.trim().length()>0;
		//trigger logic
		boolean isTrigger = false;
		// Trigger logic "ONLY" (compared without case) makes once and repeated tasks wait purely
		// on their triggers, and their time settings are not used.
		if(hasTrigger)
		{
			String logic = props.getProperty("jrs.triggers.logic");
			isTrigger = logic.equalsIgnoreCase("ONLY");
		}				
						
		try
		{	
			TimeLaunchableObj lo = null;
			String sLaunchType = (String)props.get("jrs.launch_type");
			// A missing launch type means 0, immediate. A value that parses to -1 is rejected with
			// an error that includes the raw value.
			int lauchType = sLaunchType == null ? 0 : CSUtil.parseInt(sLaunchType);
			if (lauchType == -1)
			{
				throw new Exception(JCliResource.getMessage("CS_ERR_55") +": " +sLaunchType);
			}
			
			String uid = (String)props.get("jrs.uid");

			long retryTime = 0;
			String errorMsg = null;

			//create launchableObj
			switch(lauchType)
			{
				//immediate
				case 0:
                {
					// An immediate task that has triggers waits for them unless the logic is "OR".
					// Otherwise it runs at once through the task manager, and that id is returned
					// without scheduling or saving anything.
					if (hasTrigger && !props.getProperty("jrs.triggers.logic").equalsIgnoreCase("OR"))
					{
						lo = new TriggerLaunchableObj(props);
					}
					else
					{
						return runTask(props);	
					}
                    break;
                }
                    
				//once
				case 1:  
				{					
					if(!isTrigger)
					{
						// The six ints are used in Calendar.set order (year, month, day, hour,
						// minute, second), so the month follows Calendar's zero-based convention.
						// The time is interpreted in jrs.timezone when it is given, otherwise in
						// the server's default zone.
						int[] exeTimes = SchdTools.getExeTime(props);
						String timezone = (String)props.get("jrs.timezone");
						GregorianCalendar aGC = (timezone != null && timezone.trim().length() > 0) ? new GregorianCalendar(TimeZone.getTimeZone(timezone)) : new GregorianCalendar();
						
						aGC.set(exeTimes[0], exeTimes[1], exeTimes[2], exeTimes[3], exeTimes[4], exeTimes[5]);
						long lDate = aGC.getTime().getTime();
						// The flag is true only when jrs.ileie parses to exactly 1.
						boolean ileie = CSUtil.parseInt((String)props.get("jrs.ileie")) == 1;
						lo = new TimeLaunchableObj(props, 
							new ExeTimeInfo(lDate, (String) props.get("jrs.timezone"), retryTime, ileie));					
					}
					else
					{
						lo = new TriggerLaunchableObj(props);
					}
						
				}
				break;
				
				//repeated
				case 8: 
				{
					if(!isTrigger)
					{
						Schedule sch = new Schedule((String)props.get("jrs.timezone"));
						// setSchedule returns an error message, or null on success. An error
						// leaves lo null, and the message is put into the exception thrown below
						// instead of the whole property dump.
						errorMsg = sch.setSchedule(props);	
						if(errorMsg == null)
						{
							lo = new RepeatLaunchableObj(props, sch);
						}
					}
					else
					{
						lo = new TriggerLaunchableObj(props);
					}
				}	
				break;
			}//switch
			
			if(lo == null)												
			{
				if(errorMsg == null)
					throw new Exception(JCliResource.getMessage("CS_ERR_56") + "! " +props);	
				else
					throw new Exception(JCliResource.getMessage("CS_ERR_56") + "! " +errorMsg);
			}
			// The owner is set on the object after it is built, because none of the constructors
			// above take it.
			lo.setUid(uid);

			// A null id is returned when the scheduler refuses the object, even though
			// submit(TimeLaunchableObj) has still saved state.
			if(lo != null && submit(lo))
				reportID = lo.getTaskId();

		}	
		catch(Exception ex)
		{
			ServiceLogger.logError(ex);
			JDebug.WARNING(ex);			
			throw ex;
		}

		return reportID; 
	}


	public String runTask(Properties props)
	{
		String r = null;
		try
		{
			// Runs the task right away. Failures are only logged, and the method then returns null
			// instead of an id.
			r = taskManager.runTask(null, props);
		}
		catch(Exception ex)
		{
			ServiceLogger.logError(ex);
		}
		return r;
	}

	public boolean cancelTask(TimeLaunchableObj obj)
	{
		try
		{
			// Stops the currently running execution of this task. It returns false if the task
			// manager throws.
			return taskManager.stopActiveTask(obj.getTaskId());
		}
		catch(Exception e)
		{
			ServiceLogger.logError(e);
		}
		return false;
	}


	/**
	 * Synchronized with the other methods that change the registry, so the removal and re-add of
	 * one id cannot interleave with another change.
	 */
	public synchronized boolean submit(TimeLaunchableObj obj)
				throws Exception
	{
		boolean success = false;
		if(obj ==null)
			return success;
		
	  //check exectime
		if(obj instanceof TimeLaunchable && !(obj instanceof Repeatable))
		{
			if(obj.isExeTimeExpired())
			{
				GregorianCalendar gc = obj.getGC();
				throw new Exception(CSUtil.toDateTimeString(gc.getTime(), gc.getTimeZone().getID()) + " expired!");
			}
		}

		// Any earlier entry with the same id is cleared from the scheduler and the controller, and
		// its parameter file is deleted, before the new object is registered.
		removeTaskEntry(obj.getTaskId());

		// Trigger tasks are never put into the time scheduler; they are only registered with the
		// controller, where trigger events are expected to start them.
		if(obj instanceof TriggerLaunchableObj)
		{
			success = true;
		}
		else success = scheduler.addLaunchableObj(obj);

		// The controller learns about the task only if the scheduler accepted it, so a refused
		// task cannot be listed or saved.
		if(success)
		{
			ScheduledTask stask =  new ScheduledTaskImpl(obj);
		 	scheduleController.addTask(stask);
		}

		// Persistence happens whether or not the task was accepted: either asynchronously through
		// the commit runner or as a direct save on this thread.
		if (ServerEnv.isCommitInThread())
		{	
			commitRunner.notifyCommit();
		}
		else saveSchedules();

		return success;
	}
	
	private void removeTaskEntry(String taskId) throws Exception
	{
		if(taskId != null)
		{
			// A missing task still leads to the controller lookup and delTask below; only the
			// scheduler and parameter-file steps are skipped.
			TimeLaunchableObj aSchedReport = getTask(taskId);
			if(aSchedReport != null)
			{
				TimeLaunchableObj launchableObj = aSchedReport;
				scheduler.removeLaunchableObj(launchableObj);
				String paramFile = launchableObj.getParamFile();
				ParameterFileManager.getInstance().delete(paramFile);
			}
			ScheduledTask stask =  scheduleController.getTask(taskId);
			
			scheduleController.delTask(stask);
		}
	}
	
	/**
	* Gets all data for a scheduled report by its ID.
	* @param
		  	taskId, scheduled task id
	* @return Properties or null if not found.
	*/
	public Properties getScheduledTask(String taskId)	
	{
		Properties result = null;
		
		TimeLaunchableObj scheduledObj = getTask(taskId);
		if (scheduledObj != null)
			result = SchdTools.toProperties(scheduledObj);
		return result;
	}

	/** Gets a vector of properties for all scheduled reports .
	  @return Vector of properties, or empty.
	*/
	public Vector getScheduledTasks()
	{
		Vector taskvec = new Vector();

		for(Iterator it = scheduleController.getAllTasks().iterator(); it.hasNext();)
		{
			ScheduledTask stask = (ScheduledTask)it.next();
			TimeLaunchableObj obj = stask.getTimeLaunchableObj();

			// Internal housekeeping tasks are hidden by their jrs.task_class name; see
			// isInternalTaskIntf.
			if(isInternalTaskIntf(obj.getTask()))
				continue;

			Properties props =  SchdTools.toProperties(obj);
			taskvec.addElement(props);
		}
		return taskvec;
	}

	/** Gets a vector of properties for all scheduled tasks except the internal ones.
	@param uid, user name.
	@return Vector of properties, or empty.
	*/
	public Vector getScheduledTasksBindTrigger(String uid)
	{
		Vector taskvec = new Vector();
		// Lists the tasks of every user, applying the same internal-task filter as
		// getScheduledTasks.
		for(Iterator it = scheduleController.getAllTasks().iterator(); it.hasNext();)
		{
			ScheduledTask stask = (ScheduledTask)it.next();
			TimeLaunchableObj obj = stask.getTimeLaunchableObj();
			
			if(isInternalTaskIntf(obj.getTask()))
				continue;
				
			Properties props =  SchdTools.toProperties(obj);
			taskvec.addElement(props);
		}
		return taskvec;
	}

	/** Gets a vector of properties for all scheduled reports submitted
		by the specified user name.
	@param

		user, user name.
	  @return Vector
		list of properties
	@throws RemoteException.
	*/
	public Vector getScheduledTasksByUser(String uid) throws RemoteException
	{
		Vector taskvec = new Vector();
		
		for(Iterator it = scheduleController.getAllTasks().iterator(); it.hasNext();)
		{	
			ScheduledTask stask = (ScheduledTask)it.next();
			TimeLaunchableObj obj = stask.getTimeLaunchableObj();

			// Owners are matched without regard to case. Admin users see every task, and
			// isAdminUser is called again for each task.
			if(uid.equalsIgnoreCase(obj.getUid()) || resourceManager.isAdminUser(uid))
			{
				Properties props = obj.getTask();
				// The nested jrs.schd_props table is taken from the stored task's live properties,
				// and a jrs.schd_props key inside it is removed, so this changes the task in
				// place.
				Properties p = (Properties)props.get("jrs.schd_props");
				if(p != null)
					p.remove("jrs.schd_props");
				
				if(isInternalTaskIntf(props))
					continue;

				// The returned entry comes from SchdTools.toProperties, not from the live
				// properties read above.
				props =  SchdTools.toProperties(obj);
				taskvec.addElement(props);
			}
		}
		return taskvec;
	}
	
	public boolean stopActiveScheduledTask(String taskId)
	{
		return taskManager.stopActiveTask(taskId);
	}
	
	public boolean stopActiveScheduledTaskByUser(String taskId, String uid)
	{
		return taskManager.stopActiveTaskByUser(taskId, uid);
	}
	
	/** Gets a vector of JRActiveTaskRecords for all active scheduled tasks 
	  @return Vector of JRActiveTaskRecords 
	*/
	public Vector getActiveScheduledTasks()
	{
		Vector taskvec = new Vector();
		// Builds one JRActiveTaskRecord for each running launchable whose task is a CustomTask;
		// all other running tasks are left out.
		Vector vaTasks = CSUtil.toVector(taskManager.getAll());		
		if(vaTasks != null)
		{
			Object launchableObj = null;
			int count = vaTasks.size();
			LaunchableObj aLaunchableObj = null;
			JRActiveTaskRecord ataskRecord = null;
			Date startTime = null;
			
			for(int i=0;i<count;	i++)
			{
				aLaunchableObj = (LaunchableObj)vaTasks.elementAt(i);
				launchableObj = null;
				
				TaskIntf task = aLaunchableObj.getTask();
				if (task instanceof CustomTask)
				{
					String engineMsgs = null;
					String catalog = null;
					String report =  null;
					String taskType =  null;
					String paramFile = null;
					String taskName = null;
					final StringBuffer reportSheetsBf = new StringBuffer();
					
					// Report tasks list the display names of their running report sheets joined
					// with commas. If there is no sheet enumeration, the report name is used
					// instead.
					if (task instanceof RunRptTaskRoot)
					{
						engineMsgs = ((RunRptTaskRoot)task).getEngMsgs();
						catalog = ((RunRptTaskRoot)task).getCatalog();
						report = ((RunRptTaskRoot)task).getReport();
						//produce display names
						Enumeration reportSheetsEnu = ((RunRptTaskRoot)task).getRunningReportSheets().getAllReportSheets();
						if(reportSheetsEnu != null)
						{
							while(reportSheetsEnu.hasMoreElements())
							{
								reportSheetsBf.append(((RunRptTaskRoot)task).getRunningReportSheets().getReportSheetDisplayName((String)reportSheetsEnu.nextElement()));
								if(reportSheetsEnu.hasMoreElements())
								{
									reportSheetsBf.append(",");
								}
							}
						}
						else
						{
							reportSheetsBf.append(report);
						}
						
						taskType =  ((RunRptTaskRoot)task).getPublishType();
						paramFile =  ((RunRptTaskRoot)task).getParamFile();
						final String tempDir = resourceManager.getHistDir();
						// Parameter paths are shown relative to the history directory. For
						// example, with a history directory of "/h/", "/h/a.param" becomes
						// "a.param". The cut uses the directory's length, so it assumes the
						// directory is the path's prefix.
						if(paramFile != null && paramFile.indexOf(tempDir) >= 0)
							paramFile = paramFile.substring(tempDir.length());
						taskName = ((RunRptTaskRoot)task).getTaskName();
					}
					String taskClass = task.getClass().getName();
					
					// A user task proxy replaces the class name and details with those of the
					// wrapped user task; its engine messages and sheet list stay empty.
					if(task instanceof UserTaskProxy)
					{
						UserTaskProxy userTaskProxy = (UserTaskProxy)task;
						taskClass = userTaskProxy.getTaskClass();
						taskName = userTaskProxy.getTaskName();
						catalog = userTaskProxy.getCatalog();
						report = userTaskProxy.getReport();
						taskType =  userTaskProxy.getPublishType();
						paramFile =  userTaskProxy.getParamFile();
						final String tempDir = resourceManager.getHistDir();
						if(paramFile != null && paramFile.indexOf(tempDir) >= 0)
							paramFile = paramFile.substring(tempDir.length());
					}
				
					startTime = new Date(aLaunchableObj.getStartTime());
					ataskRecord = new JRActiveTaskRecord(startTime,	
									engineMsgs, 
									aLaunchableObj.getUid(), 
									task.getId(), 
									taskClass,
									aLaunchableObj.getLaunchType(),
									catalog,
									report,
									paramFile,
									taskType,
									taskName,
									reportSheetsBf.toString());
					
					//add trigger				
					String strTriggerProp = (String)task.getValue("jrs.triggers");
					// Trigger text and trigger logic are attached only when they are not blank.
					if(strTriggerProp != null && strTriggerProp.trim().length() > 0)
					{
						ataskRecord.setTrigger(strTriggerProp);

					}
					
					//add trigger's logic
					String strTLogic = (String)task.getValue("jrs.triggers.logic");
					
					if(strTLogic != null && strTLogic.trim().length() > 0)
					{
						ataskRecord.setLogicOfConditions(strTLogic);
					}
					
					launchableObj = ataskRecord;
					taskvec.addElement(launchableObj);
				}	
			}//for
		}
		return taskvec;
	}
	
	/** Gets a vector of JRActiveTaskRecords for all active scheduled tasks of the Specified user 
	@param 
		user, (user name)
	  
	@return Vector of JRActiveTaskRecords 
	*/
	public Vector getActiveScheduledTasksByUser(String user)
	{
		Vector taskvec = new Vector();
		Vector vaTasks = CSUtil.toVector(taskManager.getAll());		
		if(vaTasks != null)
		{
			Object launchableObj = null;
			Date startTime = null;
			int count = vaTasks.size();
			LaunchableObj aLaunchableObj = null;
			JRActiveTaskRecord ataskRecord = null;

			for(int i=0;i<count;	i++)
			{
				aLaunchableObj = (LaunchableObj)vaTasks.elementAt(i);
				
				// Owners are matched without regard to case, and admin users see every running
				// task.
				if(user.equalsIgnoreCase(aLaunchableObj.getUid()) || resourceManager.isAdminUser(user))
				{
				launchableObj = null;
				
				TaskIntf task = aLaunchableObj.getTask();
				// Unlike getActiveScheduledTasks, a UserTaskProxy is listed here even if it is not
				// a CustomTask.
				if ((task instanceof CustomTask) || (task instanceof UserTaskProxy))
				{
					String engineMsgs = null;
					String catalog = null;
					String report =  null;
					String taskType =  null;
						String paramFile = null;
						String taskName = null;
						final StringBuffer reportSheetsBf = new StringBuffer();
						
					if (task instanceof RunRptTaskRoot)
					{
						engineMsgs = ((RunRptTaskRoot)task).getEngMsgs();
						taskName = ((RunRptTaskRoot)task).getTaskName();
						catalog = ((RunRptTaskRoot)task).getCatalog();
						report = ((RunRptTaskRoot)task).getReport();
						Enumeration reportSheetsEnu = ((RunRptTaskRoot)task).getRunningReportSheets().getAllReportSheets();
						if(reportSheetsEnu != null)
						{
							while(reportSheetsEnu.hasMoreElements())
							{
								reportSheetsBf.append(((RunRptTaskRoot)task).getRunningReportSheets().getReportSheetDisplayName((String)reportSheetsEnu.nextElement()));
								if(reportSheetsEnu.hasMoreElements())
								{
									reportSheetsBf.append(",");
								}
							}
						}
						else
						{
							reportSheetsBf.append(report);
						}
						
						taskType =  ((RunRptTaskRoot)task).getPublishType();
						paramFile =  ((RunRptTaskRoot)task).getParamFile();
						final String tempDir = resourceManager.getHistDir();
						if(paramFile != null && paramFile.indexOf(tempDir) >= 0)
							paramFile = paramFile.substring(tempDir.length());
					}
						
						String taskClass = task.getClass().getName();
					if(task instanceof UserTaskProxy)
					{
						UserTaskProxy userTaskProxy = (UserTaskProxy)task;
						taskClass = userTaskProxy.getTaskClass();
						taskName = userTaskProxy.getTaskName();
						catalog = userTaskProxy.getCatalog();
						report = userTaskProxy.getReport();
						taskType =  userTaskProxy.getPublishType();
						paramFile =  userTaskProxy.getParamFile();
						final String tempDir = resourceManager.getHistDir();
						if(paramFile != null && paramFile.indexOf(tempDir) >= 0)
							paramFile = paramFile.substring(tempDir.length());
					}
					startTime = new Date(aLaunchableObj.getStartTime());
					ataskRecord = new JRActiveTaskRecord(startTime,	
										engineMsgs, 
										aLaunchableObj.getUid(), 
										task.getId(), 
										taskClass,
										aLaunchableObj.getLaunchType(),
										catalog,
											report,
											paramFile,
											taskType,
											taskName,
											reportSheetsBf.toString());
					
					//add trigger				
					String strTriggerProp = (String)task.getValue("jrs.triggers");
					if(strTriggerProp != null && strTriggerProp.trim().length() > 0)
					{
						ataskRecord.setTrigger(strTriggerProp);
					}
					
					//add trigger's logic
					String strTLogic = (String)task.getValue("jrs.triggers.logic");
					if(strTLogic != null && strTLogic.trim().length() > 0)
					{
						ataskRecord.setLogicOfConditions(strTLogic);
					}

					launchableObj = ataskRecord;
					taskvec.addElement(launchableObj);
				}
				}	
			}//for
		}
		return taskvec;
	}
	

	/** Enables all the scheduled tasks whose id are specified with taskIds
	@param 
		taskIds, id of tasks for enabling
			uid, user id
	  @return String, error message
	*/
	public String enableSchedules(String[] taskIds, String uid)
	{
		String error = JSvrResource.getMessage("SLT_PG_209");
		StringBuffer sb = new StringBuffer();
		
		String action = "jrs.enable_schedule";
		// A null or empty id array returns the SLT_PG_209 message; otherwise the result is one
		// CRLF-terminated line per problem task.
		if(taskIds != null && taskIds.length != 0) 
		{
			int length = taskIds.length;
			for(int i=0; i<length; i++)
			{
				TimeLaunchableObj task = getTask(taskIds[i]);
							
				if(task != null)
				{	
					TimeLaunchableObj temp = task;
					// An execution time in the past is reported, but enabling is still attempted;
					// enableScheduledTask then removes such a non-trigger task and returns true.
					if (temp.getExeTime() < System.currentTimeMillis())
					{
						sb.append(taskIds[i]).append("--").append(JSvrResource.getMessage("SLT_PG_385")).append("\r\n");
					}
				
					try
					{
						Properties prop = SchdTools.toProperties(task);
						prop.remove("jrs.task_id");
						
						String targetReport = (String)prop.get("jrs.report");
						//check permission

						if(targetReport == null || hasPermission(task.getUid(), realm, uid, targetReport, -1, action))
						{
							// enableScheduledTask returns false when the task is gone or already
							// enabled.
							if(enableScheduledTask(taskIds[i]) == false)
							{
								if(prop.get("jrs.is_enabled") != "true")
									sb.append(taskIds[i]).append("--").append(JSvrResource.getMessage("SLT_PG_213")).append("\r\n");
							}
						}
						else if(prop.get("jrs.is_enabled") != "true")
							sb.append(taskIds[i]).append("--").append(JSvrResource.getMessage("SLT_PG_213")).append("\r\n");
					}
					catch(Throwable e)
					{
						ServiceLogger.logError(e);
						JDebug.WARNING(e);
					}
				}	
			}//for

			// An empty buffer means no task produced a message, and the SLT_PG_222 text is
			// returned.
			if(sb.length()==0)
				sb.append(JSvrResource.getMessage("SLT_PG_222")); //all update
			return sb.toString();
		}
		else
			return error;
	}
	
	/** Disables all the scheduled tasks whose id are specified with taskIds
	@param 
		taskIds, id of tasks for disable
			uid, user id
	  @return String, error message
	*/
	public String disableSchedules(String[] taskIds, String uid)
	{
		String error = JSvrResource.getMessage("SLT_PG_209");
		String rtn = null;
		
		String action = "jrs.disable_schedule";
		// Same flow as enableSchedules, except messages build up in a String that starts as null,
		// and SLT_PG_223 is returned when nothing was reported.
		if(taskIds != null && taskIds.length != 0) //msg to user
		{
			int length = taskIds.length;
			for(int i=0; i<length; i++)
			{
				TimeLaunchableObj task = getTask(taskIds[i]);
								
				if(task != null)
				{	
					try
					{
						Properties prop = SchdTools.toProperties(task);
						prop.remove("jrs.task_id");
						
						String targetReport = (String)prop.get("jrs.report");
						//check permission

						if(targetReport == null || hasPermission(task.getUid(), realm, uid, targetReport, -1, action))
						{
							// disableScheduledTask returns false when the task is gone or already
							// disabled.
							if(disableScheduledTask(taskIds[i]) == false)
							{
								if(rtn == null)
								{
									if(prop.get("jrs.is_enabled") != "false")
										rtn = taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
								}
								else
								{
									if(prop.get("jrs.is_enabled") != "false")
										rtn = rtn + taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
								}
							}
						}
						else
						{
							if(rtn == null)
							{
								if(prop.get("jrs.is_enabled") != "false")
									rtn = taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
							}
							else
							{
								if(prop.get("jrs.is_enabled") != "false")
									rtn = rtn + taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
							}
						}
					}
					catch(Throwable e)
					{
						ServiceLogger.logError(e);
						JDebug.WARNING(e);
					}
				}	
			}//for

			if(rtn == null)
				rtn = JSvrResource.getMessage("SLT_PG_223"); //all update
			return rtn;
		}
		else
			return error;
	}

	/**
	 * Decides whether a task loaded at startup missed a run while the server was down. Disabled
	 * tasks never count, and any exception is logged and counts as not missed.
	 */
	private boolean isMissedRun(TimeLaunchableObj task, long now)
	{	
		try 
		{
			if(!task.isEnabled())
				return false;
				
			if(!(task instanceof RepeatLaunchableObj))
			{
				// A one-shot task counts as missed when its time has passed and it is not flagged
				// to launch anyway; flagged tasks are fired by loadSchedules instead.
				if(task.isExeTimeExpired() && !task.isLaunchEvenIfExpired())
					return true;
				return false;
			}
			
			RepeatLaunchableObj o = (RepeatLaunchableObj)task;
			Schedulable schd = o.getSchedule();						
			// A repeating task's reference point is its last recorded execution, falling back to
			// its submit time; with neither available, nothing is reported as missed.
			long lastSuccess = dataService.getSchdLastExeTimeTable().getLastExeTime(task.getTaskId(), -1L);
			if(lastSuccess < 0)
			{	
				String submitTime = (String)task.getTask().get("jrs.submit_time");
				lastSuccess = CSUtil.parseLong(submitTime, -1);
				if(lastSuccess < 0)
					return false;
			}
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTimeInMillis(lastSuccess);

			Date schedule = schd.getNextTime(gc);
			
			gc = new GregorianCalendar();
			gc.setTimeInMillis(now);
			// The run is missed when the next scheduled time after the reference point lies before
			// now. For example, a daily 08:00 task last run at 08:00 the day before, checked at
			// 09:00, has its next time at 08:00 today, which is before now, so it counts as
			// missed.
			boolean isMissed = schedule.before(gc.getTime());
			if(isMissed)
				return true;
		} 
		catch(Exception e)
		{
			ServiceLogger.logError(e);
			JDebug.WARNING(e);
		}

		return false;
	}


	/**
	 * Rebuilds the registry from disk. For each file set, .tsk and _int.tsk lines fill trefs with
	 * task properties keyed by id, then the .sch file's launch entries are resolved against trefs
	 * to create launchable objects.
	 */
	public synchronized void loadSchedules() throws Exception
	{	
		Hashtable trefs = new Hashtable();
		long now = System.currentTimeMillis();
		
		String path = null;


		String dir = realmDir;
		if(!dir.endsWith(CSUtil.fileSep))
			dir +=CSUtil.fileSep;
		String reportsPath = dir + realm  + CSUtil.fileSep + realm;

		
		// The number of numbered file sets comes from AccessSchedule. A count of 0 still reads the
		// base set, so sum 3 reads realm, realm1 and realm2.
		int sum = new AccessSchedule(reportsPath).loadSum();
		if(sum==0)
		{
			sum += 1;
		}
		for(int i=0; i<sum; i++)
		{	
			if(i==0)
			{
				path = reportsPath;
			}
			else path = reportsPath + String.valueOf(i);
		
		String jsFile = path + ".tsk";
		File f = new File(jsFile);
		
		String bakFile = jsFile + ".bak";
		File fBak = new File(bakFile);

		boolean changed = false;
		boolean found = false;

		if(f.exists())
		{
			try
			{
				BufferedReader fr = new BufferedReader(new FileReader(f.getCanonicalPath()));
				String line = null;
				Properties p =null;
				while(null!=(line=fr.readLine()))
				{
					try 
					{
						p = CSUtil.parseQuery(line);
						String paramFile = (String)p.get("jrs.param_file");
						if(paramFile != null)
						{
							// The stored parameter file path is rebased onto the current history
							// directory; only its file name is kept.
							p.put("jrs.param_file", getResourceManager().getHistDir() + CSUtil.getFileNameOnly(paramFile));
						}
						String tid = (String) p.get("jrs.task_id");
						if(tid != null)
						{
							// Lines without a task id are skipped, and a later line with the same
							// id replaces the earlier one.
							trefs.put(tid, p);
							found=true;
						}
					} 
					catch(Throwable e)
					{
						ServiceLogger.logError(e);
						JDebug.WARNING(e);
					}
				}
				fr.close();
				// changed is never set to true, so a backup is refreshed whenever at least one
				// task was read. The old backup is deleted first so the copy replaces it.
				if(!changed && found)
				{
					fBak.delete();
					SchdTools.copyFile(f, fBak);	
				}
			} 
			catch(Throwable e)
			{
				ServiceLogger.logError(e);
				JDebug.WARNING(e);
			}
		}

		// Internal task properties go into the same trefs table; their parameter paths are not
		// rebased.
		jsFile = path +"_int.tsk";
		f = new File(jsFile);
		
		bakFile = jsFile + ".bak";
		fBak = new File(bakFile);

		changed = false;
		found = false;

		if(f.exists())
		{
			try
			{
				BufferedReader fr = new BufferedReader(new FileReader(f.getCanonicalPath()));
				String line = null;
				Properties p =null;
				while(null!=(line=fr.readLine()))
				{
					try 
					{
						p = CSUtil.parseQuery(line);
						String tid = (String) p.get("jrs.task_id");
						if(tid != null)
						{
							trefs.put(tid, p);
							found =true;
						}
					} 
					catch(Throwable e)
					{
						ServiceLogger.logError(e);
						JDebug.WARNING(e);
					}
				}
				fr.close();
				if(!changed && found)
				{
					fBak.delete();
					SchdTools.copyFile(f, fBak);	
				}
			} 
			catch(Throwable e)
			{
				ServiceLogger.logError(e);
				JDebug.WARNING(e);
			}
		}

		jsFile = path + ".sch";
		f = new File(jsFile);
		
		bakFile = jsFile + ".bak";
		fBak = new File(bakFile);

		changed = false;
		found = false;

		//compatibility with old unused schd file
		if(f.exists())
		{
			// The .sch format depends on whether the base realm .idx file exists. This uses the
			// unnumbered path even for numbered sets.
			File gidxFile = new File(reportsPath + ".idx");
			if(!gidxFile.exists())//old release
			{		
				// In the older whole-file format, each JetLch child creates its launchable object
				// from trefs. Afterwards the file is renamed to .bak, so it is not read this way
				// again.
				JetSchds jss = JetSchds.loadFromFile(f.getCanonicalPath());

				if(jss != null)
				{
					Vector kids =jss.getChildren();

					ScheduledTask sr = null;
					JetObject jo = null;
					TimeLaunchableObj lo = null;

					for (int k = 0, size = kids.size(); k < size; ++k)
					{
						jo = (JetObject)kids.elementAt(k);
						if(jo instanceof JetLch)
						{
							lo = ((JetLch)jo).createLaunchableObj(trefs);

							if(lo != null)
							{
								// Every task loaded from the older format is enabled, whatever
								// state it was in when saved.
								lo.setEnabled(true);
								
								// if missed, run it if needed
								if(CSUtil.getBoolean((String)lo.getTask().get("jrs.rerun_missed_task"), false) && isMissedRun(lo, now))
								{
									// A missed run is replayed at once on a clone marked
									// jrs.is_task_missed. Repeating tasks then record now as their
									// last execution time, so the replay is not detected again.
									Properties p = (Properties)lo.getTask().clone();
									// mark the missed task to rerun
									p.put("jrs.is_task_missed", "true");
									runTask(p);
										if(lo instanceof RepeatLaunchableObj)
											((RepeatLaunchableObj)lo).setLastExeTime(System.currentTimeMillis());
								}
								
								// Trigger tasks only go back into the controller; the time
								// scheduler never holds them.
								if(lo instanceof TriggerLaunchableObj)
								{
									sr = new ScheduledTaskImpl(lo);
									scheduleController.addTask(sr);
									found = true;
								}
								else
								{
									if(lo instanceof RepeatLaunchableObj)
									{	
										// An expired repeating task moves to its next time. An
										// expired one-shot task flagged to launch anyway is
										// registered and fired right away. An expired one-shot
										// task without the flag is not registered, so the next
										// save drops it.
										if(lo.isExeTimeExpired())
											((RepeatLaunchableObj)lo).updateExeTime();
									}
									else if(lo.isExeTimeExpired() && lo.isLaunchEvenIfExpired())
									{
										ScheduledTaskImpl stask = new ScheduledTaskImpl(lo);

										scheduleController.addTask(stask);
										scheduleController.fireTaskTimeReady(stask.getTaskId());
									}

									//add lo in cache
									if(!lo.isExeTimeExpired())
									{
										// Only tasks whose time is still ahead go into the
										// scheduler.
										scheduler.addLaunchableObj(lo); 
										sr = new ScheduledTaskImpl(lo);
										scheduleController.addTask(sr);
									}

									found = true;
								}
							}//if
						}
					}//for
					jss.clearMem();
				}//if
				if(!changed && found)
				{	
					fBak.delete();
					f.renameTo(fBak);
				}
			}
			else //newly release
			{	
				try
				{
					BufferedReader fr = new BufferedReader(new FileReader(f.getCanonicalPath()));
					String line = null;
					Hashtable ht = null;
					String taskclass = null;
					Object obj = null;
					TimeLaunchableObj task = null;
					JetLch lc = null;
					
					while(null!=(line=fr.readLine()))
					{
						try
						{
							// In the line-based format, each line names a JetLch class that is
							// created through its no-argument constructor and initialised from
							// that line. A line whose class is not a JetLch is ignored.
							ht = CSUtil.parseQuery(line);
							taskclass = (String)ht.get("jrs.task_class");
							obj = null;
							if(taskclass != null)
							{	
								obj = Class.forName(taskclass.trim()).newInstance();
								if(obj instanceof JetLch)
								{	
									lc = (JetLch)obj;
									lc.init(ht);
									// From here on, the missed-run, trigger and expiry handling
									// matches the older format above, except that task enabled
									// state is not forced.
									task = lc.createLaunchableObj(trefs);
									if(task != null)
									{
										// if missed, run it if needed
										if(CSUtil.getBoolean((String)task.getTask().get("jrs.rerun_missed_task"), false) && isMissedRun(task, now))
										{
											Properties p1 = (Properties)task.getTask().clone();
											// mark the missed task to rerun
											p1.put("jrs.is_task_missed", "true");
											runTask(p1);
											if(task instanceof RepeatLaunchableObj)
												((RepeatLaunchableObj)task).setLastExeTime(System.currentTimeMillis());
										}
										
										if(task instanceof TriggerLaunchableObj)
										{
											ScheduledTask stask = new ScheduledTaskImpl(task);
								scheduleController.addTask(stask);
								found = true;
										}
										else
										{
											if(task instanceof RepeatLaunchableObj)
											{
												if(task.isExeTimeExpired())
												{
													((RepeatLaunchableObj)task).updateExeTime();
												}
											}
											else if(task.isExeTimeExpired() && task.isLaunchEvenIfExpired())
											{
												ScheduledTaskImpl stask = new ScheduledTaskImpl(task);

												scheduleController.addTask(stask);
												scheduleController.fireTaskTimeReady(stask.getTaskId());
											}
											if(!task.isExeTimeExpired())
											{
												scheduler.addLaunchableObj(task); 
												ScheduledTask stask = new ScheduledTaskImpl(task);
												scheduleController.addTask(stask);
												
											}

											found = true;
										}
									}
								}
							}
						}//try
						catch(Throwable e)
						{
							ServiceLogger.logError(e);
							JDebug.WARNING(e);
						}
					}
					fr.close();
					if(!changed && found)
					{
						fBak.delete();
						SchdTools.copyFile(f, fBak);					
					}
				}//try
				catch(Throwable e)
				{
					ServiceLogger.logError(e);
					JDebug.WARNING(e);
				}
			}
		}
		}
		
		// Pending tasks restored from the schedule folder: the first line of each *.act file is
		// parsed, forced to launch type 0 and submitted, so it runs immediately unless its
		// triggers hold it; the file is then deleted.
		if(ServerEnv.isRestoreFromFile())//restore tasks from folder
		{	
			String schPath = dir + realm + CSUtil.fileSep + "schedule" + CSUtil.fileSep;
			File fSchPath = new File(schPath);
			if(fSchPath.exists())
			{
				FilenameFilter filter = new WildcardMatcher("*.act", false);
				String[] actives = fSchPath.list(filter);
				String currentTask = null;
				BufferedReader fr = null;
				Properties p =null;
				for(int j=0; j<actives.length; j++)
				{
					fr = new BufferedReader(new FileReader(schPath+actives[j]));
					currentTask = fr.readLine();
					fr.close();
					p = CSUtil.parseQuery(currentTask);
					p.put("jrs.launch_type", String.valueOf(0));
					submit(p);
					//now remove the file
					(new File(schPath+actives[j])).delete();
				}
			}
		}
	}//~loadSchedules()


	/** Writes all the schedules to the schedule definition
		file on the disk.
	*/
	public synchronized void saveSchedules()
	{
		Vector references = new Vector(); 
	 	Vector objs = new Vector();
	 	ScheduledTask stask = null;
		JetLch lch = null;

		for(Iterator it = scheduleController.getAllTasks().iterator(); it.hasNext();)
		{	
			stask = (ScheduledTask)it.next();
			// createJetLaunchable fills references with the task properties it needs, and
			// AccessSchedule.save writes those alongside the launch entries.
			lch = stask.createJetLaunchable(references); 
			if(lch!= null)
				objs.add(lch);
		}

		String dir = realmDir;
		if(!dir.endsWith(CSUtil.fileSep))
			dir +=CSUtil.fileSep;
		String reportsPath = dir + realm + CSUtil.fileSep + realm;
		
		try
		{
			// Only a save that does not throw clears changedTaskIds. Errors are logged rather than
			// propagated, so callers such as stop() carry on.
			new AccessSchedule(reportsPath).save(references, objs, changedTaskIds);
			changedTaskIds.removeAllElements();
		}
		catch(Throwable e)
		{
			ServiceLogger.logError(e);
			JDebug.WARNING(e);
		}
	}

	public void commit()
	{
		// Callback for CommitRunner; it performs the same full save as the synchronous path.
		saveSchedules();
	}
	
	public Scheduler getScheduler()
	{
		return scheduler;
	}
	
	public void setLastSuccess(String taskId, boolean successful)
	{
		TimeLaunchableObj obj = getTask(taskId);
		// The success flag is kept only on repeating and trigger tasks. Any known id is marked
		// changed, but nothing is saved until the next commit.
		if(obj != null)
		{
			if(obj instanceof RepeatLaunchableObj)
				((RepeatLaunchableObj)obj).setSuccessful(successful);
			else if(obj instanceof TriggerLaunchableObj)
				((TriggerLaunchableObj)obj).setSuccessful(successful);

			if(!changedTaskIds.contains(taskId))
				changedTaskIds.addElement(taskId);
		}
	}

	public TimeLaunchableObj getTask(String taskId)
	{
		// Lookup goes through the controller registry, so tasks that are only in the scheduler are
		// not found.
		if(taskId == null)
			return null;

		TimeLaunchableObj lch = null;
		ScheduledTask stask = scheduleController.getTask(taskId);
		if(stask!= null)
			lch = stask.getTimeLaunchableObj();

		return lch;
	}

	public synchronized boolean removeScheduledTask(String taskId)
	{	
		TimeLaunchableObj lo = getTask(taskId);
		ScheduledTask stask =  scheduleController.getTask(taskId);
		
		// The controller entry is removed before the lookup result is checked, so this step
		// happens even for an unknown id.
		scheduleController.delTask(stask);

		if(lo != null && lo instanceof TimeLaunchableObj)
		{	
			// Trigger tasks have no scheduler entry to cancel.
			if((lo instanceof TriggerLaunchableObj) == false)
				getScheduler().cancel(lo);
			//save changes
			if(ServerEnv.isCommitInThread())
			{	
					commitRunner.notifyCommit();
			}
			else saveSchedules();
		
			try
			{
				// A failure to delete the parameter file is logged, and the removal still counts
				// as successful.
				ParameterFileManager.getInstance().delete(lo.getParamFile());
			}
			catch(RptServerException ex)
			{
				ServiceLogger.logError(ex);
			}
			return true;
		}
		else
			return false;
	}
	
	public String loadScheduledFromFile(String path)
	{
		String rtn = "";
		if(path == null || path.length() == 0)
			return JSvrResource.getMessage("SLT_PG_211");
		// Any extension is replaced with .sch, so "daily.txt" resolves to "daily.sch" under the
		// schedule path. getScheduleFile returns null for names that resolve outside that
		// directory.
		if(path.lastIndexOf(".")>=0)
			path = path.substring(0,path.lastIndexOf(".")); 
		
		File f = getScheduleFile(path + ".sch");
		if(f != null && f.exists())
		{
			try
			{
				BufferedReader fr = new BufferedReader(new FileReader(f.getCanonicalPath()));
				String line = null;
				Properties prop =null;
				String msg = null;
				while(null!=(line=fr.readLine()))
				{
					try 
					{
						prop = CSUtil.parseQuery(line);
						// The stored id is removed so each line is submitted as a new task instead
						// of replacing an existing one.
						prop.remove("jrs.task_id");
						line = CSUtil.makeNoHeadQuery(prop);
						
						msg = submit(line);
						// The success message is used when at least one line produced a non-blank
						// task id.
						if(msg != null && msg.trim().length() > 0)
							rtn = "All loaded";
					} 
					catch(Throwable e)
					{
						ServiceLogger.logError(e);
						JDebug.WARNING(e);
					}
				}
				fr.close();
			} 
			catch(Throwable e)
			{
				ServiceLogger.logError(e);
				JDebug.WARNING(e);
			}
		}
		
		String msg = null;
		if(rtn != null && rtn != "")
			msg = JSvrResource.getMessage("SLT_PG_214", path + ".sch");
		else
			msg = JSvrResource.getMessage("SLT_PG_211");
		
		return msg;
	}
	
	public String copySchedules(String[] taskIds, String uid)
	{
		String deny = null;
		String action = "jrs.submit_schedule";
		
		if(taskIds != null && taskIds.length != 0) //msg to user
		{
			int length = taskIds.length;
			for(int i=0; i<length; i++)
			{
				TimeLaunchableObj task = getTask(taskIds[i]);
								
				if(task != null)
				{	
					try
					{
						// A copy is made by resubmitting the task's properties without their id,
						// so submit creates a new task and the original is untouched.
						Properties props = SchdTools.toProperties(task);
						
						props.remove("jrs.task_id");

						String reportpath = (String)props.get("jrs.report");
						
						// A task without a report is copied without a check; otherwise
						// hasReportPermission decides, using the submit action.
						if(reportpath == null || hasReportPermission(task.getUid(), realm, uid, reportpath, action))
						{
							submit(CSUtil.makeNoHeadQuery(props));
						}
						else //no permission and can't submit
						{ 
							if(deny == null)
							{
								deny = taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
							}
							else
							{
								deny =deny + taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
							}
						}
					}
					catch(Throwable e)
					{
						if(deny == null)
						{
							deny = taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
						}
						else
						{
							deny =deny + taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
						}
						ServiceLogger.logError(e);
						JDebug.WARNING(e);
					}
				}	
			}//for

			if(deny == null)
					deny = JSvrResource.getMessage("SLT_PG_210"); //all added
			return deny;
		}
		else
			return JSvrResource.getMessage("SLT_PG_209");
	}
    
	public String saveScheduledToScriptFile(String[] taskIds)
	{
		String scheduled = null;
		
		if(taskIds == null || taskIds.length == 0)
			return JSvrResource.getMessage("SLT_PG_209");
			
		for(int i=0; i<taskIds.length; i++)
		{
				TimeLaunchableObj task = getTask(taskIds[i]);
				
				if(task == null)
					continue;
					
				if(scheduled == null)
				{
				
					// Each found task becomes one <task>...</task> row; unknown ids are skipped.
					// The result is null if none of the ids is found.
					scheduled = CSUtil.makeQueryToRow(SchdTools.toProperties(task), "<task>", "</task>");
				}
				else
				{
				
					scheduled = scheduled  + CSUtil.makeQueryToRow(SchdTools.toProperties(task), "<task>", "</task>");
				}
		}

		return scheduled;
		
	}
	
	public String saveScheduledToFile(String[] taskIds, String path, boolean isReplace)
	{
		String rtn = "";
		if(taskIds == null || taskIds.length == 0)
			return JSvrResource.getMessage("SLT_PG_209");
		if(path == null || path.length() == 0)	
			return JSvrResource.getMessage("SLT_PG_211");
		
		if(path.lastIndexOf(".")>=0)
			path = path.substring(0,path.lastIndexOf("."));
		File schFile = getScheduleFile(path + ".sch");
		if(schFile == null)
			return JSvrResource.getMessage("SLT_PG_211");
		
		try
		{
			// The .sch file is opened with append set to false, so any existing content is
			// overwritten.
			PrintWriter pw = new PrintWriter(new BufferedWriter(
												new FileWriter(schFile, false))); 
		
			int length = taskIds.length;
			TimeLaunchableObj aSchedReport = null;
			String qString = null;
			for(int i=0; i<length; i++)
			{
				aSchedReport = getTask(taskIds[i]);
				if(aSchedReport != null)
				{
					// Each task is written as one query line, the same format
					// loadScheduledFromFile reads back.
					qString = CSUtil.makeNoHeadQuery(SchdTools.toProperties(aSchedReport));
					if(qString!= null && qString.trim().length() != 0)
					{
						pw.println(qString);
					}
				}
			}//for
			
			pw.close();
		}
		catch(Throwable e)
		{
			ServiceLogger.logError(e);
			JDebug.WARNING(e);
		}
		
		return JSvrResource.getMessage("SLT_PG_212", path + ".sch");		
	}
	
	private boolean hasPermission(String uid, String realm, String user, String path, int security, String action) throws RemoteException
	{
		try
		{
			// If the path cannot be resolved for the user (any exception), permission falls back
			// to whether the user is the task owner. Otherwise the security adapter decides, with
			// the given security level and action.
			UserDataToolkit.getResourceManager(realm).getNodeByPath(path, user);
		}
		catch(Exception ex)
		{
			return uid.equals(user);
		}

		return  UserDataToolkit.securityAdapter.isPermissionOk(realm, user, path, security, action);
	}
	
	//judge user's permission for the action
	private boolean hasReportPermission(String uid, String realm, String user, String path, String action)
	{
		try
		{
			// Same fallback as hasPermission, but the decision comes from the HTTP server's
			// authenticator and takes no security level.
			UserDataToolkit.getResourceManager(realm).getNodeByPath(path, user);
		}
		catch(Exception ex)
		{
			return uid.equals(user);
		}
		return  HttpUtil.getHttpRptServer().getHttpUserSessionManager().getAuthenticator().isPermissionOk(realm, user, path, action);
	}
		
	public String deleteSchedules(String[] taskIds, String uid)
	{
		String rtn = null;
		String action = "jrs.del_schedule";
		
		if(taskIds == null || taskIds.length == 0)
		{
			return JSvrResource.getMessage("SLT_PG_209");
		}
		
		int length = taskIds.length;
		for(int i=0; i<length; i++)
		{
			TimeLaunchableObj task = getTask(taskIds[i]);
					
			if(task != null)
			{	
				try
				{
					Properties props = SchdTools.toProperties(task);
					
					props.remove("jrs.task_id");

					String reportpath = (String)props.get("jrs.report");
					
					// A task without a report is deleted without a check; otherwise the delete
					// action must be permitted. Denials, failed removals and exceptions each add
					// the id to the returned text.
					if(reportpath == null || hasReportPermission(task.getUid(), realm, uid, reportpath, action))
					{//delete the task
						if(removeScheduledTask(taskIds[i]) == false)
						{
							if(rtn == null)
							{
							rtn = taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
							}
							else
							{
								rtn =rtn + taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
							}
						}
					}
					else
					{//no permission and can't delete	
						if(rtn == null)
						{
							rtn = taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
						}
						else
						{
							rtn =rtn + taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
						}
					}
				}
				catch(Throwable e)
				{
					if(rtn == null)
					{
						rtn = taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
					}
					else
					{
						rtn =rtn + taskIds[i] + "\r\n" + JSvrResource.getMessage("SLT_PG_213") + "\r\n";
					}
					ServiceLogger.logError(e);
					JDebug.WARNING(e);
				}
			}	
		}//for

		if(rtn == null)
			rtn = JSvrResource.getMessage("SLT_PG_215"); //deleted
		return rtn;
	}//~deleteSchedules()

	public CommitRunner getCommitRunner()
	{
		return commitRunner;
	}

	public boolean isInternalTaskIntf(Properties p)
	{
		String cname = (String)p.get("jrs.task_class");
		if(cname == null || cname.trim().length() == 0)
			return false;
			
		// A class is internal only if its name exactly matches one of these six names; a missing
		// or blank class name is not internal.
		if(cname.equals("jet.server.schedule.SLDAPSynchronizeTask") ||
			cname.equals("jet.server.schedule.DelExpiredTempFilesTask") ||
			cname.equals("jet.server.schedule.DelTempFileTask") ||
			cname.equals("jet.server.schedule.InternalStorableTask")	||
			cname.equals("jet.server.schedule.InternalTask")	||
			cname.equals("jet.server.db.DeleteVersionTask"))
		{
			return true;
		}
		
		return false;
	}
	
	public boolean isUserTaskIntf(Properties p)
	{
		String cname = (String)p.get("jrs.task_class");
		if(cname == null || cname.trim().length() == 0)
			return false;
			
		try 
		{
			// Tests the type by creating an instance through the no-argument constructor. Any
			// failure to load or construct the class results in false.
			Class taskClass = Class.forName(cname.trim());
			Object customTask = taskClass.newInstance();
           		if(customTask instanceof UserTask)
           			return true;
           		else 
           			return false;
		} 
		catch(Exception e)
		{
			return false;
		}
	}
	
	public synchronized boolean enableScheduledTask(String taskId)
	{
		TimeLaunchableObj lo = getTask(taskId);
		if(lo == null)
			return false;
		
		//check if the exetime of a non-trigger task is expired
		if(!(lo instanceof TriggerLaunchableObj))
		{
			// A non-trigger task whose time has passed is removed and reported as successfully
			// handled rather than enabled.
			if(lo.getExeTime() < System.currentTimeMillis())
			{
				removeScheduledTask(taskId);
				return true;
			} 
		}
						
		//check if the taskid is enabled
		if(lo.isEnabled())
			return false;

		if(!changedTaskIds.contains(taskId))
			changedTaskIds.addElement(taskId);

		if(lo != null && lo instanceof TimeLaunchableObj)
		{	

			// The flag is set before the scheduler resumes the task, and the change is then
			// persisted the same way submit persists.
			lo.setEnabled(true);
			if((lo instanceof TriggerLaunchableObj) == false)
				scheduler.continueLaunch(lo);
			
			//save changes
			if(ServerEnv.isCommitInThread())
			{	
				commitRunner.notifyCommit();
			}
			else saveSchedules();

			return true;
		}
		else
			return false;
	}
	
	public synchronized boolean disableScheduledTask(String taskId)
	{	
		TimeLaunchableObj lo = getTask(taskId);
		if(lo == null)
			return false;
		
		//check if the taskid is enabled
		if(lo.isEnabled() == false)
			return false;

		if(!changedTaskIds.contains(taskId))
			changedTaskIds.addElement(taskId);

		if(lo != null && lo instanceof TimeLaunchableObj)
		{	
			lo.setEnabled(false);
			
		// Trigger tasks only have the enabled flag changed; timed tasks are also halted in the
		// scheduler.
		if((lo instanceof TriggerLaunchableObj) == false)
			scheduler.stopLaunch(lo);
			
			//save changes
			if(ServerEnv.isCommitInThread())
			{	
				commitRunner.notifyCommit();
			}
			else saveSchedules();
		
			return true;
		}
		else
			return false;
	}
	
	/** Gets the script file List.
	*@return String[], the names of all the script files without extension.
	*@throws RemoteException if an internal error has occurred
	*/
	public synchronized String[] getScriptsList() throws RemoteException
	{
		String []filterList = null;
		String []retList = null;
		File f = new File(resourceManager.getSchedulePath());
		filterList = f.list(filter(".script"));
		retList = new String[filterList.length];
		for(int j=0; j<retList.length; j++)
		{
			// The name is cut at the first ".script", so "weekly.script" becomes "weekly".
			retList[j] = filterList[j].substring(0, filterList[j].indexOf(".script"));
		}//for
		return retList;
	}


	/** Gets the script file data.
	*@param String path, script file path 
	*@return String, script content.
	*@throws RemoteException if an internal error has occurred
	*/
	public synchronized String loadScriptFromFile(String path) throws RemoteException
	{
		// An empty or out-of-directory path makes getScheduleFile return null, which becomes a
		// RemoteException here.
		File scriptFile = getScheduleFile(path + ".script");
		if(scriptFile == null)
			throw new RemoteException("Invalid script path: " + path);
		return CSUtil.readStringFromFile(scriptFile);
	}//~loadScriptFromFile

	/**
	* save the script data to the folder
	* @param String query, script data
		* @param String path, script path
	* @return boolean success
	* @throws RemoteException if an internal error has occurred
	*/
	public synchronized boolean saveScriptToFile(String query, String path) throws RemoteException
	{
		File scriptFile = getScheduleFile(path + ".script");
		if(scriptFile == null)
			return false;
		// A path outside the schedule directory is refused with false before anything is written.
		return CSUtil.writeStringToFile(query, scriptFile);
	}//~saveScriptToFile()
	
	/**
	* Deletes a script file from the script server file sub-directory.
	* @param String path, script path
	* @throws RemoteException if an internal error has occurred
	*/
	public synchronized void delScriptFile(String path) throws RemoteException
	{
		File delFile = getScheduleFile(path + ".script");
		// Paths outside the schedule directory, or files that do not exist, are ignored without an
		// error.
		if(delFile == null || !delFile.exists())
			return;
		delFile.delete();
	}//~delScriptFile()
	
	/**
	* Determines if a scrpit file with the specified name does exist.
	* @param String path, script path
	* @return boolean, returns true if the specified element exists, otherwise returns false.
	* @throws RemoteException if an internal error has occurred
	*/
	public synchronized boolean isScriptFileExist(String path) throws RemoteException
	{
		File delFile = getScheduleFile(path + ".script");
		return delFile != null && delFile.exists();
	}//~isScriptFileExist()

	private File getScheduleFile(String name)
	{
		String base = resourceManager.getSchedulePath();
		// The name is appended directly to the base path, so the base must end with a separator
		// for the file to land inside it.
		File f = new File(base + name);
		try
		{
			String basePath = new File(base.length() == 0 ? "." : base).getCanonicalPath();
			if(!basePath.endsWith(File.separator))
				basePath += File.separator;
			// A file is accepted only if its canonical path lies under the canonical base
			// directory plus a separator. For example, with base "/s/", "../x.sch" resolves to
			// "/x.sch" and yields null; an empty base means the current directory.
			return f.getCanonicalPath().startsWith(basePath) ? f : null;
		}
		catch(IOException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}
	
	private static FilenameFilter filter(final String suffix)
	{
		return new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				// Only the last path element of the listed name is compared with the suffix.
				return new File(name).getName().endsWith(suffix);
			}
		};
	}
	
	public Properties[] parseScripts(String script) throws RemoteException,RptServerException
	{
		// ScriptFileSubmit parses the script text, and each of its results is cast to Properties,
		// one entry per task in the script.
		Object[] objs = new ScriptFileSubmit(script).getResults().toArray();
		Properties[] propses = null;
		if(objs!=null)
		{
			propses = new Properties[objs.length];
			for(int i=0;i<objs.length;i++)
			{
				propses[i] = (Properties) objs[i];
			}
		}
		return propses;
		
	}
	
	public String exportScripts(String uid,String[] taskIds) throws RemoteException,RptServerException
	{
		String scheduled_scripts = "";
		
		if(taskIds == null || taskIds.length == 0)
			return JSvrResource.getMessage("SLT_PG_209");
			
		for(int i=0; i<taskIds.length; i++)
		{
			TimeLaunchableObj task = getTask(taskIds[i]);
				if(task == null)
					continue;
				
				Properties taskPs = task.getTask();	
				String report = (String)taskPs.get("jrs.report");
				if(report!=null)
				{
					try
					{
						// Tasks whose report the user cannot read are skipped unless the user is
						// an admin. An exception from the permission check aborts the whole
						// export.
						if(!resourceManager.checkPermission(uid,report, Permissions.P_READ ))
						{
							if(!resourceManager.isAdminUser(uid))
								continue;
						}
					}
					catch (Exception ex)
					{
						ServiceLogger.logError(ex);
						throw new RptServerException(ex);
					}
				}				
			
				// Tasks without a report are always exported. Each task adds its sorted script
				// text to the result string.
				scheduled_scripts += SchdTools.getSortedScript(task);
		}
		
		return scheduled_scripts;
	}

	/*
	 * @see jet.server.intf.jrs.SchedulingService#setDataService(jet.server.intf.jrs.DataService)
	 */
	public void setDataService(DataService dataService)
	{
		this.dataService = dataService;
	}

	public void updateLastExeTime(String taskId, long lastExeTime)
	{
		try
		{
			// The update is not written directly. A proxy that calls updateLastExeTime(taskId,
			// Long) on the last execution time table is queued, so it runs later; only failures
			// while queueing are logged here.
			TableProxy tp = new TableProxy();
			tp.setProxyObject(dataService.getSchdLastExeTimeTable());
			tp.setProxyMethod("updateLastExeTime");
			tp.setArguments(new Object[]{taskId, new Long(lastExeTime)});
			TableProxyExecutorQueueFactory.getQueue().enqueue(tp, 0);
		}
		catch(Exception e)
		{
			ServiceLogger.logError(e);
		}
	}
}
