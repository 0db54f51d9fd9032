package jet.server.schedule.jrtasks;

import java.rmi.RemoteException;
import java.util.Properties;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.server.ServerEnv;
import jet.server.api.RptServerException;
import jet.server.api.TooManyReportsException;
import jet.server.jrc.engine.JREngineManager;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;

/**
 * This class is ViewReport that from test,do not need to determine whether the report can run
 * and create reportEngine without checking number of running reports.
 */
public class ViewTestRptTask extends ViewRptTask{
	/**
	 * Holds -1 until createReportEngine stores the start time in ms. afterRun replaces that with
	 * the elapsed time, for example start 10000 and end 12500 give 2500.
	 */
	protected long time=-1;	
		/**
	 * initialize task
	 * @param p Properties
	 * @exception Exception
	 * @return void
	 */
	public void init(Properties p)throws Exception
	{
		super.init(p);
		String tempFilePrefix = SchdTools.getTempFilePrefix();
		// The result name is a fresh temporary file under rstLoc; it is set before
		// prepareOutputNames reads rstNm.
		this.rstNm = SchdTools.getTempFileName(rstLoc, tempFilePrefix, null);
		this.isRealDir=true;
		prepareOutputNames();
		setServerInfo(p);
	}
	// do nothing for test
	protected void exportToDisk() throws Exception{
	}
	private void prepareOutputNames()throws Exception{
		//ensure the format of returned catalog and report name
		getRealCat();
		String rrpt=getRealRpt();
		String rrst=rstNm;
		String name = null;
		// An empty result name falls back to a temporary name prefixed with the report name
		// without its extension, followed by "_".
		if(rstNm==null || rstNm.trim().length()==0){
			rrst = null;
			name = CSUtil.getNameWithoutExt(rrpt);
		}
		if( rrst==null ){
			rrst = SchdTools.getTempFileName(rstLoc,name+"_",null);
		}
		htmDir = rstLoc ;
		htmName = rrst;
		// Fails with CS_ERR_47 when no result name could be produced.
		if(rrst==null) throw new Exception(JCliResource.getMessage("CS_ERR_47"));
		tmpRst = checkRealDir(rstLoc,this.isRealDir);
		if(tmpRst!=null) tmpRst = tmpRst+rrst;
	}
	/**
	 * This method must be called when a report task exit. 
	 * It clears the report engine and releases memory.
	 */
	public void exit(){
		try {
			System.out.println("task exit="+this.time);
			getJRTaskManager().delToMonitorRunningReport(this.getId());
			getJRTaskManager().decRptTaskRef(this);
			this.addRunTimeValueToProperties(serverInfo.getTaskProperties());
			if( engineContext != null ){
				try {
					if((hasListener)&&(listener!=null)){
						String host = engineContext.getLocalHost();
						String port = engineContext.getLocalPort();
						boolean isLocal = engineContext.isLocal();
						Properties prop = serverInfo.getTaskProperties();
						if( prop==null ) prop= new Properties();
						if( host != null )
							prop.put("jrs.exec_host",host);
						if( port != null )
							prop.put("jrs.exec_port",port);
						prop.put("jrs.is_local",isLocal + "");
						listener.afterRun(serverInfo);
					}
				}catch(RemoteException e) {
					throw e;
				}catch(Throwable e) {
					ServiceLogger.logError(e);
				}			
				try {
					engineExit();
				} catch (RptServerException e) {
					ServiceLogger.logError(e);
				}		
			}
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}	
	}
	protected void afterRun() throws RemoteException{
		super.afterRun();
		time=System.currentTimeMillis()-time;
	}
	public long getRunTime(){
		return time;
	}
	/**
	 * Create report engine object but do not check the number of running reports
	 * @param isLocal boolean
	 * @throws TooManyReportsException
	 */
	public void createReportEngine(boolean isLocal) throws TooManyReportsException{
		// Unlike ViewRptTask, this does not check the running-report count. Errors are only
		// logged, so engineContext can stay null; runName and runPort then fall back to the local
		// host name and the active RMI port.
		try {
			manager = getJRTaskManager().getEngineManager();
			time=System.currentTimeMillis();
			
			engineContext = ((JREngineManager)manager).createTestReportEngine();				
			if( engineContext != null ){
				runName = engineContext.getLocalHost();
				runPort = engineContext.getLocalPort();				
			}
			if(runName==null||runName.trim().length()==0){
				runName=ServerEnv.getLocalHostName();									
			}
			if(runPort==null||runPort.trim().length()==0){
				runPort=String.valueOf(ServerEnv.getActiveRMIPort());
			}
		}catch (Exception e) {
			ServiceLogger.logError(e);
		}		
	}

	public Properties toProperties(Properties prop){
		Properties p = super.toProperties(prop);
		if( p == null ) p = new Properties();
		// Overrides the task class set by the parent, so the stored properties name this test
		// class.
		p.put("jrs.task_class",this.getClass().getName());
		return p;
	}
	
	protected void finalize() throws Throwable	{		
		super.finalize();
	}
}
