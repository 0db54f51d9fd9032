package jet.server.jrserver;

import java.util.Date;

import jet.server.api.ActiveTaskRecord;

//======================================================================
/**	<p>JRActiveTaskRecord is used to store the process started information.</p> 
 */  
//======================================================================
public class JRActiveTaskRecord implements ActiveTaskRecord
{
	/**
	 * All fields start null, or -1 for launchType, so a getter returns that default for any field
	 * a constructor leaves unset.
	 */
	private Date startedTime = null;
	private String engineStatus = null;
	private String submitter = null;
	private String taskID = null;
	private String taskName = null;
	private String taskClass = null;
	private int launchType = -1;
	private String catalog = null;
	private String report = null;
	private String paramFile = null;
	private String publishType = null;
	private String reportNames = null;
	private String trigger = null;
	private String logicOfConditions = null;
	
	/**
	 * Leaves taskName and reportNames null; use the longer constructor when those must be
	 * reported.
	 */
	public JRActiveTaskRecord(
		Date startedTime,
		String engineStatus,
		String submitter,
		String taskID,
		String taskClass,
		int launchType,
		String catalog,
		String report,
		String paramFile,
		String publishType)
	{
		this.startedTime = startedTime;
		this.engineStatus = engineStatus;
		this.submitter = submitter;
		this.taskID = taskID;
		this.taskClass = taskClass;
		this.launchType = launchType;
		this.catalog = catalog;
		this.report = report;
		this.paramFile = paramFile;
		this.publishType = publishType;
	}
	/**
	 * Same as the shorter constructor plus taskName and reportNames. trigger and logicOfConditions
	 * are never set here and stay null until their setters run.
	 */
	public JRActiveTaskRecord(
				Date startedTime,
				String engineStatus,
				String submitter,
				String taskID,
				String taskClass,
				int launchType,
				String catalog,
				String report,
				String paramFile,
				String publishType,
				String taskName,
				String reportNames)
			{
				this.startedTime = startedTime;
				this.engineStatus = engineStatus;
				this.submitter = submitter;
				this.taskID = taskID;
				this.taskClass = taskClass;
				this.launchType = launchType;
				this.catalog = catalog;
				this.report = report;
				this.paramFile = paramFile;
				this.publishType = publishType;
				this.taskName=taskName;
				this.reportNames=reportNames;
			}

	/**
	 * <p>Get the process started time.</p>
	 * @return Date
	 */
	public Date getStartedTime()
	{
		return this.startedTime;
	}

	/**
	 * <p>Get the status of EngineInstance.</p>
	 * @return String
	 */
	public String getEngineStatus()
	{
		return this.engineStatus;
	}

	/**
	 * <p>Get the user who submit the task.</p>
	 * @return String
	 */
	public String getSubmitter()
	{
		return this.submitter;
	}

	/**
	 * <p>Get the ID of the task which had started task.</p> 
	 * @return String
	 */
	public String getTaskID()
	{
		return taskID;
	}

	/**
	 * <p>Get the name of the task which had started task.</p> 
	 * @return String
	 */
	public String getTaskName()
	{
		return taskName;
	}
	


	/**
	 * <p>Get the class of started task.</p> 
	 * @return String
	 */
	public String getTaskClass()
	{
		return this.taskClass;
	}

	/**
	 * <p>Get the launch type of the started task.</p>
	 * @return int
	 */
	public int getLaunchType()
	{
		return this.launchType;
	}

	/**
	 * <p>Get the name of the catalog file resource which to be run.</p> 
	 * @return String
	 */
	public String getCatalog()
	{
		return this.catalog;
	}

	/**
	 * <p>Get the name of the report file resource which to be run.</p> 
	 * @return String
	 */
	public String getReport()
	{
		return this.report;
	}

	/**
	 * <p>Get the name of the param file resource which to be run.</p> 
	 * @return String
	 */
	public String getParamFile()
	{
		return this.paramFile;
	}
	
	/**
	 * <p>Get publish type such as ALL and TOC.</p> 
	 * @return String
	 */
	public String getPublishType()
	{
		return publishType;
	}
	
	/**
	 * <p>Get the trigger of the report task.</p>
	 * @return Get the trigger of the report task.
	 */
	public String getTrigger()
	{
		return trigger;
	}
	
	/**
	 * <p>Set the trigger to the report task.</p>
	 * @param trigger The trigger value
	 */
	public void setTrigger(String trigger)
	{
		this.trigger = trigger;
	}
	
	/**
	 * <p>Get the logicOfConditions of the report task.</p>
	 * @return String
	 */
	public String getLogicOfConditions()
	{
		return logicOfConditions;
	}

	/**
	 * <p>Set the logicOfConditions of the report task.</p>
	 * @param logic
	 */
	public void setLogicOfConditions(String logic)
	{
		// The value is dropped when launchType is 0, so logicOfConditions stays at whatever it
		// held before, null unless set under another launch type. Call this only after
		// construction, since it reads launchType.
		if(0 != getLaunchType())
			logicOfConditions = logic;
	}

	/**
	 * The label for taskClass is "taskType" and for logicOfConditions is "logic". taskName and
	 * reportNames are not included.
	 */
	public String toString()
	{
		return new StringBuffer()
			.append(super.toString())
			.append("[startedTime=")
			.append(this.startedTime)
			.append(", engineStatus=")
			.append(this.engineStatus)
			.append(", submitter=")
			.append(this.submitter)
			.append(", taskID=")
			.append(this.taskID)
			.append(", taskType=")
			.append(this.taskClass)
			.append(", launchType=")
			.append(this.launchType)
			.append(", catalog=")
			.append(this.catalog) 
			.append(", report=")
			.append(this.report)
			.append(", paramFile=")
			.append(this.paramFile)
			.append(", publishType=")
			.append(this.publishType)
			.append(", trigger=")
			.append(this.trigger)
			.append(", logic=")
			.append(this.logicOfConditions)
			.append(" ]")
			.toString();
	}
	
	
	
	/**
	 * <p>Get the reportNames of the report task.</p> 
	 * @return String
	 */
	public String getReportNames()
	{
		return reportNames;
	}

}
