/*
 * Schedules and runs report tasks, reading each task's settings from a Properties map in init,
 * where values outside their ranges are replaced by server-wide defaults. Recovery, notification,
 * listener, data-source, print and queue-priority options are stored in fields that toProperties
 * writes back under the same "jrs." keys. When a task to a printer uses mode 2, the print options
 * become a list of print attribute objects. After a run, execNotification mails each parsed
 * recipient and returns a summary of failures, or null when nothing failed.
 */
package jet.server.schedule.jrtasks;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.JSvrResource;
import jet.ReportEnv;
import jet.bean.CustomJobName;
import jet.bean.CustomJobPriority;
import jet.bean.CustomMediaCopies;
import jet.bean.CustomMediaMargin;
import jet.bean.CustomMediaTray;
import jet.bean.CustomPageRanges;
import jet.bean.CustomToFile;
import jet.bean.CustomUserName;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.util.APIUtil;
import jet.datasource.InputStreamFactory;
import jet.export.mail.mail;
import jet.export.print.JReportSwingPrinter;
import jet.server.ServerEnv;
import jet.server.api.RptServerException;
import jet.server.jrc.JRTaskManager;
import jet.server.log.ServiceLogger;
import jet.server.schedule.CustomTask;
import jet.server.schedule.JRServerInfo;
import jet.util.NLSBundleInfo;

public abstract class JRTask extends CustomTask {

    /**
     * Shared by every task and read once at class load, so it changes only when updateMaxReports
     * is called.
     */
    private static int maxReports = ReportEnv.getR();

    JRTaskManager taskManager = null;

    protected boolean successNotify = false;

    protected boolean failNotify = false;

    protected Vector notifyMails = null;//Notify mails(include "To","Cc","Bcc"...)

    //for printing
    protected boolean ifPrint = false;

    protected String printer = null;

    protected boolean hasListener = false;

    protected String listenerClass = null;
    //user defined properties.
    private Properties userDefinedProperties = new Properties();

    //for printing
    private boolean toPrinter = false;

    /**
     * Stays at -1 unless toPrinter is set; only the value 2 makes initPrintOptions and
     * toProperties handle the detailed print attributes.
     */
    protected int useJDK = -1;

    protected String printMediaTray = null;

    protected String printOrientation = null;

    protected String printChromaticity = null;

    protected String printQuality = null;

    protected String printSides = null;

    protected String printCollate = null;

    protected String size = null;

    /**
     * One-element arrays because CustomPageRanges takes arrays; index 0 holds the single start or
     * end page.
     */
    protected int[] begin = new int[1];

    protected int[] end = new int[1];

    protected String jobname = null;

    protected String username = null;

    protected int priority = 0;

    protected File toFile;

    protected int copies = 1;

    /**
     * -1 marks a margin as unset; the margin attribute is built only when all four margins are
     * above zero.
     */
    protected float leftMargin = -1;

    protected float rightMargin = -1;

    protected float topMargin = -1;

    protected float bottomMargin = -1;

    protected int unit = -1;

    protected String customMediaTray = null;

    protected Vector customMedias = new Vector();

    protected Vector printAttr = new Vector();

    /**
     * Filled by init; the interval is in seconds before init scales it by 1000.
     */
    protected int recoverTaskMaxtimes = 0;

    protected long recoverTaskInterval = 0;

    protected boolean recoverTaskRedoAll = false;

    protected int recoverTaskCount = 0;

    protected boolean fatalError = false;

    /**
     * A copy of the Properties given to init, so later changes to the caller's map do not show
     * through getInitht.
     */
    protected Properties initht = new Properties();

    protected String taskStstus = "";
    protected boolean hasHandleDuration = false;
    protected boolean hasNLSBundleInfo = false;
    protected NLSBundleInfo nlsBundleInfo = null;

    protected boolean hasXMLDatasource = false;

    protected String xmlDatasourceName = null;

    protected InputStreamFactory xmlInstreamFactory = null;
    
    protected boolean hasHDSDatasource = false;
    
    protected String hdsDatasourceName = null;

    protected String hdsName = null;
    
    protected InputStreamFactory hdsInstreamFactory = null;
    
    /**
     * -1 means no priority has been set; after init the value is always between 0 and 10.
     */
    protected int queuePriority = -1;

    public void init(Properties pps) throws Exception{
		super.init(pps);
		// The clone is shallow, so object values such as the input stream factories are shared
		// with the caller's map.
		initht = (Properties)pps.clone();
		this.recoverTaskMaxtimes =APIUtil.parseInt((String)pps.get("jrs.auto_recover_task.maxtimes"), -1);
		this.recoverTaskInterval = CSUtil.parseLong((String)pps.get("jrs.auto_recover_task.interval"), -1);
		this.recoverTaskRedoAll = APIUtil.getBoolean((String)pps.get("jrs.auto_recover_task.redo_all_subtasks"), ServerEnv.getAutoRecoverTaskRedoAll());
		this.recoverTaskCount = APIUtil.parseInt((String)pps.get("jrs.auto_recover_task.count"), 0);
		// A negative count, including the -1 used when the key is missing, falls back to the
		// server default.
		if(recoverTaskMaxtimes < 0 || recoverTaskMaxtimes > Integer.MAX_VALUE){
		    if(ServiceLogger.isLoggable(4, 6) ){
		        ServiceLogger.logDebug( 6600146, new Object[]{"recoverTaskMaxtimes", String.valueOf(recoverTaskMaxtimes), String.valueOf(ServerEnv.getAutoRecoverTaskMaxTimes())}, 6 );
		    }
		    recoverTaskMaxtimes = ServerEnv.getAutoRecoverTaskMaxTimes();
		}
		// The upper limit is Long.MAX_VALUE divided by 1000, so the multiplication below cannot
		// overflow: 9223372036854775 * 1000 = 9223372036854775000, still below
		// 9223372036854775807.
		if(recoverTaskInterval < 0 || recoverTaskInterval > 9223372036854775L){
		    if(ServiceLogger.isLoggable(4, 6) ){
		        ServiceLogger.logDebug( 6600146, new Object[]{"recoverTaskInterval", String.valueOf(recoverTaskInterval), String.valueOf(ServerEnv.getAutoRecoverTaskInterval())}, 6 );
		    }
		    recoverTaskInterval = ServerEnv.getAutoRecoverTaskInterval();
		}
		// Scales the interval by 1000, e.g. a setting of 30 becomes 30000; getRecoverTaskInterval
		// returns this scaled value.
		recoverTaskInterval = recoverTaskInterval*1000;
       userDefinedProperties = findUserDefinedProperties(pps);
       successNotify = CSUtil.getBoolean(
           (String) pps.get("jrs.success_notify"), false);
       failNotify = CSUtil.getBoolean(
           (String) pps.get("jrs.fail_notify"), false);
       notifyMails = CSMail.parseMails( (String)pps.get("jrs.notification_emails"));
       //for printing
       printer = (String) pps.get("jrs.printer");
       ifPrint = CSUtil.getBoolean(
           (String) pps.get("jrs.if_print"), false);
       toPrinter = CSUtil.getBoolean(
           (String) pps.get("jrs.to_printer"), false);
       // Must run after toPrinter is read, because initPrintOptions does nothing unless it is
       // true.
       initPrintOptions(pps);
       //for task listener
       hasListener = CSUtil.getBoolean(
           (String) pps.get("jrs.has_task_listener"), false);
       // A listener flag without a class name is turned off, so later code can rely on hasListener
       // implying listenerClass is not null.
       if (hasListener) {
           listenerClass = (String) pps.get("jrs.task_listener_class");
           if (listenerClass == null) {
               hasListener = false;
           }
       }
       hasNLSBundleInfo = CSUtil.getBoolean((String) pps.get("jrs.has_nls_bundle_info"), false);
       if (hasNLSBundleInfo) {
           // This entry is an object rather than a string, so it can only come from a map filled
           // in code, not from a parsed script.
           nlsBundleInfo = (NLSBundleInfo) pps.get("jrs.nls_bundle_info");
           if (nlsBundleInfo == null)
               hasNLSBundleInfo = false;
       }
		
       // for xml data source
		hasXMLDatasource = CSUtil.getBoolean((String) pps.get("jrs.has_xml_data_source"), false);	
		// Unlike the listener and bundle options, a missing name or factory here is an error, and
		// init stops by throwing.
		if (hasXMLDatasource) {
			xmlDatasourceName = (String) pps.get("jrs.xml_data_source_name");
			xmlInstreamFactory= (InputStreamFactory) pps.get("jrs.xml_inputstream_factory");
			if (xmlDatasourceName == null || xmlInstreamFactory == null) {
				throw new RptServerException(600034);
			}	
		}
		
		// for hds data source
		hasHDSDatasource = CSUtil.getBoolean((String) pps.get("jrs.has_hds_data_source"), false);
		if (hasHDSDatasource) {
			hdsDatasourceName = (String) pps.get("jrs.hds_data_source_name");
			hdsName = (String) pps.get("jrs.hds_name");
			hdsInstreamFactory= (InputStreamFactory) pps.get("jrs.hds_inputstream_factory");
			// All three HDS values are required; any null among them ends init with an exception.
			if (hdsDatasourceName == null || hdsName == null || hdsInstreamFactory == null || hdsName == null) {
				throw new RptServerException(600035);
			}
		}
		queuePriority = CSUtil.parseInt(pps.getProperty("jrs.tsk_priority"));
        // Values outside 0 to 10 take a default that depends on the task type: view tasks use the
        // on-demand default and all others use the schedule default.
        if(queuePriority < 0 || queuePriority > 10){
        	if( this instanceof ViewRptTask){
        		queuePriority = ServerEnv.getOndemandTaskInitPriority();
        	}else{
        		queuePriority = ServerEnv.getScheduleTaskInitPriority();
        	}
        }
	}

    /**
     * Reads the detailed print settings and builds customMedias, but only for tasks sent to a
     * printer in mode 2; otherwise every print field keeps its default.
     */
    private void initPrintOptions(Properties pps){
        if (toPrinter) {
        	useJDK = CSUtil.parseInt((String) pps.get("jrs.print_usejdk"), -1);
        	if (useJDK == 2) {
        		printMediaTray = (String) pps.get("jrs.print_mediatray");
        		printOrientation = (String) pps.get("jrs.print_orientation");
        		printChromaticity = (String) pps.get("jrs.print_chromaticity");
        		printQuality = (String) pps.get("jrs.print_quality");
        		printSides = (String) pps.get("jrs.print_sides");
        		printCollate = (String) pps.get("jrs.print_sheetcollate");
        		
        		// printAttr always gets these six entries in this order, even when a value is
        		// null, so readers can find each attribute by its position.
        		printAttr.addElement(printMediaTray);
        		printAttr.addElement(printOrientation);
        		printAttr.addElement(printChromaticity);
        		printAttr.addElement(printQuality);
        		printAttr.addElement(printSides);
        		printAttr.addElement(printCollate);
        		
        		size = (String) pps.get("jrs.print_size");
        		begin[0] = CSUtil.parseInt((String) pps.get("jrs.forward_range"));
        		end[0] = CSUtil.parseInt((String) pps.get("jrs.after_range"));
        		String fileName = (String) pps.get("jrs.print_to_file");
        		if (fileName != null) {
        			toFile = new File(fileName);
        		}
        		jobname = (String) pps.get("jrs.print_job_name");
        		username = (String) pps.get("jrs.print_user_name");
        		priority = CSUtil.parseInt((String) pps.get("jrs.print_priority"));
        		copies = CSUtil.parseInt((String) pps.get("jrs.print_copies"));
        		leftMargin = CSUtil.parseFloat((String) pps.get("jrs.margins_left"));
        		rightMargin = CSUtil.parseFloat((String) pps.get("jrs.margins_right"));
        		topMargin = CSUtil.parseFloat((String) pps.get("jrs.margins_top"));
        		bottomMargin = CSUtil.parseFloat((String) pps.get("jrs.margins_bottom"));
        		unit = CSUtil.parseInt((String) pps.get("jrs.margins_unit"));
        		// The custom tray reads the same key as printMediaTray, so both hold the same
        		// value.
        		customMediaTray = (String) pps.get("jrs.print_mediatray");
        		boolean isToFile = CSUtil.getBoolean(pps.getProperty("jrs.print_is_to_file"));
        		boolean isJobAttributes = CSUtil.getBoolean(pps.getProperty("jrs.print_is_job_attributes"));
        		boolean hasMargins = CSUtil.getBoolean(pps.getProperty("jrs.has_margins"));
        		// A missing copies key still goes through parseInt; an attribute is added only for
        		// one copy or more.
        		if (copies >= 1) {
        			customMedias.addElement(new CustomMediaCopies(copies));
        		}
        		// The margin attribute needs all four margins above zero, a unit other than -1,
        		// and the has_margins flag; one missing value leaves out the whole attribute.
        		if( leftMargin > 0 && rightMargin > 0 && topMargin > 0 && bottomMargin > 0 && unit != -1 && hasMargins){
        			customMedias.addElement(new CustomMediaMargin(leftMargin,rightMargin,topMargin,bottomMargin,unit));
        		}
        		if (customMediaTray != null) {
        			customMedias.addElement(new CustomMediaTray(customMediaTray));
        		}
        		// A file name alone is not enough; the is_to_file flag must also be true.
        		if (toFile != null && isToFile){
        			customMedias.add(new CustomToFile(toFile));        			
        		}
        		// The range must start at page 1 or later and not end before it, e.g. begin 3 and
        		// end 5 add pages 3 to 5, while begin 0 adds no range.
        		if (begin[0] <= end[0] && begin[0] > 0) {
        			customMedias.add(new CustomPageRanges(begin, end));
        		}
        		if (size != null){
        			customMedias.add(JReportSwingPrinter.getCustomMediaPaper(size));        			
        		}
        		// Job name, user name and priority are added only when the job-attributes flag is
        		// set, and each one only when it is present or, for priority, above zero.
        		if(isJobAttributes){
        			if (jobname != null){
        				customMedias.add(new CustomJobName(jobname));        				
        			}
        			if (username != null){
        				customMedias.add(new CustomUserName(username));        				
        			}
        			if (priority > 0){
        				customMedias.add(new CustomJobPriority(priority));        				
        			}
        			
        		}
        	}
        }
    }
    
    /**
     * Builds serverInfo from the schedule properties, given either as a query string or as a
     * Properties object, merged with this task's own settings.
     */
    protected void setServerInfo(Properties pps){
		Object ob = pps.get("jrs.schd_props");
		Properties ss = null;
		if (ob instanceof String){
			ss = CSUtil.parseQuery((String) ob);
		}else{
		    ss = (Properties) ob;
		}
		// toProperties writes this task's values into ss and returns the same object, so the
		// schedule properties end up with the task's settings on top.
		this.serverInfo =  new JRServerInfo(toProperties(ss));
		serverInfo.setRequestURL((String)pps.get("jrs.request_url"));
		serverInfo.setRemoteAddr((String)pps.get("jrs.remote_addr"));
    }

    //for special listener
    public void setTaskListener(String listenerClass) {
        // Null and the empty string both clear the listener, keeping hasListener and listenerClass
        // consistent.
        if ((listenerClass == null) || (listenerClass.length() == 0)) {
            hasListener = false;
            this.listenerClass = null;
        }
        else {
            hasListener = true;
            this.listenerClass = listenerClass;
        }
    }

    public String getTaskListener() {
        return listenerClass;
    }

    /**
     * Rereads the limit from ReportEnv; since the field is static, every task sees the new value.
     */
    public static final void updateMaxReports() {
        maxReports = ReportEnv.getR();
    }

    public static final int getMaxReports() {
        return maxReports;
    }

    public JRTaskManager getJRTaskManager() {
        return taskManager;
    }

    public void setJRTaskManager(JRTaskManager tm) {
        taskManager = tm;
    }

    public Vector getNotifyMails() {
        return notifyMails;
    }

    public boolean getSuccessNotify() {
        return successNotify;
    }

    public boolean getFailNotify() {
        return failNotify;
    }

    public boolean isPrint() {
        return ifPrint;
    }
    
    
    /**
     * Sends one mail per parsed recipient entry and returns null when all sends succeed or there
     * are no recipients; otherwise it returns a message naming each failed recipient with its
     * error.
     */
    public String execNotification(boolean success,
                                   String failReason,
                                   String taskId,
                                   String catalog,
                                   String report,
                                   Date completeTime)
    {
        String msg = null;
        try{
            if( notifyMails != null){
	            int n = notifyMails.size();
	            if (n > 0) {
	                // One mail sender is created and reused for all recipients.
	                mail mm = new mail(null,null,CSUtil.getUrlEncoding());
	                for (int i = 0; i < n; i++) {
	                    CSMail ml = (CSMail)notifyMails.elementAt(i);
	                    // Each recipient has its own try, so one failed send does not stop mail to
	                    // the others.
	                    try {
	                        String comments = (ml.comments == null)? "" : ml.comments;
	                        String subject = ml.subject;
	                        // The subject always gets the task ID and a success or failure label;
	                        // only failure mails add the error and technical sections to the body.
	                        if (success) {
	                            subject += " (Task ID:" + taskId + " "+JSvrResource.getMessage("SLT_PG_201") + ")";
	                        }
	                        else {
	                            subject += " (Task ID:" + taskId + " "+JSvrResource.getMessage("SLT_PG_202") + ")";
	                            // Each section is null unless failNotify is set, and a null
	                            // section adds an empty string.
	                            comments = ml.comments +
	                            	         (errorMessageSection(success,failReason) == null ? "":errorMessageSection(success,failReason)) +
	                            			 "\n" +
	                            			 (technicalDetailsSection(success,failReason) == null ? "":technicalDetailsSection(success,failReason));
	                        }
	                        // A footer with task ID, catalog, report and completion time goes into
	                        // every mail; the time uses the default locale's date-time format.
	                        comments += "\r\n---------------------------------\r\n";
	                        comments += "Task ID: " + taskId + "\r\n";
	                        comments += "Catalog: " + catalog + "\r\n";
	                        comments += "Report: " + report + "\r\n";
	                        comments += "Completed Time: " + DateFormat.getDateTimeInstance().format(completeTime) + "\r\n";
	                        mm.send(ml.to, ml.cc, ml.bcc,subject, comments, ml.compress, -1, ml.attachedFiles);
	                    }
	                    catch (Throwable e) {
	                        // Failures are joined into one string, e.g. two failed recipients give
	                        // "Fail to notify: "a"-[x]; "b"-[y]".
	                        if (msg == null) {
	                            msg = "Fail to notify: \"" + ml.to + "\"";
	                        }
	                        else {
	                            msg += "; " + "\"" + ml.to + "\"";
	                        }
	                        msg += ("-[" + e.getMessage() + "]");
	                    }
	                }
	                return msg;
	            }
            }
        }
        catch(Throwable t){
            if (msg == null) {
                msg = "Fail to notify: [" + t + "]";
            }
            else {
                msg += ("; Throwable[" + t + "]");
            }
        }
        return msg;
   }
    
    /**
     * For timeout notification only.
     */
    public String execTimeoutNotification(CSMail ml)
    {
        String msg = null;
        try {
            // The subject and body are sent as given, with no task footer added.
            mail mm = new mail(null,null,CSUtil.getUrlEncoding());
            try {
                mm.send(ml.to, ml.cc, ml.bcc,ml.subject, ml.comments, ml.compress, -1, ml.attachedFiles);
            }
            catch (Throwable e) {
                    msg = "Fail to notify: \"" + ml.to + "\"";
                    msg += ("-[" + e.getMessage() + "]");
            }
        }
        catch (Throwable e) {
                msg = "Fail to notify: [" + e + "]";
        }
        return msg;
    }
    
    

    /**
     * to a Technical Details section which should append to email body
     * when Task Fails in fail notification.
     */
    private String technicalDetailsSection(boolean success,String failReason){
		// Holds the full failure reason, including any stack trace, framed by star lines.
		String resultSection = null;
		if (failNotify && !success){
			resultSection = "*************Technical Details**************\n"+
							failReason + "\n"+
							"********************************************\n";
		}
		return resultSection;
    }
    
    /**
     * To a Error Message section which should append to email body
     * when Task Fails in fail notification.
     */
    private String errorMessageSection(boolean success,String failReason){
    	String resultSection = null;
    	// Cuts the reason at the first stack-trace line, e.g. "Boom\n\tat X.run" becomes "Boom"; a
    	// match at index 0 is not cut.
    	if (failReason.indexOf("\n\tat") > 0){
  		failReason = failReason.substring(0,failReason.indexOf("\n\tat"));
    	}
    	if (failNotify && !success){
    		resultSection = "--------------Error Message-------------\n"+
			failReason +
			"----------------------------------------\n";
    	}
    	return resultSection;
    }
    
	/**
	 * Collects entries whose keys begin with "UDP$"; toProperties puts them back, so they survive
	 * a save and reload.
	 */
	protected Properties findUserDefinedProperties(Properties pps) {
		Properties resultProperties = new Properties();
		String prefix = "";
		for (Enumeration enume = pps.propertyNames(); enume.hasMoreElements();) {
			prefix = (String) (enume.nextElement());
			if (prefix.startsWith("UDP$")) {//to find the user defined properties
				resultProperties.put(prefix, pps.get(prefix));
			}
		}
		return resultProperties;
	}
    
    public Properties toProperties(Properties pps) {
        // The given object is changed and returned, not copied; a new Properties is made only when
        // null is passed.
        Properties ps = pps;
        if (ps == null) {
            ps = new Properties();
        }
        ps.put("jrs.success_notify", String.valueOf(successNotify));
        ps.put("jrs.fail_notify", String.valueOf(failNotify));
        if (notifyMails != null) {
        	ps.put("jrs.notification_emails",CSMail.toRawString(notifyMails));
        }
        ps.put("jrs.if_print", String.valueOf(ifPrint));
        if (printer != null) {
            ps.put("jrs.printer", printer);
        }
        else{
        	// Removing keys whose values are null keeps stale entries from an earlier save out of
        	// the result.
        	ps.remove("jrs.printer");
        }
        ps.put("jrs.task_class", this.getClass().getName());
        //for task listener
        ps.put("jrs.has_task_listener", String.valueOf(hasListener));
        if (listenerClass != null) {
            ps.put("jrs.task_listener_class", listenerClass);
        }else{
        	ps.remove("jrs.task_listener_class");
        }
        //add user defined properties.
        ps.putAll(userDefinedProperties);
        
        // Only the printer mode and the six mode-2 attributes are written; margins, copies, page
        // ranges and job attributes are not.
        if (toPrinter) {
        	ps.put("jrs.print_usejdk", String.valueOf(useJDK));
        	if (useJDK == 2) {
        		if (printMediaTray != null ) {
        			ps.put("jrs.print_mediatray", printMediaTray);
        		}
        		if (printOrientation != null ) {
        			ps.put("jrs.print_orientation", printOrientation);
        		}
        		if (printChromaticity != null ) {
        			ps.put("jrs.print_chromaticity", printChromaticity);
        		}
        		if (printQuality != null ) {
        			ps.put("jrs.print_quality", printQuality);
        		}
        		if (printSides != null ) {
        			ps.put("jrs.print_sides", printSides);
        		}
        		if (printCollate != null ) {
        			ps.put("jrs.print_sheetcollate", printCollate);
        		}
        	}
        }
        //add tsk priority to properties
        if (queuePriority != -1 ){
        	ps.put("jrs.tsk_priority",String.valueOf(queuePriority));
        }
        return ps;
    }

    public String toString() {
        String st = super.toString();
        st += ("\r\nsuccessNotify=" + successNotify);
        st += ("\r\nfailNotify=" + failNotify);
        st += ("\r\nnotifyMails=" + notifyMails);
        st += ("\r\nprinter=" + printer);
        st += ("\r\nifPrint=" + ifPrint);
        st += ("\r\nhasListener=" + hasListener);
        st += ("\r\nlistenerClass=" + listenerClass);
        st += ("\r\nqueuePriority=" + queuePriority);
        return st;
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

	/**
	 * Builds a script of selected task keys, one line each, in the fixed order below; a null table
	 * gives just one line break.
	 */
	public static String filterTaskScript(Hashtable ht, boolean forExport) {
		if (ht == null) {
			return CSUtil.LINE;
		}
		Vector vec = new Vector();
		// Each call adds a line for its key to vec; the rest is done by CSUtil.appendScript.
		CSUtil.appendScript(vec, ht, "jrs.task_id", true,  forExport);
		CSUtil.appendScript(vec, ht, "jrs.is_enabled", true , forExport);
		CSUtil.appendScript(vec, ht, "jrs.schedule_name", true ,  forExport);
		CSUtil.appendScript(vec, ht, "jrs.task_class", true ,  forExport);
		CSUtil.appendScript(vec, ht, "jrs.uid", true ,  forExport);
		
		CSUtil.appendScript(vec, ht, "jrs.success_notify", true , forExport);
		CSUtil.appendScript(vec, ht, "jrs.fail_notify", true , forExport);
		CSUtil.appendScript(vec, ht, "jrs.notification_emails", true , forExport);
		CSUtil.appendScript(vec, ht, "jrs.has_task_listener", true , forExport);
		CSUtil.appendScript(vec, ht, "jrs.task_listener_class", true , forExport);
		
	
		CSUtil.appendScript(vec, ht, "jrs.submit_time", true , forExport);
		CSUtil.appendScript(vec, ht, "jrs.if_print", true , forExport);
		CSUtil.appendScript(vec, ht, "jrs.tsk_priority", true , forExport);

		StringBuffer sb = new StringBuffer();
		// Every line, including the last, ends with CSUtil.LINE.
		for (int i = 0; i < vec.size(); i++) {
			sb.append((String) vec.get(i)).append(CSUtil.LINE);
		}
		return sb.toString();
	}
	
	public boolean hasFatalError() {
		return fatalError;
	}

	public void setFatalError(boolean fatalError) {
		this.fatalError = fatalError;
	}
	
	public int getRecoverTaskMaxtimes(){
		return recoverTaskMaxtimes;
	}

	/**
	 * Returns the value after init scaled it by 1000.
	 */
	public long getRecoverTaskInterval() {
		return recoverTaskInterval;
	}

	public boolean isRecoverTaskRedoAll() {
		return recoverTaskRedoAll;
	}

	public int getRecoverTaskCount() {
		return recoverTaskCount;
	}

	/**
	 * Returns the snapshot taken at init; setters called later do not change it.
	 */
	public Properties getInitht() {
		return initht;
	}

	public void setStatus(String status) {
		this.taskStstus  = status;
	}

	public String getStatus() {
		return taskStstus;
	}
	
	public void setHandledDuration(boolean handledDuration){
		this.hasHandleDuration = handledDuration;
	}

	public boolean hasHandledDuration(){
		return hasHandleDuration;
	}

	public int getTaskPriority(){
		return queuePriority;
	}
	/**
	 * No range check is done here, unlike init, which limits the value to 0 through 10.
	 */
	public void setTaskPriority(int priority){
		queuePriority = priority;
	}
}
