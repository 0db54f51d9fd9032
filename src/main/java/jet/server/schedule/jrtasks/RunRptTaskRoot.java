/*
 * Holds the settings of one report-running task, chooses the engine that runs it and collects the
 * engine's messages and errors. init copies user, locale, style, parameter, JDBC, catalog and
 * submit values from a Properties map into fields, writes a temporary parameter file when the
 * report has parameters, and gathers trigger data and per-data-source strings. createEngineContext
 * then picks a local engine or a cluster member and stores the EngineManager and EngineContext,
 * which setMutilDataSourceConn, stopExec and the logging callbacks use afterwards. Messages and
 * errors build up in shared fields that addRunTimeValueToProperties and toProperties hand on. The
 * class is abstract, so concrete tasks extend it.
 */
package jet.server.schedule.jrtasks;

import guitools.toolkit.JDebug;

import java.io.File;
import java.sql.Connection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import jet.bean.JREngine;
import jet.cs.CSUtil;
import jet.server.ServerEnv;
import jet.server.api.RptServerException;
import jet.server.api.TooManyReportsException;
import jet.server.api.admin.cfg.ConfigurationPrecisionMapping;
import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.ClusterService;
import jet.server.api.cluster.Member;
import jet.server.api.http.HttpUtil;
import jet.server.intf.engine.EngineContext;
import jet.server.intf.engine.ReportSetEngine;
import jet.server.jrc.engine.EngineManager;
import jet.server.jrc.engine.RemoteEngineMsgListener;
import jet.server.jrc.resource.nls.NLSUtil;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.schedule.ParameterManager;
import jet.server.schedule.SchdTools;

/**
 * <p>Title:Schedule's Task Root</p>
 * <p>Description: This class is a Abstract class of all Task which can run a report</p>
 */

public abstract class RunRptTaskRoot extends JRTask implements RemoteEngineMsgListener{

	/* --- the user property (uid, and taskName are not defined in Super Class
		   JRTask or Interface JRTask --- */

	protected String uid = null;			/* user ID */
	/**
	 * Read from jrs.schedule_name, falling back to jrs.task_name when that key is absent.
	 */
	protected String taskName = null;		/* schedule name, for log server */

	protected String cat = null;			/* catlog for run a report */
	protected String rpt = null;			/* report for run a report */
	/**
	 * Parsed in init from jrs.cat_version, with 0 passed to CSUtil.parseInt as the fallback.
	 */
	protected int catVerNum = 0;		/* catlog Version Number */
	protected int rptVerNum = 0;		/* Report Version Number */

	/* --- save user languageID --- */
	private boolean enableNLS = false;								/* true specify the EngineContext need NLS */
	protected String lang = null, coun = null, enc = null;	/* LocaleID, CountryID, encodingID */
	/**
	 * init resets this from jrs.from_encoding, passing the same 2 to CSUtil.parseInt as the
	 * fallback, so this initial value and the parsed fallback agree.
	 */
	protected int fromEncoding = 2;	/* encoding before converting*/
	protected int toEncoding = 0;									/* encoding after converting*/
	protected boolean hasConvertEncoding = false;							/* true specify the report result has a conversion*/

	/* --- save user report style group information --- */
	protected boolean hasStyle = false;									/* true task need a style group*/
	protected String styleGroup = null;									/* style group name*/

	/* --- save user report parameter information --- */
	protected String dParamFile = null;
	/**
	 * Set by getParameterFile to the path JRTUtil.createParamFile returns; stays null when there
	 * is no report or the report has no parameters.
	 */
	protected String paramFile = null;
	protected String paramValues = null;
	protected String namedWherePortion = null;
	protected String wherePortion = null;
	protected String whereClause = null;

	/* --- save user JDBC info --- */
	protected String dbUser = null;
	/**
	 * Stays null when jrs.use_def_db_user is true; otherwise comes from jrs.db_pswd, or from
	 * jrs.new_db_pswd when jrs.use_new_db_pswd is true. toString masks it.
	 */
	protected String dbPswd = null;
	protected String dbJdbcUrl = null;
	protected String dbJdbcDriver = null;
	protected String rhost = null;
	protected String eqID = null;
	/**
	 * Taken only when the value under jrs.jdbc_connection_object is a Connection; toProperties
	 * puts the same object back under that key.
	 */
	protected Connection userDbConnection = null;
	protected boolean dbGetSupportInfo = false;

	protected String publishType = null;	//publish type

	/* --- save delete temp file command information --- */
	protected boolean deleteParamFile = false;	/* the parameter file(dparam file) is temporary */
	/**
	 * Assigned from SchdTools.getIdBase during init and embedded in getRunTaskKey.
	 */
	protected String run_task_id = null;		/* when run or schedule a report, record a unique id */

	/* --- the properties by RunRptTaskRoot accompanied by Exception save in this --- */
	protected boolean errId = false;
	protected boolean isThrowExcp = false;	//if the task shoulde throw exception as JRTask do
	/**
	 * Holds only the latest throwable: each ThreadException call overwrites the previous one.
	 */
	protected Throwable thrdThrow = null;	//when the thread throw a uncatch exception, the exception is got by ThreadExceptionListener
	/**
	 * Filled in arrival order by noteError; getEngineErrors returns this same list, not a copy.
	 */
	protected List engineErrors=new Vector();
	/**
	 * Null until _createEngineContext succeeds; engineMassage drops messages while it is null, and
	 * setMutilDataSourceConn dereferences it.
	 */
	protected EngineContext engineContext = null;
	protected ReportSetEngine reportSetEngine = null;
	protected EngineManager manager = null;

	/**
	 * Parts are joined with " | ". createEngineContext adds the chosen server name first, so a
	 * local run that later gets one engine message holds "local | <message>".
	 */
	protected String engMsgs = null;
	/**
	 * Parts are joined with CRLF by appendError; removeError leaves this text in place.
	 */
	protected String errmsg = null;

	/* --- properties for submitting --- */
	protected String taskID = null;
	protected int launchType = 0;
	protected String taskClass = null;
	protected Date subTime = null;
	/**
	 * Set by started() to System.currentTimeMillis(), so it holds the start time in epoch
	 * milliseconds, not a duration.
	 */
	protected long waitTime = 0L;
	/**
	 * Host of the engine picked by createEngineContext; empty until then. runPort below holds the
	 * matching port.
	 */
	protected String runName = "";
	protected String runPort = "";
	protected boolean hasPreferredServer=false;
	/**
	 * hasPreferredServer is true only when this name is non-empty. createEngineContext clears the
	 * flag once it has used the named member, so retries fall back to ordinary member selection.
	 */
	protected String preferredServerName =null;

	/* -- Trigger Datas -- */
	protected Properties triggerParams = null;

	/** for ReportSets */
	protected boolean hasCheckedSheets = false;
	/**
	 * Built from the same Properties in init; hasCheckedSheets mirrors its hasReportSheets()
	 * result.
	 */
	protected RunningReportSheets runningRptSheets = null;

	protected String currentReport=null;/* the report name which is running now */

	/**
	 * Keys are the text after the "jrs.ds_prop" prefix, for example "jrs.ds_propSales" becomes
	 * "Sales". Values stay escaped strings until setMutilDataSourceConn or toProperties decodes
	 * them.
	 */
	protected Hashtable dsInfos = new Hashtable();
	
	//task的序列号(所有为了同一目的提交的任务集合的标识)
	protected String sequenceID = null;
	
	/**
	 * Set by stopExec; stopExec never clears it.
	 */
	protected boolean hasStopped = false;
	
	/**
	 * Fetched at the end of init; getPrecision dereferences it, so getPrecision needs init to have
	 * finished.
	 */
	private ConfigurationPrecisionMapping precisionMapping = null;

	/* report sheet runners, their threads and the names they are looked up by */
	ReportSheetRunner[] runRptThreads = null;
	/**
	 * Indexed in parallel with runRptThreads and runRptNames. stopExec first tells every runner to
	 * stop, then stops each thread that is still alive.
	 */
	Thread[] threads = null;
	String[] runRptNames = null;
	
	public String getSequenceID(){
		return this.sequenceID;
	}
	
	/**
	 * Reads only keys it knows; a missing optional key leaves its field null or at the fallback
	 * given to CSUtil. uid and rpt must be set before getParameterFile, which resolves the report
	 * path from them. The last step asks the running HTTP report server for the precision mapping.
	 */
	public void init(Properties props) throws Exception{
		super.init(props);

		/* get the user property (uid, taskName, rhost and eqID) */
		uid = (String) props.get("jrs.uid");
		taskName = (String) props.get("jrs.schedule_name");
		if(taskName ==null)
			taskName = (String) props.get("jrs.task_name");
		rhost = (String) props.get("jrs.remote_host");
		eqID = (String) props.get("jrs.ext_qrybl_id");

		/* get the user property (language ID, encoding and media type) */
		enableNLS = CSUtil.getBoolean((String) props.get("jrs.enable_nls"), false);
		// Language and country are read only when NLS is enabled. htmlNavNLS is built only for a
		// non-empty language, and a missing country becomes "".
		if ( enableNLS ) {
			lang = (String) props.get("jrs.rpt_language");
			coun = (String) props.get("jrs.rpt_country");
			if ( lang!=null&&lang.length() > 0 )
				htmlNavNLS = NLSUtil.getHtmlNavNLS(new Locale(lang, (coun==null) ? "" : coun));
		}
		// The encoding is read whether or not NLS is enabled.
		enc = (String) props.get("jrs.rpt_encoding");

		hasStyle = CSUtil.getBoolean((String) props.get("jrs.has_style"), false);
		styleGroup = (String) props.get("jrs.style_group");

		hasConvertEncoding = CSUtil.getBoolean((String) props.get("jrs.has_convert_enc"), false);
		fromEncoding = CSUtil.parseInt((String) props.get("jrs.from_encoding"), 2);
		toEncoding = CSUtil.parseInt((String) props.get("jrs.to_encoding"), 0);

		/* get the user report parameter information */
		paramValues = (String) props.get("jrs.param_values");
		namedWherePortion = (String) props.get("jrs.named_wp");
		wherePortion = (String) props.get("jrs.wp");
		whereClause = (String) props.get("jrs.wc");

		/* get the catlog information of the report */
		cat = (String) props.get("jrs.catalog");
		catVerNum = CSUtil.parseInt((String) props.get("jrs.cat_version"), 0);

		/* get the report version information */
		rptVerNum = CSUtil.parseInt((String) props.get("jrs.rpt_version"), 0);
		
		/* get the preferred server information. */
		preferredServerName = (String)props.get("jrs.the_name_of_preferred_server");
		// A null name leaves hasPreferredServer at its initial false; an empty name sets it to
		// false explicitly.
		if(preferredServerName!=null)
			if(preferredServerName.length()>0)
				hasPreferredServer = true;
			else
				hasPreferredServer = false;
		
		/* get the sequenceID */
		sequenceID = props.getProperty("sequence_ID");

		/* if the report's parameter is temporary */
		deleteParamFile = CSUtil.getBoolean((String) props.get("jrs.del_param_file"), false);

		/* get JDBC information */
		dbJdbcUrl = (String) props.get("jrs.jdbc_url");
		dbJdbcDriver = (String) props.get("jrs.jdbc_driver");
		// When jrs.use_def_db_user is true, dbUser and dbPswd stay null and the default user
		// applies.
		if ( !CSUtil.getBoolean((String) props.get("jrs.use_def_db_user"), false) ) {
			dbUser = (String) props.get("jrs.db_user");
			dbPswd = (String) props.get("jrs.db_pswd");

			/* Check and punch for password */
			if ( CSUtil.getBoolean((String) props.get("jrs.use_new_db_pswd"), false) ) {
				dbPswd = (String) props.get("jrs.new_db_pswd");
			}
		}
		Object o = props.get("jrs.jdbc_connection_object");
		if ( o!=null && o instanceof Connection )
			userDbConnection = (Connection) o;
		dbGetSupportInfo = CSUtil.getBoolean((String) props.get("jrs.jdbc_get_support_info"), false);

		/* get parameter file */
		rpt = (String) props.get("jrs.report");
		// Without jrs.report no parameter file is made. getParameterFile throws when the report
		// path cannot be resolved to an existing file, which aborts init.
		if ( rpt!=null )
			getParameterFile(props);

		// Runs for every task, whether or not jrs.report is present.
		initRunningReportSheets(props);
		
		/* for submitting */
		taskID = (String)props.get("jrs.task_id");
		launchType = CSUtil.parseInt((String)props.get("jrs.launch_type"));
		taskClass = (String)props.get("jrs.task_class");
		long submitTime = CSUtil.parseLong((String)props.get("jrs.submit_time"));
		// subTime is built from whatever CSUtil.parseLong returns for jrs.submit_time;
		// toProperties writes getTime() back under the same key.
		subTime = new Date(submitTime);
		run_task_id = SchdTools.getIdBase();

		// Keys are cast to String, so every key in props must be a String. Any key starting with
		// "TRGDATA_" replaces triggerParams, so with several such keys the one enumerated last
		// wins, and Hashtable enumeration order is not defined.
		Enumeration enu = props.keys();
		Object key = null;
		while(enu.hasMoreElements()){
			key = enu.nextElement();
			if( ((String)key).startsWith("TRGDATA_") ){
				triggerParams = (Properties)props.get(key);
			}else if( ((String)key).startsWith("jrs.ds_prop") ){
				String dsName = ((String)key).substring("jrs.ds_prop".length());
				dsInfos.put(dsName, (String)props.get(key));
			}
		}
		
		// Reaches the HTTP report server's admin configuration service; this call must succeed
		// before getPrecision can be used.
		precisionMapping = HttpUtil.getHttpRptServer().getAdminService().getConfigService().getConfigurationPrecisionMapping();
	}
	
	protected String uiLanguage;
	
	/**
	 * Linear search by exact name. runRptNames and its entries must be non-null. Returns null when
	 * no name matches.
	 */
	public ReportSheetRunner getRunRptThread(String name){
		for(int i = 0;i < runRptNames.length;i ++){
			if(runRptNames[i].equals(name))
				return runRptThreads[i];
		}
		return null;
	}

	/**
	 * Resolves rpt to a real path and throws RptServerException 600020, carrying uid, cat and rpt,
	 * when the path is blank or the file does not exist. When there are no parameters it returns
	 * without a file. Otherwise it creates a temporary file in the history directory, named from
	 * CSUtil.getNameWithoutExt of the path plus "_", with ".dparam" when
	 * ParameterManager.usedParamGen is true and ".param" otherwise, and stores the path
	 * JRTUtil.createParamFile returns.
	 */
	protected void getParameterFile(Properties props) throws Exception {
		String tmpParam = JRTUtil.getRealPath(this.uid, this.rpt, this.getJRTaskManager().getResourceManager());
		
		File f = new File(tmpParam);
		if ((tmpParam == null || tmpParam.trim().length() == 0) || (!f.exists())) {
			throw new RptServerException(600020, new String[] { this.uid, this.cat, this.rpt }, null);
		}
		if (!JRTUtil.hasParameter(props))
			return;
		String ext = null;

		if (ParameterManager.usedParamGen(props)) {
			ext = ".dparam";
		} else
			ext = ".param";

		File tempFile = SchdTools.createTempFile(this.getJRTaskManager().getResourceManager().getHistDir(), CSUtil.getNameWithoutExt(tmpParam) + "_", ext);

		this.paramFile = JRTUtil.createParamFile(tempFile, props);

	}

	public String getTaskID(){
		return taskID;
	}
	public int getLaunchType(){
		return launchType;
	}
	public String getTaskClass(){
		return taskClass;
	}
	public Date getSubmitTime(){
		return subTime;
	}
	public long getWaitTime(){
		return waitTime;
	}
	public String getRunName(){
		return runName;
	}
	public String getRunPort(){
		return runPort;
	}
	public String getUid() {
		return this.uid;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getRemoteHost() {
		return this.rhost;
	}

	public String getDBUser() {
		return this.dbUser;
	}

	public String getDBPassword() {
		return this.dbPswd;
	}

	public String getDBJdbcUrl() {
		return this.dbJdbcUrl;
	}

	public String getDBJdbcDriver() {
		return this.dbJdbcDriver;
	}

	public Connection getUserDBConnection() {
		return this.userDbConnection;
	}

	public boolean isGetJDBCSupportInfo() {
		return this.dbGetSupportInfo;
	}

	public String getPublishType(){
		return publishType;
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

	public String getParamFile(){
		return this.paramFile;
	}

	public String getDParamFile(){
		return this.dParamFile;
	}

	public String getParamValues(){
		return paramValues;
	}

	public String getNamedWherePortion(){
		return namedWherePortion;
	}

	public String getWherePortion(){
		return wherePortion;
	}

	public String getWhereClause(){
		return whereClause;
	}

	public boolean hasError() {
		return errId;
	}

	public void setErrorId(boolean err) {
		this.errId = err;
	}

	public String getRunTaskId(){
		return run_task_id;
	}

	/**
	 * Combines class name, hashCode, task id and run id; for example "pkg.Task@1a2b#ID=7(<run
	 * id>)" when getId() is 7.
	 */
	public String getRunTaskKey(){
		return (this.getClass().getName()+ "@" + this.hashCode()) + "#ID=" + this.getId()+ "(" + this.getRunTaskId() +")";
	}

	public boolean isThrowExcp(){
		return isThrowExcp;
	}

	public void setThrow(boolean isThrow){
		this.isThrowExcp = isThrow;
	}

	/**
	 * Sets the error flag, appends the text after a CRLF (errors "a" then "b" leave "a\r\nb"), and
	 * logs it together with toString().
	 */
	public void appendError(String error) {
		this.errId = true;
		if (this.errmsg != null) {
			this.errmsg = this.errmsg + "\r\n" + error;
		} else
			this.errmsg = error;
		ServiceLogger.logError(this + "\r\n" + error);
	}

	/**
	 * Clears only the flag. errmsg survives, and addRunTimeValueToProperties still reports failure
	 * while errmsg is non-null.
	 */
	public void removeError() {
		this.errId = false;
	}

	public String getErrorMsg() {
		return this.errmsg;
	}

	public String getEngMsgs() {
		return this.engMsgs;
	}

	public Throwable getThrdThrow(){
		return this.thrdThrow;
	}

	public List getEngineErrors(){
		return this.engineErrors;
	}

	/**
	 * Records the start time, then reports the task id and that time to the task manager's
	 * monitor. Logging errors are caught and only warned, so they cannot abort the task.
	 */
	public void started() {
		this.waitTime = System.currentTimeMillis();
		this.getJRTaskManager().notifyAddQueueToMonitor(this.getTaskID(),this.waitTime);//For Monitor
		try {
			ServiceLogger.logDebug(6600001, this.engineContext,6);
		} catch (Throwable t) {
			JDebug.WARNING(t);
		}
	}

	public void finished() {
		try {
			ServiceLogger.logDebug(6600002, this.engineContext,6);
		} catch (Throwable t) {
			JDebug.WARNING(t);
		}
	}

	/**
	 * <p>Description: the method implement RemoteEngineMsgListener's interface method;
	 * 					collects the messages reported by the engine.</p>
	 */
	public void engineMassage(String msg) {
		try {
			ServiceLogger.logDebug(6600003, this.engineContext,6);
		} catch (Throwable t) {
			JDebug.WARNING(t);
		}
		// Messages that arrive before an engine context exists are not kept.
		if( this.engineContext!=null ) {
			if ( this.engMsgs == null ) {
				this.engMsgs = msg;
			} else {
				this.engMsgs+= " | "+ msg;
			}
		}
	}

	/**
	 * <p>Description: records an uncaught exception thrown by a running thread.</p>
	 */
	public void ThreadException(Thread thread, Throwable trow){
		// Overwrites any earlier throwable, then logs the stack trace through the debug log and
		// the thread and throwable through the error log.
		this.thrdThrow = trow;
		try {
			ServiceLogger.logDebug(6600004, new Object[]{SchdTools.getStackTraceString(trow),this.engineContext}, 6);
		} catch (Throwable t) {
			JDebug.WARNING(t);
		}

		ServiceLogger.logError("ThreadException: "+ thread);
		ServiceLogger.logError(trow);
	}

	/**
	 * Same as the Thread overload, but logs a reason text instead of the thread.
	 */
	public void ThreadException(String reason, Throwable trow){
		this.thrdThrow = trow;
		try {
			ServiceLogger.logDebug(6600004, new Object[]{SchdTools.getStackTraceString(trow), this.engineContext}, 6);
		} catch (Throwable t) {
			JDebug.WARNING(t);
		}
		
		ServiceLogger.logError("ThreadException: "+ reason);
		ServiceLogger.logError(trow);
	}

	/**
	 * The module argument is not stored; every throwable is kept in arrival order.
	 */
	public void noteError(String module, Throwable throwable) {
		this.engineErrors.add(throwable);
	}

	/**
	 * <p>Description: the method used to parser Engine's error message and ID the transfer it to a Propertise objects.</p>
	 */
	public void addRunTimeValueToProperties(Properties props){
		// Writes into the given props in place. When props is null the values go into a new local
		// Properties that is not returned.
		Properties msgProps = props;
		if( msgProps==null )
			msgProps = new Properties();
		if( this.getEngMsgs()!=null )
			msgProps.put("jrs.engine_message", this.getEngMsgs());
		if( this.getErrorMsg()!=null )
			msgProps.put("jrs.error", this.getErrorMsg());
		// Success requires both a clear error flag and no error text; either one alone marks the
		// run "false".
		if ( !this.hasError() && this.getErrorMsg() ==null )
			msgProps.put("jrs.is_successful", "true");
		else
			msgProps.put("jrs.is_successful", "false");
	}

	/**
	 * Extends super's result with this task's fields, mostly under the keys init reads.
	 * jrs.task_id takes getId(), not the taskID field. Data-source entries are written under their
	 * bare names after HttpUtil.decodeEsc.
	 */
	public Properties toProperties(Properties props) {
		Properties p = super.toProperties(props);
		if(p==null)
			p = new Properties();
		/* the user property (uid, rhost and eqID) Properties */
		p.put("jrs.task_id", this.getId());
		if( this.uid!=null )
			p.put("jrs.uid", this.uid);
		if( this.taskName!=null )
			p.put("jrs.schedule_name", taskName);
		Enumeration enu = dsInfos.keys();
		String key = null;
		while(enu.hasMoreElements()){
			key = (String)enu.nextElement();
			p.put(key, HttpUtil.decodeEsc((String)dsInfos.get(key)));
		}
		if( this.dbUser!=null )
			p.put("jrs.db_user", this.dbUser);
		if( this.dbPswd!=null )
			p.put("jrs.db_pswd", this.dbPswd);
		if( this.dbJdbcUrl!=null )
			p.put("jrs.jdbc_url", this.dbJdbcUrl);
		if( this.dbJdbcDriver!=null )
			p.put("jrs.jdbc_driver", this.dbJdbcDriver);
		if( this.dbGetSupportInfo )
			p.put("jrs.jdbc_get_support_info", "true");

		/* the catlog and report Properties */
		if( this.cat!=null )
			p.put("jrs.catalog", this.cat);
		if( this.rpt!=null )
			p.put("jrs.report", this.rpt);

		/* the language ID, encoding and media type Properties */
		if( this.lang!=null )
			p.put("jrs.rpt_language", this.lang);
		if( this.coun!=null )
			p.put("jrs.rpt_country", this.coun);
		if( this.enc!=null )
			p.put("jrs.rpt_encoding", this.enc);

		// The style and encoding-conversion values are written always, even when they hold their
		// defaults.
		p.put("jrs.has_style", String.valueOf(this.hasStyle));
		if( this.styleGroup!=null )
			p.put("jrs.style_group", this.styleGroup);

		p.put("jrs.has_convert_enc", String.valueOf(this.hasConvertEncoding));
		p.put("jrs.from_encoding", String.valueOf(this.fromEncoding));
		p.put("jrs.to_encoding", String.valueOf(this.toEncoding));

		if ( this.rhost!=null )
			p.put("jrs.remote_host", this.rhost);
		if ( this.eqID!=null )
			p.put("jrs.ext_qrybl_id", this.eqID);

		/* the report parameter Properties */
		if( this.paramFile!=null )
			p.put("jrs.param_file", this.paramFile);
		if( this.paramValues!=null )
			p.put("jrs.param_values", this.paramValues);
		if( this.namedWherePortion!=null )
			p.put("jrs.named_wp", this.namedWherePortion);
		if( this.wherePortion!=null )
			p.put("jrs.wp", this.wherePortion);
		if( this.whereClause!=null )
			p.put("jrs.wc", this.whereClause);

		/* the engine core Properties */
		String mgs = this.getEngMsgs();
		if( mgs!=null )
			p.put("jrs.engine_message", mgs);
		mgs = this.getErrorMsg();
		if( mgs!=null )
			p.put("jrs.error", mgs);
		// Stores the Connection object itself, so the result may hold a non-String value.
		if( this.userDbConnection!=null )
			p.put("jrs.jdbc_connection_object", this.userDbConnection);
		if( this.getSubmitTime()!=null )
			p.put("jrs.submit_time", String.valueOf(this.getSubmitTime().getTime()));
		return p;
	}

	public String toString() {
		// The password is shown only as "null" or "******". appendError logs this text.
		String nf = super.toString();
		nf += ("\r\nuser="+ uid+"\r\nremote host="+ rhost);
		nf += ("\r\nJRExternalQueryRunner="+ eqID+"\r\ntask name="+ taskName);
		nf += ("\r\ncatalog="+ cat+"\r\nreport="+ rpt);
		nf += ("\r\nreport language="+ lang+"\r\nreport country="+ coun);
		nf += ("\r\nreport encoding="+ enc);
		nf += ("\r\nreport encoding before converting="+ fromEncoding+"\r\nreport encoding after converting="+ toEncoding);
		nf += ("\r\nreport style group="+ styleGroup+"\r\nparameter file="+ paramFile);
		nf += ("\r\nstring of parameter values="+ paramValues+"\r\nwhere clause="+ whereClause);
		nf += ("\r\nnamed where portion="+ namedWherePortion+"\r\nwhere portion="+ wherePortion);
		nf += ("\r\ndbUser="+ dbUser+"\r\ndbPswd="+ (dbPswd==null ? "null" : "******"));
		nf += ("\r\ndbJdbcUrl="+ dbJdbcUrl+"\r\ndbJdbcDriver="+ dbJdbcDriver);
		nf += ("\r\ndbGetSupportInfo="+ dbGetSupportInfo+"\r\nuserDbConnection="+ userDbConnection);
		return nf;
	}

	/**
	 * <p>Description: default the task cann't be stopped forcely</p>
	 */
	public void stopExec() {
		this.stopExec(false);
	}

	/**
	 * <p>Description: task in the server's Queue or in running status (start-finish ReMove the task and report from Monitor sheet) canbe stopped by this method.</p>
	 */
	public synchronized void stopExec(boolean isHttpClosed) {
		// Order: mark stopped, tell each runner to stop, stop any live threads, exit the engine,
		// then report the task to the monitor as failed so it is removed there. The second
		// engineExit argument is true unless the HTTP side closed.
		this.hasStopped = true;
		
		//1,维护内存的信息：等待列表或者运行列表
		//2,维护数据库文件的信息：监控列表
		if(this.threads !=null){
			if(this.runRptThreads!=null){
				for(int i=0;i<this.runRptThreads.length;i++){
					// Runs only when threads is non-null, and every runner entry must be non-null.
					this.runRptThreads[i].stopExec(isHttpClosed);
				}
			}
			for(int i = 0;i < this.threads.length;i ++){
				if(threads[i].isAlive())
					threads[i].stop();
			}
		}
		
		if( this.engineContext!=null ) {
			try {
				// A failure here is logged and not rethrown, so the monitor update below still
				// runs.
				this.engineContext.engineExit(true,!isHttpClosed);
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
			ServiceLogger.logDebug(6600005, this.engineContext, 6);
		}
		this.getJRTaskManager().addFailedTaskToMonitor(this.getSequenceID(), this.getId(), "The task has been stoped!");//In order to remove the task from the Monitor
	}

	public void createEngineContext() throws TooManyReportsException {
		createEngineContext(false);
	}

	/**
	 * Without a cluster service, or when load balancing is off, the run is local. Then member is
	 * null and the server name becomes "local", the host comes from ServerEnv.getLocalHostName()
	 * and the port from the active RMI port. In load-balance mode a preferred server found in the
	 * cluster is used first; otherwise cs.getMember() picks one. _local turns true when the chosen
	 * member equals the local member.
	 */
	public void createEngineContext(boolean local) throws TooManyReportsException {
		boolean _local = local;
		ClusterService cs = this.getJRTaskManager().getClusterService();
		
		Member member = null;
		if( cs!=null && ServerEnv.isLoadBalance() ){
			if(cs != null)
				member = cs.getLocalMember();
		}else
			_local = true;

		//-- check if the existed the preferred server in the cluster.
		boolean isP = false;
		if(cs != null)
			isP=isPreferredServerInCluster(cs);
		
		String the_server_name = null;
		String host = null;
		String port = null;
		//-- in load balance mode pick a member of the cluster, otherwise run locally.
		if( !_local ){
			//-->1、首先要判断是否存在preferred的服务器，并且存在当前的集群中,先使用这台服务器
            if(hasPreferredServer && isP){
                try {
	                Member[] members = cs.getAllMembers();//获取所有的服务器.
					for(Member tmpMember : members){//找到用户指定的服务器
						// Stops at the first member whose name matches ignoring case. If
						// getAllMembers throws, host and port stay null and the remote creation
						// below fails, which leads into the retry path.
						if( tmpMember.getServerName().equalsIgnoreCase(this.preferredServerName) ){
							the_server_name = tmpMember.getServerName();
							host = tmpMember.getHost();
							port = tmpMember.getPort();
							_local = tmpMember.equals(member);
							hasPreferredServer = false;//-->不用再使用优选服务器.
							break;
						}
					}
				} catch (ClusterException e) {
					ServiceLogger.logError(e);
                }
            }else{//--找到合适的服务器：1、用户没有指定某台服务器 2、用户指定的服务器不存在此集群中.
    			Member picked = cs.getMember();
    			// A null member means no member can take the report; this throws
    			// TooManyReportsException 600021 with the maximum report count.
    			if(picked == null)throw new TooManyReportsException(600021,new String[]{String.valueOf(JRTask.getMaxReports())}, null);
    			the_server_name = picked.getServerName();
    			host = picked.getHost();
    			port = picked.getPort();
    			_local = picked.equals(member);
            }
		}else{
			if(member!=null){
				the_server_name = member.getServerName();
				host = member.getHost();
				port = member.getPort();
			}else{
				the_server_name = "local";
			}
			if( host==null || host.trim().length()==0 )
				host = ServerEnv.getLocalHostName();
			if( port==null || port.trim().length()==0 )
				port = String.valueOf(ServerEnv.getActiveRMIPort());
		}//end if(local)

		// The local capacity check applies only when the engine will run locally; remote members
		// are not checked here.
		if( _local && !this.getJRTaskManager().canRunReport())
			throw new TooManyReportsException(600021,new String[]{ String.valueOf(JRTask.getMaxReports()) }, null);

		ServiceLogger.logDebug(6600006, new Object[]{this.engineContext, the_server_name, host, port}, 6);
		
		// Each attempt, including retries, adds the chosen server name to engMsgs.
		if ( engMsgs == null )
			engMsgs = the_server_name;
		else
			engMsgs += " | "+ the_server_name;
		this.runName = host;
		this.runPort = port;
		
		// The monitor learns the run host and port before the engine exists, so it has them even
		// if creation fails.
		this.getJRTaskManager().notifyAddRunPort(this.getTaskID(), runPort, runName);//for monitor add run port
		
		try {
			this._createEngineContext(_local,host,port);
		}catch ( Exception e ) {
			ServiceLogger.logError(e);
			// retryCount is a field and is never reset. Attempts one to three use the requested
			// mode (count 0→1, 1→2, 2→3). When the third fails, count 3 forces a local attempt. If
			// that also fails, count becomes 4, the error is only logged and engineContext keeps
			// its previous value.
			if(this.retryCount++ < 2)//catch any error and try again
				this.createEngineContext(local);
			else if(this.retryCount == 3){
				this.createEngineContext(true);
			}
		}
	}
	
	private int retryCount = 0;
	
	/**
	 * <p>Description: creates the engine context, locally or on a remote cluster member.
	 * 					Sub-classes may override this method.</p>
	 */
	protected void _createEngineContext(boolean local,String host, String port)throws Exception{
		// A local engine normally comes from the task manager. A sub-bursting task that is not a
		// local sub-task instead points its context at the main engine's host and port, so
		// setMainEngine must have been called first.
		if(local){//
			manager = this.getJRTaskManager().getEngineManager();
			if(this.getIsSubBurstingTask() && ! this.getIsLocalSubTask()) {
				String hostAddress = this.getMainEngine().getHost();
		        String portNum = this.getMainEngine().getPort();
		        engineContext = manager.createEngineContext(hostAddress , portNum);
			}else
				engineContext = manager.createEngineContext();
		}else{
			ClusterService cs = this.getJRTaskManager().getClusterService();

			// Integer.parseInt throws NumberFormatException for a null or non-numeric port; the
			// caller's catch treats that like any other failure and retries.
			manager = (EngineManager)RemoteObjectFactory.getRemoteObject(host, Integer.parseInt(port), "EngineManager");
	    	
	    	// The remote manager receives this server's own host and port as the context's origin.
	    	String hostAddress = cs.getLocalMember().getHost();
	        String portNum = cs.getLocalMember().getPort();
	        engineContext = manager.createEngineContext(hostAddress, portNum);
		}
	}

	/**
	 * Returns true only when some member's name equals preferredServerName exactly,
	 * case-sensitive. A null name or a ClusterException gives false; the exception is logged.
	 */
	private boolean isPreferredServerInCluster(ClusterService cs){
	    Member[] members;
        try {
            members = cs.getAllMembers();
            int length = members.length;
            
            if(preferredServerName != null){
                for (int i = 0; i < length; i++) {
					if(preferredServerName.equals(members[i].getServerName())){
						return true;
					}
				}
                return false;
            }else
                return false;
        } catch (ClusterException e1) {
            ServiceLogger.logError(e1);
        }
        return false;
	}

	protected void finalize() throws Throwable{
		super.finalize();
	}

	/************************************************************************/
	/*							 These are Utils								*/
	/************************************************************************/

	/**
	 * <pre>description: filterReportScript() takes the report related params,
	 *					arranges them as "Key=Value" lines
	 *					and joins these lines.</pre>
	 * 
	 * @return the lines joined into one string
	 */
	public static String filterReportScript(Hashtable props, boolean hasError){
		// Lines are added in a fixed order: report and catalog identity, every String key starting
		// with "jrs.param$" in enumeration order, parameter values, style, encoding, locale,
		// database, remote host, where clauses, messages, then path. Non-String keys are skipped.
		// CSUtil.LINE follows every line, including the last.
		StringBuffer sb = new StringBuffer();
		Vector v = new Vector();

		CSUtil.appendScript(v,props,"jrs.report",true,hasError);
		CSUtil.appendScript(v,props,"jrs.rpt_version",true,hasError);
		CSUtil.appendScript(v,props,"jrs.catalog",true,hasError);
		CSUtil.appendScript(v,props,"jrs.cat_version",true,hasError);

		Enumeration enu = props.keys();
		String key = null;
		Object obj = null;
		while( enu.hasMoreElements() ) {
			obj = enu.nextElement();
			if ( obj instanceof String ) {
				key = (String)obj;
				if ( key.startsWith("jrs.param$") )
					CSUtil.appendScript(v,props,key,true,hasError);
			}
		}
		CSUtil.appendScript(v,props,"jrs.param_values",true,hasError);

		CSUtil.appendScript(v,props,"jrs.has_style",true,hasError);
		CSUtil.appendScript(v,props,"jrs.style_group",true,hasError);

	    boolean hasConvert = CSUtil.getBoolean( (String)CSUtil.getHashtableValue(props,"jrs.has_convert_enc", hasError), false);
		String fromEnc = (String)CSUtil.getHashtableValue(props,"jrs.from_encoding", hasError);
		String toEnc = (String)CSUtil.getHashtableValue(props,"jrs.to_encoding", hasError);
		// The three conversion lines are added directly, and only when jrs.has_convert_enc parses
		// true; otherwise no conversion key appears.
		if ( hasConvert ) {
		    v.add("jrs.has_convert_enc="+ String.valueOf(hasConvert));
			v.add("jrs.from_encoding="+ fromEnc);
			v.add("jrs.to_encoding="+ toEnc);
	    }
		CSUtil.appendScript(v,props,"jrs.rpt_encoding",true,hasError);
		CSUtil.appendScript(v,props,"jrs.rpt_language",true,hasError);
		CSUtil.appendScript(v,props,"jrs.rpt_country",true,hasError);

		CSUtil.appendScript(v,props,"jrs.use_def_db_user",true,hasError);
		CSUtil.appendScript(v,props,"jrs.db_user",true,hasError);
		CSUtil.appendScript(v,props,"jrs.db_pswd",true,hasError);
		CSUtil.appendScript(v,props,"jrs.jdbc_url",true,hasError);
		CSUtil.appendScript(v,props,"jrs.jdbc_driver",true,hasError);
		CSUtil.appendScript(v,props,"jrs.jdbc_get_support_info",true,hasError);
		CSUtil.appendScript(v,props,"jrs.jdbc_connection_object",true,hasError);

		CSUtil.appendScript(v,props,"jrs.remote_host",true,hasError);

		CSUtil.appendScript(v,props,"jrs.named_wp",true,hasError);
		CSUtil.appendScript(v,props,"jrs.wp",true,hasError);
		CSUtil.appendScript(v,props,"jrs.wc",true,hasError);

		CSUtil.appendScript(v,props,"jrs.engine_message",true,hasError);
		CSUtil.appendScript(v,props,"jrs.error",true,hasError);
		CSUtil.appendScript(v,props,"jrs.path",true,hasError);

		for( int i = 0; i < v.size(); i++) {
			sb.append( (String)v.get(i) ).append(CSUtil.LINE);
		}
		return sb.toString();
	}
	
	protected String _cat=null;
	protected String _rpt=null;
	/**
	 * Cached in _cat after the first resolution. It stays null, and is re-resolved on each call,
	 * when cat is null; setMutilDataSourceConn then looks credentials up by report instead.
	 */
	public String getRealCat() throws Exception{
		if(_cat==null && this.cat!=null){
			_cat= JRTUtil.getRealPath(this.uid, this.cat,this.getJRTaskManager().getResourceManager());
		}
		return _cat;
	}
	public String getRealRpt() throws Exception{
		// Cached in _rpt; the lookup repeats only while the result is null.
		if(_rpt==null){
			_rpt= JRTUtil.getRealPath(this.uid, this.rpt,this.getJRTaskManager().getResourceManager());
		}
		return _rpt;
	}
	
	/**
	 * <p>Description: this method is to finish add/update JDBC connections's info to EngineContext</p>
	 *
	 */
	public void setMutilDataSourceConn() throws Exception{
		// Needs engineContext from createEngineContext. For each data source, the escaped query
		// string is decoded and parsed; the names "default" and "Data Source 1" become "".
		// Precedence is JNDI, then a custom URL and driver, then a custom password alone.
		ServiceLogger.logDebug(6600167, 6);
		Enumeration enus = this.dsInfos.keys();
		Properties dsProp = null;
		boolean use_def_ds_pswd=true;
		String ds_user=null;
		String ds_pswd=null;
		String use_new_ds_pswd=null;
		String _ds_jndiDataSource=null;
		String _ds_url=null;
		String _ds_driver=null;
		String ds_name=null;
		String jndiRet[] = null;
		while(enus.hasMoreElements()){
			ds_name = (String)enus.nextElement();
			dsProp = CSUtil.parseQuery(HttpUtil.decodeEsc((String)this.dsInfos.get(ds_name)));
			// Defaults to true when the key is absent, so stored credentials replace ds_user and
			// ds_pswd whenever the lookup returns non-null.
			use_def_ds_pswd=CSUtil.getBoolean((String)dsProp.get("jrs.use_def_ds_pswd"),true);
			ds_user=(String)dsProp.get("jrs.ds_user");
			ds_pswd=(String)dsProp.get("jrs.ds_pswd");
			use_new_ds_pswd=(String)dsProp.get("jrs.use_new_ds_pswd");
			// Check and punch for password
			if (CSUtil.getBoolean(use_new_ds_pswd,false))
				ds_pswd=(String)dsProp.get("jrs.new_ds_pswd");
			_ds_jndiDataSource=(String)dsProp.get("jrs.jndi_datasource");
			_ds_url=(String)dsProp.get("jrs._ds_url");
			_ds_driver=(String)dsProp.get("jrs._ds_driver");
			jndiRet = null;

			if(ds_name.equals("default")||
					ds_name.equals("Data Source 1"))
				ds_name = "";
			
			if(use_def_ds_pswd){
				if(this.getRealCat() != null){
					jndiRet = JREngine.getUserInfo(this.getRealCat(), ds_name);
				}else{
					jndiRet = JREngine.getUserInfoByReport(this.getReport(), ds_name);
				}
			
				// A null lookup result keeps the user and password taken from the query string.
				if(jndiRet!=null){
					ds_user=jndiRet[0];
					ds_pswd=jndiRet[1];
				}
			}
			//--或者用JNDI的方式连接数据源
			if(_ds_jndiDataSource!=null){
				ServiceLogger.logDebug(6600007, new Object[]{this.engineContext,ds_name,_ds_jndiDataSource,ds_user}, 6);
					this.engineContext.setJndiConnection(ds_name,_ds_jndiDataSource,ds_user,ds_pswd);
					ServiceLogger.logDebug(6600008, this.engineContext, 6);
				continue;
			}
			//--或者用自定义的Jdbc设置连接数据源
			if( _ds_url!=null){
				ServiceLogger.logDebug(6600009, new Object[]{this.engineContext,ds_name,_ds_url,_ds_driver,ds_user}, 6);
					this.engineContext.setConnection(ds_name,_ds_url,_ds_driver,ds_user,ds_pswd);
					ServiceLogger.logDebug(6600008, this.engineContext, 6);
				continue;
			}
			//--使用者要设置自定义密码的方式
			if(!use_def_ds_pswd){
				ServiceLogger.logDebug(6600010, new Object[]{this.engineContext,ds_name,ds_user}, 6);
				this.engineContext.setConnection(ds_name, ds_user, ds_pswd);
				ServiceLogger.logDebug(6600011, this.engineContext, 6);
			}
		}
	}

	/** for ReportSets */
	public RunningReportSheets getRunningReportSheets() {
		return this.runningRptSheets;
	}

	public String getCurrentReport(){
		return this.currentReport;
	}

	/**
	 * Called from init for every task, so getRunningReportSheets is non-null after init.
	 */
	private void initRunningReportSheets(Properties props){
		this.runningRptSheets = new RunningReportSheets(props);
		this.hasCheckedSheets = runningRptSheets.hasReportSheets();
	}

	protected Properties htmlNavNLS = null;

	/**   REPORT SHEET USED PROPERTY	**/
	protected int getPrecision(int mode, String precision){
		int intPre = 0;
		if ( mode == 0 || mode == 8 )
			intPre = CSUtil.parseInt(precision, 0);
		switch (intPre) {
			case 1:
			case 2:
				return intPre;
			default:
		          return this.precisionMapping.getPrecision(mode);
		}
	}
	
    // maps type and state codes to permission bits and adds the role (16) and folder (512) bits
    public static int counPermission(boolean hasUser , int type , int state , int itemRole ,int itemFolder)
    {
        // With a user, type 1 maps to 4 and 2 to 2052; state 1 maps to 1024, 2 to 256, 3 to 32 and
        // 4 to 40. Other values pass through unchanged. For example type 2, state 3, role 1,
        // folder 1 gives 2052|32|16|512 = 2612.
        int userRight=0;
        if(hasUser==true)
        {
            if(type==1)
                type=4;
            else if(type==2)
                type=2052;
            if(state==1)
                state=1024;
            else if(state==2)
                state=256;
            else if(state==3)
                state=32;
            else if(state==4)
                state=32+8;

             // In each branch the four sub-cases produce the same value as type|state|extra bits,
             // since OR with 0 adds nothing. Role and folder values outside 0 and 1 match no
             // branch, and the result stays 0.
             if(itemRole==1 && itemFolder==0 )
            {
                if(type==0 && state==0)
                    userRight=16;

                else if(type==0)
                    userRight=state|16;

                else if(state==0)
                    userRight=type|16;

                else
                    userRight=type|state|16;
            }
            else if(itemRole==0 && itemFolder==1)
            {
                if(type==0 && state==0)
                    userRight=512;

                else if(type==0)
                    userRight=state|512;

                else if(state==0)
                    userRight=type|512;

                else
                    userRight=type|state|512;
            }
             else if(itemRole==0 && itemFolder==0)
            {
                if(type==0 && state==0)
                    userRight=0;

                else if(type==0)
                    userRight=state;

                else if(state==0)
                    userRight=type;

                else
                    userRight=type|state;
            }
            else if(itemRole==1 && itemFolder==1)
            {
                if(type==0 && state==0)
                    userRight=16+512;

                else if(type==0)
                    userRight=state|16|512;

                else if(state==0)
                    userRight=type|16|512;

                else
                    userRight=type|state|16|512;
            }
        }

        else
        {
            // Without a user, only type 1 is remapped (to 4), and state 1 stays 1, so type 1,
            // state 1, role 0 gives 4|1 = 5.
            if(type==1)
                type=4;
            if(state==2)
                state=8;
            else if(state==3)
                state=32;
            else if(state==4)
                state=32+8;

            // Only the role adds a bit (16) here; itemFolder is ignored without a user.
            if(itemRole==1 )
            {
                if(type==0 && state==0)
                    userRight=16;
            else if(type==0)
                userRight=state|16;

            else if(state==0)
                    userRight=type|16;

                else
                    userRight=type|state|16;
            }
            else
            {
                if(type==0 && state==0)
                    userRight=0;

                else if(type==0)
                    userRight=state;

                else if(state==0)
                    userRight=type;

                else
                    userRight=type|state;
            }
        }


        return userRight;
    }
	
	
	/** Ext. Query Model **/
	private EngineContext mainEngine = null;//the report executer's engine info.
	/**
	 * Together with subBurstingTask, this decides in _createEngineContext whether a local context
	 * is created against the main engine's host and port.
	 */
	private boolean  localSubTask = false;
	private boolean  subBurstingTask = false;
	public EngineContext getMainEngine(){
		return this.mainEngine;
	}
	
	public boolean getIsLocalSubTask(){
		return this.localSubTask;
	}
	public boolean getIsSubBurstingTask(){
		return this.subBurstingTask;
	}
	public void setIsSubBurstingTask(boolean subBurstingTask){// used for burst bursted a job in cluster env
		 this.subBurstingTask = subBurstingTask;
	}
	public void setIsLocalSubTask(boolean localSubTask){// used for burst bursted a job in cluster env
		 this.localSubTask = localSubTask;
	}

	/**
	 * Must be set before createEngineContext for a sub-bursting task that is not local, since
	 * _createEngineContext reads its host and port.
	 */
	public void setMainEngine(EngineContext engineContext) {
			this.mainEngine = engineContext;
	}
}
