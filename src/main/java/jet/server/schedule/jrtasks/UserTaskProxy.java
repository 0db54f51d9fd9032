/*
 * Wraps a UserTask so the scheduler can handle it as a JRTask. init reads the task's settings from
 * a Properties map of "jrs." keys, finds the report file and writes a parameter file when a report
 * is named, then registers the wrapped class with CustomTaskManager. run calls beforeRun, the
 * wrapped task's run, then afterRun; when the inherited listener flag is set, beforeRun loads the
 * listener class, which can veto the run. toProperties writes most settings back under the same
 * keys. Stopping and error state are passed on to the wrapped task.
 */
package jet.server.schedule.jrtasks;

import guitools.toolkit.JDebug;

import java.io.File;
import java.sql.Connection;
import java.util.Date;
import java.util.Properties;

import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.server.api.RptServerException;
import jet.server.api.TaskListener;
import jet.server.api.TaskListenerException;
import jet.server.api.UserTask;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;

public class UserTaskProxy extends JRTask
{
	// =============== fields =========================
	UserTask task;
	// =============== protected fields ===============
	protected TaskListener listener=null;
	protected String uid=null;
	protected String taskName=null;
	protected String cat=null;
	protected String rpt=null;
	protected int catVerNum=0;
	protected int rptVerNum=0;
	protected String lang=null;
	protected String coun=null;
	protected String enc=null;
	/**
	 * These defaults match the fallbacks init passes to parseInt, so a missing key leaves the same
	 * values.
	 */
	protected int fromEncoding=2;
	protected int toEncoding=0;
	protected boolean hasConvertEncoding=false;
	protected boolean hasStyle=false;
	protected String styleGroup=null;
	// parameter file
	protected String paramFile=null;
	// parameter value string
	protected String paramValues=null;
	protected String namedWherePortion=null;
	protected String wherePortion=null;
	protected String whereClause=null;
	protected String dbUser=null;
	protected String dbPswd=null;
	protected String dbJdbcUrl=null;
	protected String dbJdbcDriver=null;
	protected String rhost=null;
	protected String eqID=null;
	protected Connection userDbConnection=null;
	protected boolean dbGetSupportInfo=false;
	protected boolean hasPreferredServer=false;
	protected String  preferredServerName=null;
	protected int launchType=0;
    protected String taskClass = null;
    protected String run_task_id=null;
    protected boolean deleteParamFile=false;
    protected String taskID=null;
    /**
     * Built in init from the "jrs.submit_time" value, read as milliseconds since the epoch.
     */
    protected java.util.Date subTime=null;    
    protected String displayStr = null;
	// =============== constructors ===================
	public UserTaskProxy(UserTask task)
	{
		// run, stopExec, hasError and getErrorMsg each treat a null task as nothing to do.
		this.task = task;
	}
	// =============== public methods =================
	public void init(Properties props) throws Exception 
	{ 
		// The parent reads its own settings first; getParameterFile later relies on
		// getJRTaskManager for the resource manager.
		super.init(props);
		uid = (String)props.get("jrs.uid");
		// get optional schedule name
		taskName = (String)props.get("jrs.schedule_name");
		
		// A schedule name wins over a task name: with both "jrs.schedule_name=Nightly" and
		// "jrs.task_name=T1", taskName is "Nightly".
		if (taskName==null)
			taskName = (String)props.get("jrs.task_name");
		
		rhost = (String)props.get("jrs.remote_host");
		eqID=(String)props.get("jrs.ext_qrybl_id");
		// get optional language
		lang =(String)props.get("jrs.rpt_language");
		coun =(String)props.get("jrs.rpt_country");
		enc =(String)props.get("jrs.rpt_encoding");
		// get optional style information
		hasStyle=CSUtil.getBoolean((String)props.get("jrs.has_style"),false);
		styleGroup = (String)props.get("jrs.style_group");
		// get optional converter information
		hasConvertEncoding=CSUtil.getBoolean((String)props.get("jrs.has_convert_enc"),false);
		fromEncoding= CSUtil.parseInt((String)props.get("jrs.from_encoding"),2);
		toEncoding= CSUtil.parseInt((String)props.get("jrs.to_encoding"),0);
		// get optional parameter values
		paramValues =(String)props.get("jrs.param_values");
		// where clause
		namedWherePortion = (String)props.get("jrs.named_wp");
		wherePortion = (String)props.get("jrs.wp");
		whereClause = (String)props.get("jrs.wc");
		// get optional catalog & report informmation
		cat = (String)props.get("jrs.catalog");
		catVerNum = CSUtil.parseInt((String)props.get("jrs.cat_version"), 0);
		rptVerNum = CSUtil.parseInt((String)props.get("jrs.rpt_version"), 0);
		preferredServerName=(String)props.get("jrs.the_name_of_preferred_server");
		// An empty name leaves hasPreferredServer false, and a null name skips this block, so the
		// flag keeps its false default.
		if(preferredServerName!=null)
		{
			if(preferredServerName.length()>0)
				hasPreferredServer=true;
			else
				hasPreferredServer=false;
		
		}
		deleteParamFile=CSUtil.getBoolean((String)props.get("jrs.del_param_file"),false);
		dbJdbcUrl =(String)props.get("jrs.jdbc_url");
		dbJdbcDriver =(String)props.get("jrs.jdbc_driver");
		// try to get db user & password (external) and new password (internal)
		if (CSUtil.getBoolean((String)props.get("jrs.use_def_db_user"),false)==false)
		{
			dbUser =(String)props.get("jrs.db_user");
			dbPswd =(String)props.get("jrs.db_pswd");
			if (CSUtil.getBoolean((String)props.get("jrs.use_new_db_pswd"),false))
				dbPswd =(String)props.get("jrs.new_db_pswd");
		}
		Object obj=props.get("jrs.jdbc_connection_object");
		// A value of any other type is ignored and userDbConnection stays null.
		if(obj!=null&&obj instanceof Connection)
			userDbConnection=(Connection)obj;
		
		
		// try to get jdbc db info
		dbGetSupportInfo =CSUtil.getBoolean((String)props.get("jrs.jdbc_get_support_info"),false);
		// try to get rpt parameters
		rpt = (String)props.get("jrs.report");
		// The parameter file is resolved only when a report is named; getParameterFile throws if
		// the report file is missing, which makes init fail.
		if (rpt!=null)
		{
			getParameterFile( props );
		}
		taskID=(String)props.get("jrs.task_id");
		launchType=CSUtil.parseInt((String)props.get("jrs.launch_type"));
        taskClass=(String)props.get("jrs.task_class");
        long sTime=CSUtil.parseLong((String)props.get("jrs.submit_time"));
        subTime=new java.util.Date(sTime);
        // A fresh run id is taken on every init call.
        run_task_id=SchdTools.getIdBase();
        displayStr = (String)props.get("jrs.user_task_display_name");
        // getTaskClass reads the wrapped task's class name, so the display name is registered
        // against that class.
        CustomTaskManager.registerCustomTask(displayStr , this.getTaskClass(), null);
	}

	/** This function is used to get parameter file and create it if necessary */
	protected void getParameterFile(Properties props) throws Exception
	{
		// The report name is turned into a real path for this user through the resource manager.
		String rptPath = JRTUtil.getRealPath( uid,rpt, this.getJRTaskManager().getResourceManager() );
		File rptFile = (rptPath == null) ? null : new File(rptPath);
		// The null check comes first, so rptFile is never null when exists() is called. A null,
		// blank or missing path raises error 196624 with user, catalog and report as arguments.
		if ((rptPath == null) ||
			(rptPath.trim().length() == 0) ||
			(rptFile.exists() == false))
		{
			String args[] = new String[3];
			args[0] = uid;
			args[1] = cat;
			args[2] = rpt;
			throw new RptServerException(196624,args,null);
			
		}
		if (JRTUtil.hasParameter(props))
		{
			// A parameter file already named in the properties is reused; only when none is found
			// is a new one written.
			paramFile = JRTUtil.getParamFile( props );
			if ( paramFile == null )
			{
				String parPrefix = CSUtil.getNameWithoutExt(rptPath) + '_';
				// The new file goes in the history directory, named with the report path without
				// its extension plus an underscore as prefix and ".param" as suffix.
				File parFile = SchdTools.createTempFile(this.getJRTaskManager().getResourceManager().getHistDir(), parPrefix, ".param");
				paramFile =  JRTUtil.createParamFile(parFile,props);
			}
		}
	}

	/** This function is used to run the external task. */
	public void run()
	{
		if ( task != null)
		{
			try
			{
				beforeRun();
				task.run();
				afterRun();
			}catch(Exception ex)
			{
				// Any exception from beforeRun, the task or afterRun is logged at level 3 and not
				// rethrown. A listener veto lands here too, so run still returns normally. If the
				// task throws, afterRun is skipped.
				ServiceLogger.logError(ex,3);
			}
		}
	}

	/** This function is used to stop the external task. */
	public void stopExec()
	{		
		if ( task != null)
		{
			task.stopExec();		
		}
	}

	/**
	 * Unlike the no-argument overload, this one does nothing and does not reach the wrapped task.
	 */
	public void stopExec(boolean deleteTaskFile)
	{}

	/** This function is used to check whether the external task has error or not. */
	public boolean hasError()			
	{
		if(task != null)
			return task.hasError();
		else
			return false;
	}

	/** This function is used to get error message. */
	public String getErrorMsg()		
	{
		if ( task != null)
		{
			return task.getErrorMsg();
		}else
		{
			return null;
		}
	}
	
	/** This function is called before running an external task */
	protected void beforeRun() throws Exception
	{
		if ( this.hasListener )
		{
			ServiceLogger.logDebug(6600043, new Object[]{this.listenerClass}, 6);
			try
			{
				// A new listener is made through its no-argument constructor on every run.
				listener = (TaskListener)Class.forName(listenerClass).newInstance();
			}catch(Exception ex)
			{
				// A class that cannot be loaded or built turns the listener off for this run and
				// for later runs, and the task then runs without it.
				this.hasListener=false;
			}
			if(this.hasListener)
			{
				// The stored success key is cleared before the listener sees the properties, so a
				// result from an earlier run is not visible to it.
				this.serverInfo.getTaskProperties().remove("jrs.is_successful");
				// A false return stops the run: the exception is thrown before task.run is called.
				if ( listener.beforeRun(serverInfo) == false )
				{
					ServiceLogger.logDebug(6600042, 6);
					throw new TaskListenerException(196609,  new String[]{this.listenerClass}, null);
				}
			}
		}
	}	
	
	protected void logDebug( String msg, int level)
	{
		try
		{
			// The message is built and sent only when this level is enabled for category 4.
			if ( ServiceLogger.isLoggable(4, level) )
			{
				ServiceLogger.logDebug( msg, level );
			}
		}catch(Throwable e)
		{
			// Failures inside logging are only reported to JDebug, so logging never breaks the
			// caller.
			JDebug.WARNING(e);
		}
	}

	protected void logError( String msg, int level)
	{
		try
		{
			// Same guard as logDebug, using category 2.
			if ( ServiceLogger.isLoggable( 2, level)){
					ServiceLogger.logError( msg, level );
				}
			}catch(Throwable e)
			{
				JDebug.WARNING(e);
			}
	}
	
	/** This function is called after running an external task */
	protected void afterRun() throws Exception
	{
		if ( this.hasListener )
		{
			// The null check covers the case where hasListener was set outside beforeRun and no
			// listener was built.
			if(listener!=null)
				listener.afterRun(serverInfo);
		}
	}
	
	/**
	 * @see jet.server.schedule.jrtasks.JRTask#toString()
	 */
	public String toString() 
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(super.toString());
		strBuf.append("\r\nuser=" + uid +
			"\r\nremote host="+rhost+
			"\r\nJRExternalQueryRunner="+eqID+
			"\r\ntask name=" + taskName +
			"\r\nPublishType=" + getPublishType() +
			"\r\ntaskClass="+taskClass+
			"\r\ncatalog=" + cat +
			"\r\nreport=" + rpt +
			"\r\nreport language=" + lang +
			"\r\nreport country=" + coun +
			"\r\nreport encoding=" + enc +
			"\r\nreport encoding before converting=" + fromEncoding +
			"\r\nreport encoding after converting=" + toEncoding +
			"\r\nreport style group=" + styleGroup +
			"\r\nparameter file=" + paramFile+
			"\r\nstring of parameter values=" + paramValues +
			"\r\nwhere clause=" + whereClause +
			"\r\nnamed where portion=" +  namedWherePortion +
			"\r\nwhere portion=" +  wherePortion  +
			"\r\ndbUser=" + dbUser +
			"\r\ndbPswd=" + (dbPswd == null ? null : "******")+
			"\r\ndbJdbcUrl=" + dbJdbcUrl +
			"\r\ndbJdbcDriver=" + dbJdbcDriver +			
			"\r\ndbGetSupportInfo=" + dbGetSupportInfo+
			"\r\nuserDbConnection=" + userDbConnection);
		return strBuf.toString();
	}
	
	public Properties toProperties( Properties outProp )
	{		
		// The parent's output is extended; if the parent returns null, a new map is used.
		Properties prop = super.toProperties(outProp);
		if ( prop == null )
			prop = new Properties();
		// The id comes from getId, not from the taskID field read in init.
		prop.put("jrs.task_id", getId());
		if(uid!=null)			prop.put("jrs.uid", uid);
		// The name is always written as a schedule name, so reading it back with init gives the
		// same taskName.
		if(taskName!=null)		prop.put("jrs.schedule_name", taskName);
		if(dbUser!=null)		prop.put("jrs.db_user", dbUser);
		if(dbPswd!=null)		prop.put("jrs.db_pswd", dbPswd);
		if(dbJdbcUrl!=null)		prop.put("jrs.jdbc_url", dbJdbcUrl);
		if(dbJdbcDriver!=null)	prop.put("jrs.jdbc_driver", dbJdbcDriver);
		// A false flag is left out; init reads a missing key as false.
		if(dbGetSupportInfo)	prop.put("jrs.jdbc_get_support_info", "true");
		if (cat != null)		prop.put("jrs.catalog", cat);
		if (rpt != null)		prop.put("jrs.report", rpt);
		if(lang!=null)			prop.put("jrs.rpt_language", lang);
		if(coun!=null)			prop.put("jrs.rpt_country", coun);
		if(enc!=null)			prop.put("jrs.rpt_encoding", enc);
		// The style and encoding settings are always written, even at their defaults.
		prop.put("jrs.has_style",String.valueOf(hasStyle));
		if(styleGroup!=null)	prop.put("jrs.style_group", styleGroup);
		prop.put("jrs.has_convert_enc", String.valueOf(hasConvertEncoding));
		prop.put("jrs.from_encoding", String.valueOf(fromEncoding));
		prop.put("jrs.to_encoding", String.valueOf(toEncoding));		
		if(rhost!=null)			prop.put("jrs.remote_host", rhost);		
		if(eqID!=null)			prop.put("jrs.ext_qrybl_id", eqID);
		if ( paramFile != null )prop.put("jrs.param_file", paramFile);
		if ( paramValues != null )prop.put("jrs.param_values", paramValues);		
		if(namedWherePortion!=null)    prop.put("jrs.named_wp", namedWherePortion);
		if(wherePortion!=null)    prop.put("jrs.wp", wherePortion);
		if(whereClause!=null)    prop.put("jrs.wc", whereClause);		
		String err = getErrorMsg();
		// The error text comes from the wrapped task, so a null task adds no error key.
		if ( err != null )			prop.put("jrs.error", err);
		if(getSubmitTime()!=null) prop.put("jrs.submit_time", String.valueOf(getSubmitTime().getTime()));
		return prop;
	}

	public String getTaskID()
	{
		return taskID;
	}

	public int getLaunchType() {
		return launchType;
	}
	
	
	public String getTaskClass()
	{
		// Used by both getTaskName and the registration in init.
		return task.getClass().getName();
	}

	public java.util.Date getSubmitTime() {
		return subTime;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Falls back from schedule or task name to display name to wrapped class name; with no names
	 * set, "com.acme.MyTask" would be returned for that class.
	 */
	public String getTaskName() {
		if ( this.taskName != null)
			return taskName;
		if ( this.displayStr!= null )
			return displayStr;
		
		return getTaskClass();
	}

	public String getRemoteHost() {
		return rhost;
	}

	public String getDBUser() {
		return dbUser;
	}

	public String getDBPassword() {
		return dbPswd;
	}

	public String getDBJdbcUrl() {
		return dbJdbcUrl;
	}

	public String getDBJdbcDriver() {
		return dbJdbcDriver;
	}

	public Connection getUserDBConnection() {
		return userDbConnection;
	}

	public boolean isGetJDBCSupportInfo() {
		return dbGetSupportInfo;
	}

	public String getCatalog() {
		return cat;
	}

	public String getReport() {
		return rpt;
	}

	public String getLanguage() {
		return lang;
	}

	public String getCountry() {
		return coun;
	}

	public String getEncoding() {
		return enc;
	}

	public int getFromEncoding() {
		return fromEncoding;
	}

	public int getToEncoding() {
		return toEncoding;
	}

	public boolean hasConvertEncoding() {
		return hasConvertEncoding;
	}

	public boolean hasStyleGroup() {
		return hasStyle;
	}

	public String getStyleGroup() {
		return styleGroup;
	}

	public String getParamFile() {
		return paramFile;
	}

	public String getParamValues() {
		return paramValues;
	}

	public String getNamedWherePortion() {
		return namedWherePortion;
	}

	public String getWherePortion() {
		return wherePortion;
	}

	public String getWhereClause() {
		return whereClause;
	}
	
	public String getRunTaskId() {
		return run_task_id;
	}
	/**
	 * A fixed label, also printed by toString.
	 */
	public String getPublishType() {
		return "User Task";
	}
}
