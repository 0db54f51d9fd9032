/*
 * Carries the details of one task while it runs: how it was launched, its class, its times, owner,
 * catalog, report, parameter file, task ID and where it runs. The constructor fixes most fields;
 * only the time in run and the run host and port can change later. The ToString helpers turn the
 * stored task class and launch type into display text, and the type is Serializable.
 */
package jet.server.jrserver.monitor;

import java.io.Serializable;
import java.util.Date;

import jet.cs.CSUtil;
import jet.cs.util.APIUtil;
import jet.server.api.monitor.RunningReport;

public class JRRunningReport implements RunningReport, Serializable{

	/**
	 * Stays -1 when the no-argument constructor is used, and getLaunchTypeToString reports that as
	 * an instant launch.
	 */
	private int launchType = -1;
	private String taskClass = null;
	private Date startedTime = null;
    private Date submitedTime = null;
	private String userID = null;
	private String catalog = null;
	private String report = null;
	private String paramFile = null;
	private String taskID = null;
    /**
     * Set only through setTimeInRun and read back through getWaitTimeInRun; it is zero until set.
     */
    private long inRunTime = 0L;
    /**
     * These start as empty strings rather than null, so a report built with the no-argument
     * constructor still has text for host and port.
     */
    private String runName = "";
    private String runPort = "";
    private String publishType=null;
	
	public JRRunningReport(){}
	
	public JRRunningReport(int launchType, String taskClass, Date startedTime, Date submitedTime,
							String userID, String catalog, String report, String paramFile,
							String taskID, String runName, String runPort, String publishType)
	{
		this.launchType = launchType;
		this.taskClass = taskClass;
		this.startedTime = startedTime;
        this.submitedTime = submitedTime;
		this.userID = userID;
		this.catalog = catalog;
		this.report = report;
		this.paramFile = paramFile;
		this.taskID = taskID;
        this.runName = runName;
        this.runPort = runPort;
        this.publishType= publishType;
	}

	public String getUserID()
	{
		return userID;
	}
	public String getTaskClass()
	{
		return taskClass;
	}
	public Date getStartedTime()
	{
		return startedTime;
	}
    public Date getSubmitedTime()
    {
        return submitedTime;
    }
    public String getTaskID()
	{
		return taskID;
	}
	public int getLaunchType()
	{
		return launchType;
	}
    public String getCatalog()
    {
        return catalog;
    }
    public String getReport()
    {
        return report;
    }  
    public String getParamFile()
    {
        return paramFile;
    }
    public void setTimeInRun(long waitTime)
    {
        inRunTime = waitTime;
    }
    public String getPublishType(){
    	return publishType;
    }
    public long getWaitTimeInRun()
    {
        return inRunTime;
    }
    public String getRunName()
    {
        return runName;
    }
    public String getRunPort()
    {
        return runPort;
    }
    public void setRunHost(String name)
    {
        // A null or blank host is ignored and the previous name kept; setRunPort below follows the
        // same rule.
        if (name != null && name.trim().length() > 0)
        {
            runName = name;
        }
    }
    public void setRunPort(String port)
    {
        if (port != null && port.trim().length() > 0)
        {
            runPort = port;
        }
    }
    
	public String getTaskClassToString() 
	{
        String temp = null;
                
        // A null or blank task class yields null, and a class with no display name yields
        // "run_view".
        if (taskClass != null && taskClass.trim().length() > 0)
        {
            temp = APIUtil.getDisplayNameOfTask(taskClass);
            if (temp == null || temp.trim().length() < 1)
                temp = "run_view";
        }
		
		return temp;
	}
	
	public String getLaunchTypeToString()
	{
		String str = null;
		// Only positive launch types are looked up. Zero and negative values, including the -1
		// default, are shown as instant.
		if (launchType > 0)
		{
			str = CSUtil.getLaunchTypeString(launchType);
		}else{
			str = CSUtil.TAG_INSTANT;
		}
		
		return str;
	}
	
	public String toString() 
	{
		StringBuffer buf = new StringBuffer();
		// Starts with Object's class-name-and-hash text, then lists the fields in brackets.
		buf.append(super.toString());
		buf.append("[");
		buf.append("startedTime=").append(startedTime);
		buf.append(", taskID=").append(taskID);
		buf.append(", taskType=").append(taskClass);
		buf.append(", launchType=").append(launchType);
		buf.append(", catalog=").append(catalog);
		buf.append(", report=").append(report);
        buf.append(", userID=").append(userID);
        buf.append(", inRunTime=").append(this.getWaitTimeInRun());
        buf.append(", publishType=").append(publishType);
		buf.append("]");
		return buf.toString();
	}
}
