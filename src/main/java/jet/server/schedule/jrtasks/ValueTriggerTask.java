/*
 * Runs a report once as a scheduled task and uses the report's named boolean return values to
 * decide which other scheduled tasks to submit. init reads the trigger list and the submit and
 * start times from the task properties. run optionally asks a listener class before and after the
 * run, moves the task into the monitor's running list, and delegates to checkValues. checkValues
 * builds and configures an engine context, runs the report, compares each trigger's expected value
 * with the engine's returned value, optionally prints, records completion with the monitor, and
 * drops the engine context. Failures are logged or appended to the task's error text, unless
 * isThrowExcp asks for them to be rethrown.
 */
package jet.server.schedule.jrtasks;

import guitools.toolkit.JDebug;

import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.JSvrResource;
import jet.ReportEnv;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.ValueTrigger;
import jet.exception.EngingPreinitException;
import jet.server.ServerEnv;
import jet.server.api.RptServerException;
import jet.server.api.SecurityContext;
import jet.server.api.TaskListener;
import jet.server.api.TaskListenerException;
import jet.server.intf.engine.ReportEngine;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;

public class ValueTriggerTask extends RunRptTaskRoot{
	
	/**
	 * Triggers read from the task properties by ValueTrigger.getTriggers. init rejects a null or
	 * empty list, so checkValues always has at least one entry to loop over; elements that are not
	 * ValueTrigger are skipped there.
	 */
	private Vector P_TASK_VALUE_TRIGGER=null;		
	private boolean[] valueFlags=null;
	/**
	 * Milliseconds taken at the end of init, reported as the start time in the finished-report
	 * record.
	 */
	private long startRunTime=0;
	/**
	 * Taken from the string property "jrs.submit_time" and kept as a long for the finished-report
	 * record.
	 */
	private long submitTime=0;
	
	/**
	 * Engine for the current report, created in checkValues and used again afterwards for
	 * printing.
	 */
	ReportEngine reportEngine = null;
	
	/**
	 * register task 
	 */
	static {
		try {
			// Runs when the class is loaded and maps the value-trigger task type to this class
			// name in the custom task manager. A failure only logs a warning, so the class stays
			// usable but unregistered.
			CustomTaskManager.registerCustomTask(CSUtil.P_TASK_VALUE_TRIGGER,ValueTriggerTask.class.getName(),null);
		}catch(Exception e) {
			JDebug.WARNING(e);
		}
	}

	/**
	 * initialize the task
	 * @param p
	 * @exception Exception
	 * @return void
	 */
	public void init(Properties p)throws Exception
	{
		// Runs first so the inherited task fields are set before the triggers and times are read.
		super.init(p);
		//value trigger
		P_TASK_VALUE_TRIGGER=ValueTrigger.getTriggers(p);
		if(P_TASK_VALUE_TRIGGER==null||
			P_TASK_VALUE_TRIGGER.size()==0 )
		{
			// A task with no triggers has nothing to decide, so initialization fails with the task
			// and its properties as message arguments.
			throw new RptServerException(196628,new Object[]{this.toString() , p.toString()},null);
		}			
		startRunTime=System.currentTimeMillis();
		submitTime=CSUtil.parseLong((String)p.get("jrs.submit_time"));
		setServerInfo(p);
	}
	
	public long getLongSubmitTime(){
		return submitTime;
	}
	
	public long getLongStartRunTime(){
		return startRunTime;
	}
	
	public void run(){
		TaskListener l = null;
		try {
			// The listener class is named by listenerClass and instantiated by reflection on each
			// run. If beforeRun returns false, the run is aborted with a TaskListenerException
			// that is also appended to the task's errors, and the outer catch logs it.
			if( hasListener ){
				try {
					ServiceLogger.logDebug(6600043,listenerClass,6);
				}catch (Throwable e) {
					JDebug.WARNING(e);
				}
				try {
					l = (TaskListener)Class.forName(listenerClass).newInstance();
				}catch (Exception e) {
					ServiceLogger.logError(e);
				}
				if( !l.beforeRun(serverInfo) ) {
					try {
						ServiceLogger.logDebug(6600042,6);
					}catch (Throwable e) {
						JDebug.WARNING(e);
					}
					TaskListenerException ex = new TaskListenerException(600001,new String[]{listenerClass},null);
					appendError(SchdTools.getStackTraceString(ex));
					throw ex;
				}
			}
			// The task moves from the to-run monitor list to the running-report list, stamped with
			// the current date, before any report work starts.
			getJRTaskManager().delToMonitorRunningReport(getId());
			getJRTaskManager().addMonitorThreadRunningReport(getLaunchType(),getTaskClass(),
				new Date(),getSubmitTime(),getUid(),getCatalog(),getReport(),getParamFile(),getId(), getRunName(), getRunPort(), getPublishType()
			);
			this.checkValues();
			try {
				if((hasListener)&&(l!=null)){
					// checkValues releases the engine context when it finishes
					String host = engineContext != null ? engineContext.getLocalHost() : null;
					String port = engineContext != null ? engineContext.getLocalPort() : null;
					// With engineContext gone, locality falls back to isLocal(), which is the
					// print flag. For example, ifPrint true gives "jrs.is_local" = "true".
					boolean isLocal = engineContext != null ? engineContext.isLocal() : isLocal();
					// Execution details are put into the server info's task properties before
					// afterRun so the listener can read them there. If that returns null, a new
					// local Properties object receives the values instead.
					Properties prop = serverInfo.getTaskProperties();
					if( prop==null ) prop= new Properties();
					if( host != null )
						prop.put("jrs.exec_host",host);
					if( port != null )
						prop.put("jrs.exec_port",port);
					prop.put("jrs.is_local",isLocal + "");
					l.afterRun(serverInfo);
				}
			}catch(Throwable e) {
				ServiceLogger.logError(e);
			}
		}catch(Throwable e) {
			// Any failure, including the beforeRun veto, ends here and is logged, so run itself
			// never throws.
			ServiceLogger.logError(e,3);
		}
	}
	/**
	 * Locality is the print flag. It selects the kind of engine context in checkValues and
	 * supplies the "jrs.is_local" fallback in run.
	 */
	public boolean isLocal(){
		return ifPrint;
	}
	/**
	 * check the value of report
	 * if run the report ,and execute the task
	 * @exception Throwable
	 * @return void
	 */
	public void checkValues() throws Throwable{
		try {
			ServiceLogger.logDebug(6600036,this,6);
			ServiceLogger.logDebug(4600181,
				new Object[]{this.getRunTaskKey(),this.getTaskName(),this.getUid(),this.getCatalog(),this.getReport()},4);
		}catch (Throwable e) {
			JDebug.WARNING(e);				
		}
		// Sets the engineContext field that every later step in this method uses.
		createEngineContext(isLocal());
		try {
			errId = false;
			// If the manager refuses the run, the else branch appends a message built from
			// JRTask.getMaxReports() and skips the report and the triggers.
			if(getJRTaskManager().canRunReport(this)){			
				engineContext.setTaskID(this.getId());
				engineContext.setSequenceID(sequenceID);
				// The last argument of the monitor calls goes 3 here, then 5, 6, 7 and 8 as the
				// task moves from waiting to running, through report load and trigger handling, to
				// finish.
				getJRTaskManager().addWaitingTaskToMonitor(getSequenceID(),this.getId(),"",0,"",System.currentTimeMillis(),"","",3);
				engineContext.setRunningSheets(null, getTaskPriority());
				engineContext.createJREngine(ReportEnv.getuid(), ReportEnv.gp(), "89Sfdswer470eGs190dfew324C", false);
				
				getJRTaskManager().addRunningTaskToMonitor(getSequenceID(),this.getId(),
					getRunName()==null?"":getRunName(),
					getRunPort()==null?"-1":getRunPort(),
					System.currentTimeMillis(),5);
				ServiceLogger.logDebug(6600066,4);
				ServiceLogger.logDebug(6600129,engineContext,4);
				// set Single Thread
				engineContext.setSingleThread(ServerEnv.getEngineSingleThread());
				engineContext.setPriority(ServerEnv.getEnginePriority());
				if( getLanguage() != null )
					engineContext.setLocale( getLanguage() );
				if( getEncoding() != null )
					engineContext.setEncoding( getEncoding() );
				engineContext.setUserName(getUid());
				if( getRemoteHost() != null )
					engineContext.setClientName(getRemoteHost());
				engineContext.setConnectionInfoProvider(getJRTaskManager().getConnectionInfoProvider());
				engineContext.setConnection(getDBJdbcUrl(),getDBUser(),getDBPassword(),getDBJdbcDriver(),isGetJDBCSupportInfo());
				// inc report task reference
				getJRTaskManager().incRptTaskRef(this);
				engineContext.setThrowException(true);
				engineContext.addEngineListener(getId());
				engineContext.setServerInfo(serverInfo);
				// The report runs only when both catalog and report are set. Otherwise the
				// triggers are still checked against whatever the engine context returns.
				if( cat != null && rpt != null ) {
					// Both paths are used only by the debug log written after the run.
					String prePath=JRTUtil.getRealPath(uid,cat,getJRTaskManager().getResourceManager());
					String rptPath=JRTUtil.getRealPath(uid,rpt,getJRTaskManager().getResourceManager());					
					engineContext.setReportName(uid,cat, rpt);
					
					if (paramFile != null )
						engineContext.setParamFile(paramFile);
					if( namedWherePortion != null && namedWherePortion.length() != 0 )
						engineContext.setNamedWherePortion( namedWherePortion );
					if( wherePortion != null && wherePortion.length() != 0 )
						engineContext.setWherePortion( wherePortion );
					
					SecurityContext sc=getJRTaskManager().getSecurityContext(ServerEnv.getActiveRealm(),uid, rpt, rptVerNum);
					if(sc!=null)
						engineContext.setSecurityContext(sc);
					getJRTaskManager().addRunningTaskToMonitor(getSequenceID(),this.getId(),"","-1",-1L,6);
					this.currentReport = engineContext.getCurrentReport().getName();
					reportSetEngine = engineContext.getReportSetEngine(new String[]{currentReport},null,null);
					
					try {
						// A failure in the after-load hook only warns, so the report still runs.
						manager.afterLoadReport(engineContext);
					}catch (Throwable e) {
						JDebug.WARNING(e);				
					}
					
					reportEngine = engineContext.createReportEngine(currentReport);					
					reportEngine.runReport();
					try {
						ServiceLogger.logDebug(6600114,
								new Object[]{ rptPath,prePath,paramFile,namedWherePortion, wherePortion },6);
					}catch (Throwable e) {
						JDebug.WARNING(e);				
					}
				}	
				// For each trigger, the engine's boolean return value of that name is compared
				// with the expected value, and a match submits the trigger's task for uid. For
				// example, a trigger expecting false fires when the report returns false. A failed
				// submission is appended to the errors and logged, and the loop goes on to the
				// next trigger.
				int size = P_TASK_VALUE_TRIGGER.size();
				//doValueTrigger
				for( int i=0;i<size;i++ ){
					Object f = P_TASK_VALUE_TRIGGER.elementAt(i);
					if( f instanceof ValueTrigger ){
						ValueTrigger t= (ValueTrigger)f;
						try {
							ServiceLogger.logDebug(6600130,new Object[]{rpt,cat,paramFile,namedWherePortion, wherePortion,t},6);
						}catch (Throwable e) {
							JDebug.WARNING(e);				
						}
						if( engineContext.getBooleanReturnValue(t.getName()) == t.getValue() ){ 
							try {
								getJRTaskManager().getSchedulingService().submitScheduledTask(uid,t.getTask());
							} catch(Throwable e) {						
								appendError(SchdTools.getStackTraceString(e));
								ServiceLogger.logDebug(6600131,
									new Object[]{t.getTask(),this,t},4);
							}
						}
						
						ServiceLogger.logDebug(6600132,new Object[]{rpt,cat,paramFile,namedWherePortion, wherePortion,t},6);
					}
				}
				
				getJRTaskManager().addRunningTaskToMonitor(getSequenceID(),this.getId(),"",
					"-1",-1L,7);		

				// Printing comes after trigger handling and reuses the same report engine and the
				// task's printer.
				if(ifPrint) {					
					String com = reportEngine.getCom();
					ServiceLogger.logDebug(6600123,new Object[]{rpt,cat,paramFile,whereClause,namedWherePortion,wherePortion,com,printer,this.engineContext},6);
					reportEngine.print(currentReport, printer);
					ServiceLogger.logDebug(6600124,new Object[]{rpt,cat,paramFile,whereClause,namedWherePortion,wherePortion,com,printer,this.engineContext},6);					
				}
				getJRTaskManager().delToMonitorRunningReport(this.getId());
				// totalPageNumber, reason and status come from the engine properties. A missing or
				// non-numeric totalPageNumber makes Integer.parseInt throw, and the catch below
				// handles that like any other failure.
				Hashtable resultProperty = engineContext.getJREngineProperty();
				if(engineContext!=null){
					getJRTaskManager().addToMonitorFinishedReport(this.getId(),
							this.getTaskClass(),
							this.getLaunchType(),
							this.getUid(),
							this.serverInfo.getRemoteAddress(),
							this.getCatalog(),
							this.getReport(),
							this.getParamFile(),
							this.getParamValues(),
							null,
							null,
							Integer.parseInt((String)resultProperty.get("totalPageNumber")), 
							(String)resultProperty.get("reason"),
							getLongSubmitTime(),
							getLongStartRunTime(),
							System.currentTimeMillis(),
							getWaitTime(),
							getRunName(),getRunPort(), getPublishType());		
				}
				getJRTaskManager().addRunningTaskToMonitor(getSequenceID(),this.getId(),"","-1",-1L,8);
				getJRTaskManager().decRptTaskRef(this);
				// Any error appended earlier, such as a failed trigger submission, suppresses the
				// finished-task record.
				if(!this.hasError()){
					getJRTaskManager().addFinishedTaskToMonitor(getSequenceID(),
							this.getId(),
							getRunName()==null?"":getRunName(),
							getRunPort()==null?"-1":getRunPort(),
							System.currentTimeMillis(),
							Integer.parseInt((String)resultProperty.get("totalPageNumber")), 
							"[Value Trigger Task]",
							(String)resultProperty.get("reason"),
							(String)resultProperty.get("status"));
				}
				engineContext.engineExit();
				ServiceLogger.logDebug(6600125,engineContext,4);
			} else {
				String s=JSvrResource.getDebug(6600126,(Object)String.valueOf(JRTask.getMaxReports()));
				appendError(s);
				ServiceLogger.logDebug(6600127,
						new Object[]{String.valueOf(JRTask.getMaxReports()),rpt, cat, paramFile,namedWherePortion,wherePortion},4);
			}
		} catch(Throwable e) {
			// Undoes the running-list entry and the task and engine reference counts taken on the
			// way in.
			ServiceLogger.logDebug(SchdTools.getStackTraceString(e),4);			
			// delete task
			getJRTaskManager().delToMonitorRunningReport(this.getId());
			getJRTaskManager().decRptTaskRef(this);
			if( engineContext != null )
				engineContext.decRptEngineRef();
			// ThreadDeath is rethrown at once so the thread can end, after the field is cleared.
			if( e instanceof java.lang.ThreadDeath ){
				engineContext = null;
				throw e;
			}
			// when an OutOfMemoryError is thown by other ex
			if( e instanceof EngingPreinitException ){
				if( ((EngingPreinitException)e).getException() instanceof java.lang.OutOfMemoryError )
					e = ((EngingPreinitException)e).getException();
			}
			// Stops and exits the engine, then requests garbage collection repeatedly while free
			// memory stays below 1,000,000 bytes. The counter j breaks the loop on its seventh
			// pass.
			if( e instanceof java.lang.OutOfMemoryError ) {
				if( engineContext != null ){
					engineContext.stopEngineReport();
					engineContext.engineExit();
					engineContext = null;
				}
				System.gc();
				int j = 0;
				Runtime bjruntime = Runtime.getRuntime();
				for( long l = bjruntime.freeMemory(); l < 1000000L; l = bjruntime.freeMemory() ) {
					try {
						System.gc();
						if( j++ > 5 )
							break;
						Thread.currentThread().wait(1000L);
					} catch( Exception e2 ) {
						ServiceLogger.logError(e2,3);
					}
				}							
			}							

			// isThrowExcp chooses between rethrowing and recording the stack trace as task error
			// text.
			if( isThrowExcp ) {
				engineContext = null;
				throw e;
			}
			appendError( SchdTools.getStackTraceString(e) );
		}
		// Reached on every path that does not throw, so the engine context never outlives one
		// check.
		engineContext = null;
		if(ServerEnv.exeGC) System.gc();
		// A throwable held in thrdThrow follows the same rule: it is rethrown when isThrowExcp is
		// set and appended to the errors otherwise.
		if(this.thrdThrow!=null){		
			if( isThrowExcp )
				throw thrdThrow;
			appendError(SchdTools.getStackTraceString(thrdThrow));
		}
		try {
			ServiceLogger.logDebug(6600040,this,6);
			ServiceLogger.logDebug(4600190,this.getRunTaskKey(),4);
		}catch (Throwable e) {
			JDebug.WARNING(e);
		}
	}
	
	/**
	 * Writes the trigger list through ValueTrigger.toProperties on top of the inherited
	 * properties. A null from the superclass is replaced by an empty Properties object.
	 */
	public Properties toProperties(Properties prop){		
		Properties p = super.toProperties(prop);
		if( p == null ) p = new Properties();
		return ValueTrigger.toProperties(P_TASK_VALUE_TRIGGER,p);
	}
	
	protected void finalize() throws Throwable
	{
		P_TASK_VALUE_TRIGGER=null;
		super.finalize();
	}
	
}
