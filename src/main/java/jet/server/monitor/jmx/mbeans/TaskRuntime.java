package jet.server.monitor.jmx.mbeans;

import java.io.Serializable;
import java.util.Vector;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanFeatureInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

import jet.server.monitor.api.jmx.mbeans.TaskRuntimeMBean;
import jet.server.monitor.api.task.TaskInfo;
import jet.server.monitor.api.task.TaskMonitor;
import jet.server.monitor.jmx.exception.InstantiateFailedException;
import jet.server.monitor.jmx.exception.InvalidArgumentsException;
import jet.server.monitor.jmx.utils.MBeanConstants;
import jet.server.monitor.jrmon.MonitorEnv;
import jet.server.monitor.jrmon.task.JRTaskInfo;
import jet.server.monitor.jrmon.task.JRTaskMonitor;

/**
 * <p>
 * Title: JREntServer Monitor System
 * </p>
 * <p>
 * Description: To monitor the current Task Runtime status of JREntServer
 * </p>
 */

public class TaskRuntime extends StandardMBean implements TaskRuntimeMBean,
		MBeanConstants, Serializable {

	private static final long serialVersionUID = -6545903718840736856L;

	private String host;
	private int port;
	private TaskMonitor taskMonitor;

	/**
	 * Constructor without arguments; always throws, host and port are
	 * required.
	 */
	public TaskRuntime() throws InvalidArgumentsException,
			NotCompliantMBeanException {
		// The management interface class must be passed to super() before anything else, and the
		// cached Class is filled on first use; this constructor then always throws, so no instance
		// is ever built without host and port.
		super((taskRuntimeMBeanClass == null) ? (taskRuntimeMBeanClass = loadClass("jet.server.monitor.api.jmx.mbeans.TaskRuntimeMBean"))
				: taskRuntimeMBeanClass);
		throw new InvalidArgumentsException(
				"Can't construct TaskRuntime MBean, Please specify the host and port as parameter!");
	}

	/**
	 * Constructor with the host and port
	 * 
	 * @param host
	 *            String
	 * @param port
	 *            int
	 * @throws InstantiateFailedException
	 * @throws NotCompliantMBeanException
	 */
	public TaskRuntime(String host, int port) throws InstantiateFailedException,
			NotCompliantMBeanException {
		// Same lazy lookup of the interface class as in the other constructors; StandardMBean
		// checks this class against the instance for compliance.
		super((taskRuntimeMBeanClass == null) ? (taskRuntimeMBeanClass = loadClass("jet.server.monitor.api.jmx.mbeans.TaskRuntimeMBean"))
				: taskRuntimeMBeanClass);
		this.host = host;
		this.port = port;
		// The monitor is looked up through the HTTP monitor server by host and port; a null task
		// monitor is turned into InstantiateFailedException so the MBean is never left without
		// one.
		taskMonitor = MonitorEnv.getHttpMonitorServer().getMonitorService(host,
				port).getTaskMonitor();
		if (taskMonitor == null)
			throw new InstantiateFailedException(
					"There occurs an error to create TaskRuntime MBean, Can't obtain the underlying managed objects");
	}

	/**
	 * Constructor with the Task Monitor Object
	 * 
	 * @param taskMonitor
	 *            TaskMonitor
	 * @throws InstantiateFailedException
	 * @throws NotCompliantMBeanException
	 */
	public TaskRuntime(TaskMonitor taskMonitor)
			throws InstantiateFailedException, NotCompliantMBeanException {
		// Same lazy lookup of the interface class; it must be the first statement since it feeds
		// the superclass constructor.
		super((taskRuntimeMBeanClass == null) ? (taskRuntimeMBeanClass = loadClass("jet.server.monitor.api.jmx.mbeans.TaskRuntimeMBean"))
				: taskRuntimeMBeanClass);
		// The null check runs before the casts below, so a null argument yields
		// InstantiateFailedException rather than a NullPointerException.
		if (taskMonitor == null)
			throw new InstantiateFailedException(
					"There occurs an error to create TaskRuntime MBean, Can't obtain the underlying managed objects");
		this.taskMonitor = taskMonitor;
		// The monitor is cast to JRTaskMonitor to read host and port, so any other TaskMonitor
		// implementation fails here with a ClassCastException after the null check has passed.
		host = ((JRTaskMonitor) taskMonitor).getMonitorService().getHost();
		port = ((JRTaskMonitor) taskMonitor).getMonitorService().getPort();
	}

	/**
	 * Get all currently running Tasks information. Format as follows: <br>
	 * <ul>
	 * <li><strong>taskID</strong> = Task ID.
	 * <li><strong>reportName</strong> = Report Name which will be executed.
	 * <li><strong>userID</strong> = User ID.
	 * <li><strong>taskStatus</strong> = Current Status of this Task Object.
	 * <li><strong>taskType</strong> = Task Type.
	 * <li><strong>startTime</strong> = The start time of this Task.
	 * <li><strong>submitTime</strong> = Submit time of this Task.
	 * <li><strong>runHost</strong> = The host of the machine running this
	 * Task's.
	 * <li><strong>runPort</strong> = The RMI port of the machine.
	 * <li><strong>catalog</strong> = The Resource Object catalog which Task
	 * running on.
	 * </ul>
	 * 
	 * @return String[]
	 */
	public String[] getAllRunningTaskStrings() {
		// Entries are formatted from copies, so later changes by the monitor do not affect the
		// returned strings.
		return formatRunningTasks(cloneTaskInfos(taskMonitor
				.getAllRunningTasks()));
	}

	/**
	 * Get all currently running Tasks information.
	 * 
	 * @return TaskInfo[]
	 */
	public TaskInfo[] getAllRunningTaskInfos() {
		// The cloned vector is copied into a typed array; an empty source yields an empty array,
		// not null.
		Vector temp = cloneTaskInfos(taskMonitor.getAllRunningTasks());
		int size = temp.size();
		TaskInfo[] result = new TaskInfo[size];
		for (int i = 0; i < size; i++)
			result[i] = (TaskInfo) temp.elementAt(i);
		return result;
	}

	private String[] formatRunningTasks(Vector temp) {
		String[] result = new String[temp.size()];
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < result.length; i++) {
			// One buffer is reused for every task; resetting the length to zero keeps the previous
			// task's text out of the next entry.
			sb.setLength(0);
			TaskInfo info = (TaskInfo) temp.elementAt(i);
			// Fields are joined as name=value pairs separated by commas with no escaping, so a
			// value that itself contains a comma or an equals sign makes the entry ambiguous. Null
			// values appear as the text "null". Example: taskID=7,reportName=r,...,catalog=c.
			sb.append("taskID").append("=").append(info.getTaskID()).append(",")
					.append("reportName").append("=").append(
					info.getReportName()).append(",")
					.append("userID").append("=").append(info.getUserName())
					.append(",")
					.append("taskStatus").append("=").append(
					info.getTaskStatus()).append(",")
					.append("taskType").append("=").append(info.getTaskType())
					.append(",")
					.append("startTime").append("=").append(
					info.getStartedTime()).append(",")
					.append("submitTime").append("=").append(
					info.getSubmittedTime()).append(",")
					.append("runHost").append("=").append(info.getRunHost())
					.append(",")
					.append("runPort").append("=").append(info.getRunPort())
					.append(",")
					.append("catalog").append("=").append(
					info.getReportSource());
			result[i] = sb.toString();
		}
		return result;
	}

	/**
	 * Get all currently running Tasks information by specified user. Format as
	 * defined in <code>getAllRunningTaskStrings()</code> method.
	 * 
	 * @param userName
	 *            String
	 * @return String[]
	 * 
	 * @see getAllRunningTaskStrings()
	 */
	public String[] getRunningTaskStringsByUser(String userName) {
		return formatRunningTasks(cloneTaskInfos(taskMonitor
				.getRunningTasksByUser(userName)));
	}

	/**
	 * Get all currently running Tasks information by specified user.
	 * 
	 * @param userName
	 *            String
	 * @return TaskInfo[]
	 */
	public TaskInfo[] getRunningTaskInfosByUser(String userName) {
		Vector temp = cloneTaskInfos(taskMonitor.getRunningTasksByUser(userName));
		int size = temp.size();
		TaskInfo[] result = new TaskInfo[size];
		for (int i = 0; i < size; i++)
			result[i] = (TaskInfo) temp.elementAt(i);
		return result;
	}

	/**
	 * Get all currently waiting Tasks information. Format as follows: <br>
	 * <ul>
	 * <li><strong>taskID</strong> = Task ID.
	 * <li><strong>reportName</strong> = Report Name which will be executed.
	 * <li><strong>userID</strong> = User ID.
	 * <li><strong>taskStatus</strong> = Current Status of this Task Object.
	 * <li><strong>taskType</strong> = Task Type.
	 * <li><strong>submitTime</strong> = Submit time of this Task.
	 * <li><strong>catalog</strong> = The Resource Object catalog which Task
	 * running on.
	 * </ul>
	 * 
	 * @return String[]
	 */
	public String[] getAllWaitingTaskStrings() {
		return formatWaitingTasks(cloneTaskInfos(taskMonitor
				.getAllWaitingTasks()));
	}

	/**
	 * Get all currently waiting Tasks information.
	 * 
	 * @return TaskInfo[]
	 */
	public TaskInfo[] getAllWaitingTaskInfos() {
		Vector temp = cloneTaskInfos(taskMonitor.getAllWaitingTasks());
		int size = temp.size();
		TaskInfo[] result = new TaskInfo[size];
		for (int i = 0; i < size; i++)
			result[i] = (TaskInfo) temp.elementAt(i);
		return result;
	}

	private String[] formatWaitingTasks(Vector temp) {
		String[] result = new String[temp.size()];
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < result.length; i++) {
			sb.setLength(0);
			TaskInfo info = (TaskInfo) temp.elementAt(i);
			// Waiting tasks carry no run host, port or start time yet, so only seven fields are
			// written here, in the same name=value form.
			sb.append("taskID").append("=").append(info.getTaskID()).append(",")
					.append("reportName").append("=").append(
					info.getReportName()).append(",")
					.append("userID").append("=").append(info.getUserName())
					.append(",")
					.append("taskStatus").append("=").append(
					info.getTaskStatus()).append(",")
					.append("taskType").append("=").append(info.getTaskType())
					.append(",")
					.append("submitTime").append("=").append(
					info.getSubmittedTime()).append(",")
					.append("catalog").append("=").append(
					info.getReportSource());
			result[i] = sb.toString();
		}
		return result;
	}

	/**
	 * Get all currently waiting Tasks information by specified user. Format as
	 * defined in <code>getAllWaitingTaskStrings()</code> method.
	 * 
	 * @param userName
	 *            String
	 * @return String[]
	 * 
	 * @see getAllWaitingTaskStrings()
	 */
	public String[] getWaitingTaskStringsByUser(String userName) {
		return formatWaitingTasks(cloneTaskInfos(taskMonitor
				.getWaitingTasksByUser(userName)));
	}

	/**
	 * Get all currently waiting Tasks information by specified user.
	 * 
	 * @param userName
	 *            String
	 * @return TaskInfo[]
	 */
	public TaskInfo[] getWaitingTaskInfosByUser(String userName) {
		Vector temp = cloneTaskInfos(taskMonitor.getWaitingTasksByUser(userName));
		int size = temp.size();
		TaskInfo[] result = new TaskInfo[size];
		for (int i = 0; i < size; i++)
			result[i] = (TaskInfo) temp.elementAt(i);
		return result;
	}

	/**
	 * Get all finished Tasks information within the monitoring duration.
	 * Format as follows: <br>
	 * <ul>
	 * <li><strong>taskID</strong> = Task ID.
	 * <li><strong>reportName</strong> = Report Name which will be executed.
	 * <li><strong>userID</strong> = User ID.
	 * <li><strong>taskStatus</strong> = Current Status of this Task Object.
	 * <li><strong>taskType</strong> = Task Type.
	 * <li><strong>runHost</strong> = The host of the machine running this
	 * Task's.
	 * <li><strong>runPort</strong> = The RMI port of the machine.
	 * <li><strong>catalog</strong> = The Resource Object catalog which Task
	 * running on.
	 * <li><strong>resultFiles</strong> = The file of the output result saved.
	 * <li><strong>reportPages</strong> = If this is a Report task, then the
	 * page of report.
	 * <li><strong>submitTime</strong> = Submit time of this Task.
	 * <li><strong>startTime</strong> = The start time of this Task.
	 * <li><strong>completeTime</strong> = The time of this Task success
	 * to be finished.
	 * <li><strong>reason</strong> = The reason which the status become
	 * FINISHED_FAILED.
	 * </ul>
	 * 
	 * @return String[]
	 */
	public String[] getAllFinishedTaskStrings() {
		return formatFinishedTasks(cloneTaskInfos(taskMonitor
				.getAllFinishedTasks()));
	}

	/**
	 * 
	 * Get all finished Tasks information.
	 * 
	 * @return TaskInfo[]
	 */
	public TaskInfo[] getAllFinishedTaskInfos() {
		Vector temp = cloneTaskInfos(taskMonitor.getAllFinishedTasks());
		int size = temp.size();
		TaskInfo[] result = new TaskInfo[size];
		for (int i = 0; i < size; i++)
			result[i] = (TaskInfo) temp.elementAt(i);
		return result;
	}

	private String[] formatFinishedTasks(Vector temp) {
		String[] result = new String[temp.size()];
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < result.length; i++) {
			sb.setLength(0);
			TaskInfo info = (TaskInfo) temp.elementAt(i);
			// The field order here differs from the running format: times come last, followed by
			// the failure reason.
			sb.append("taskID").append("=").append(info.getTaskID()).append(",")
					.append("reportName").append("=").append(
					info.getReportName()).append(",")
					.append("userID").append("=").append(info.getUserName())
					.append(",")
					.append("taskStatus").append("=").append(
					info.getTaskStatus()).append(",")
					.append("taskType").append("=").append(info.getTaskType())
					.append(",")
					.append("runHost").append("=").append(info.getRunHost())
					.append(",")
					.append("runPort").append("=").append(info.getRunPort())
					.append(",")
					.append("catalog").append("=").append(
					info.getReportSource()).append(",")
					.append("resultFiles").append("=").append(
					info.getResultFileName()).append(",")
					.append("reportPages").append("=").append(
					info.getReportPages()).append(",")
					.append("submitTime").append("=").append(
					info.getSubmittedTime()).append(",")
					.append("startTime").append("=").append(
					info.getStartedTime()).append(",")
					.append("completeTime").append("=").append(
					info.getFinishedTime()).append(",")
			        .append("reason").append("=").append(
					info.getReason());
			result[i] = sb.toString();
		}
		return result;
	}

	/**
	 * Get all finished Tasks information by specified user. Format as defined
	 * in <code>getAllFinishedTaskStrings()</code> method.
	 * 
	 * @param userName
	 *            String
	 * @return String[]
	 * 
	 * @see getAllFinishedTaskStrings()
	 */
	public String[] getFinishedTaskStringsByUser(String userName) {
		return formatFinishedTasks(cloneTaskInfos(taskMonitor
				.getFinishedTasksByUser(userName)));
	}

	/**
	 * Get all finished Tasks information by specified user.
	 * 
	 * @param userName
	 *            String
	 * @return TaskInfo[]
	 */
	public TaskInfo[] getFinishedTaskInfosByUser(String userName) {
		Vector temp = cloneTaskInfos(taskMonitor.getFinishedTasksByUser(userName));
		int size = temp.size();
		TaskInfo[] result = new TaskInfo[size];
		for (int i = 0; i < size; i++)
			result[i] = (TaskInfo) temp.elementAt(i);
		return result;
	}

	/**
	 * Get all failed Tasks information within the monitoring duration.
	 * Return TaskInfo[] Format as follows: <br>
	 * <ul>
	 * <li><strong>taskID</strong> = Task ID.
	 * <li><strong>reportName</strong> = Report Name which will be executed.
	 * <li><strong>userID</strong> = User ID.
	 * <li><strong>taskStatus</strong> = Current Status of this Task Object.
	 * <li><strong>taskType</strong> = Task Type.
	 * <li><strong>runHost</strong> = The host of the machine running this
	 * Task's.
	 * <li><strong>runPort</strong> = The RMI port of the machine.
	 * <li><strong>catalog</strong> = The Resource Object catalog which Task
	 * running on.
	 * <li><strong>resultFiles</strong> = The file of the output result saved.
	 * <li><strong>reportPages</strong> = If this is a Report task, then the
	 * page of report.
	 * <li><strong>submitTime</strong> = Submit time of this Task.
	 * <li><strong>startTime</strong> = The start time of this Task.
	 * <li><strong>completeTime</strong> = The time of this Task exit.
	 * <li><strong>reason</strong> = The reason which the status become
	 * FINISHED_FAILED.
	 * <li><strong>failedInfo</strong> = The failed information.
	 * </ul>
	 * 
	 * @return TaskInfo[]
	 */
	public TaskInfo[] getAllFailedTaskInfos() {
		Vector temp = cloneTaskInfos(taskMonitor.getAllFailedTasks());
		int size = temp.size();
		TaskInfo[] result = new TaskInfo[size];
		for (int i = 0; i < size; i++)
			result[i] = (TaskInfo) temp.elementAt(i);
		return result;
	}

	/**
	 * Get all failed Tasks information within the monitoring duration.
	 * 
	 * @return String[]
	 */
	public String[] getAllFailedTaskStrings() {
		return formatFailedTasks(cloneTaskInfos(taskMonitor.getAllFailedTasks()));
	}

	private String[] formatFailedTasks(Vector temp) {
		String[] result = new String[temp.size()];
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < result.length; i++) {
			sb.setLength(0);
			TaskInfo info = (TaskInfo) temp.elementAt(i);
			// Same layout as the finished format plus a trailing failedInfo field, fourteen fields
			// in all.
			sb.append("taskID").append("=").append(info.getTaskID()).append(",")
					.append("reportName").append("=").append(
					info.getReportName()).append(",")
					.append("userID").append("=").append(info.getUserName())
					.append(",")
					.append("taskStatus").append("=").append(
					info.getTaskStatus()).append(",")
					.append("taskType").append("=").append(info.getTaskType())
					.append(",")
					.append("runHost").append("=").append(info.getRunHost())
					.append(",")
					.append("runPort").append("=").append(info.getRunPort())
					.append(",")
					.append("catalog").append("=").append(
					info.getReportSource()).append(",")
					.append("resultFiles").append("=").append(
					info.getResultFileName()).append(",")
					.append("reportPages").append("=").append(
					info.getReportPages()).append(",")
					.append("submitTime").append("=").append(
					info.getSubmittedTime()).append(",")
					.append("startTime").append("=").append(
					info.getStartedTime()).append(",")
					.append("completeTime").append("=").append(
					info.getFinishedTime()).append(",")
					.append("reason").append("=").append(
					info.getReason()).append(",")
					.append("failedInfo").append("=").append(
					info.getFailedInfo());
			result[i] = sb.toString();
		}
		return result;
	}

	/**
	 * Get all failed Tasks information by specified user. Return TaskInfo[]
	 * Format as defined in <code>getAllFailedTaskInfos()</code> method.
	 * 
	 * @param userName
	 *            String
	 * @return TaskInfo[]
	 * 
	 * @see getAllFailedTaskInfos()
	 */
	public TaskInfo[] getFailedTaskInfosByUser(String userName) {
		Vector temp = cloneTaskInfos(taskMonitor.getFailedTasksByUser(userName));
		int size = temp.size();
		TaskInfo[] result = new TaskInfo[size];
		for (int i = 0; i < size; i++)
			result[i] = (TaskInfo) temp.elementAt(i);
		return result;
	}

	/**
	 * Get all failed Tasks information by specified user. Format as defined
	 * in <code>getAllFailedTaskStrings()</code> method.
	 * 
	 * @param userName
	 *            String
	 * @return String[]
	 * 
	 * @see getAllFailedTaskStrings()
	 */
	public String[] getFailedTaskStringsByUser(String userName) {
		return formatFailedTasks(cloneTaskInfos(taskMonitor
				.getFailedTasksByUser(userName)));
	}

	/**
	 * Stop a task Object by its ID.
	 * 
	 * @param taskID
	 *            String
	 */
	public void stopTask(String taskID) {
		// The task is looked up by ID first; what happens for an unknown ID depends on the
		// monitor's getTask and stopTask.
		taskMonitor.stopTask(taskMonitor.getTask(taskID));
	}

	// Copies the task infos; on any failure the original vector is returned.
	private Vector cloneTaskInfos(Vector temp) {
		Vector result = new Vector();
		try {
			int size = temp.size();
			for (int i = 0; i < size; i++) {
				// A failed cast or clone stops the copy partway; the catch then hands back the
				// monitor's own vector, so callers may receive shared, uncloned entries instead of
				// copies. Every element is assumed to be a JRTaskInfo.
				result.addElement(((JRTaskInfo) temp.elementAt(i)).clone());
			}
		} catch (Exception ex) {
			// Falling back to the source vector means a partial copy is never returned: the result
			// is either a full copy or the original.
			result = temp;
		}
		return result;
	}

	/**
	 * Get the host of JREntServer
	 * 
	 * @return String
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Get the RMI port of Server
	 * 
	 * @return int
	 */
	public int getPort() {
		return port;
	}

	// Description Resources

	/**
	 * This method used to provide the description of this MBean.
	 * 
	 * @param info
	 *            MBeanInfo
	 * @return String the description of this MBean.
	 */
	public String getDescription(MBeanInfo info) {
		return "This <B><code>TaskRuntime</code></B> MBean provides "
				+ "the ability to expose " + "JREntServer Task's attributes and "
				+ "operations.";
	}

	/**
	 * This method used to provide the description of the attributes of this
	 * MBean.
	 * 
	 * @param info
	 *            MBeanAttributeInfo
	 * @return String the description of the attributes of this MBean.
	 */
	public String getDescription(MBeanAttributeInfo info) {
		String result = "";
		String attrName = info.getName();
		// Attribute names are matched ignoring case; any attribute not listed falls back to the
		// default description from StandardMBean.
		if ("AllRunningTaskInfos".equalsIgnoreCase(attrName)) {
			result += "All currently Running Tasks information.";
		} else if ("AllWaitingTaskInfos".equalsIgnoreCase(attrName)) {
			result += "All currently Waiting Tasks information.";
		} else if ("AllFinishedTaskInfos".equalsIgnoreCase(attrName)) {
			result += "All successfully Completed Tasks information within the monitoring duration.";
		} else if ("AllFailedTaskInfos".equalsIgnoreCase(attrName)) {
			result += "All Failed Tasks information within the specified duration.";
		} else {
			result = getDescription((MBeanFeatureInfo) info);
		}
		return result;
	}

	/**
	 * This method used to provide the description of the constructor of this
	 * MBean.
	 * 
	 * @param info
	 *            MBeanConstructorInfo
	 * @return String the description of the constructor of this MBean.
	 */
	public String getDescription(MBeanConstructorInfo info) {
		return "The Constructor of <code>TaskRuntime</code> with the specified host and port or the underlying managed objects. Without any arguments will throw exceptions.";
	}

	/**
	 * This method used to provide the description of the parameters of the
	 * constructor of this MBean.
	 * 
	 * @param info
	 *            MBeanConstructorInfo
	 * @param param
	 *            MBeanParameterInfo
	 * @param sequence
	 *            int
	 * @return String the description of the parameters of the constructors of
	 *         this MBean.
	 */
	public String getDescription(MBeanConstructorInfo info,
			MBeanParameterInfo param, int sequence) {
		String result = "";
		String paramType = param.getType();
		// Constructor parameter descriptions are chosen by position and type: position 0 is either
		// the host String or the TaskMonitor, position 1 can only be the port. A position-0 type
		// matching neither gets an empty string.
		if (sequence == 0) {
			if (((stringClass == null) ? (stringClass = loadClass("java.lang.String"))
					: stringClass).getName().equalsIgnoreCase(paramType)) {
				// The escaped quote is kept as written because the text is shown in HTML
				// management consoles.
				result += "The specified JREntServer\\'s host value (IP Address).";
			} else if (((taskMonitorClass == null) ? (taskMonitorClass = loadClass("jet.server.monitor.api.task.TaskMonitor"))
					: taskMonitorClass).getName().equalsIgnoreCase(paramType)) {
				result += "The underlying managed object of TaskMonitor";
			}
		} else if (sequence == 1) {
			result += "The specified JREntServer\\'s RMI port value.";
		} else {
			result = param.getDescription();
		}
		return result;
	}

	/**
	 * This method used to provide the description of the operations of this
	 * MBean.
	 * 
	 * @param info
	 *            MBeanOperationInfo
	 * @return String the description of the operations of this MBean.
	 */
	public String getDescription(MBeanOperationInfo info) {
		String result = "";
		String operName = info.getName();
		// Only the per-user operations and stopTask get custom text; the no-argument getters are
		// exposed as attributes and described above.
		if ("getRunningTaskInfosByUser".equalsIgnoreCase(operName)) {
			result += "Get all currently Running Tasks information according to the specified User.";
		} else if ("getWaitingTaskInfosByUser".equalsIgnoreCase(operName)) {
			result += "Get all currently Waiting Tasks information according to the specified User.";
		} else if ("getFinishedTaskInfosByUser".equalsIgnoreCase(operName)) {
			result += "Get all Completed Tasks information according to the specified User and within the monitoring duration.";
		} else if ("getFailedTaskInfosByUser".equalsIgnoreCase(operName)) {
			result += "Get all Failed Tasks information according to the specified User and within the monitoring duration.";
		} else if ("stopTask".equalsIgnoreCase(operName)) {
			result += "Stop a task by its Task ID.";
		} else {
			result = getDescription((MBeanFeatureInfo) info);
		}
		return result;
	}

	/**
	 * This method used to provide the description of the parameters of the
	 * operations of this MBean.
	 * 
	 * @param info
	 *            MBeanOperationInfo
	 * @param param
	 *            MBeanParameterInfo
	 * @param sequence
	 *            int
	 * @return String the description of the parameters of the operations of
	 *         this MBean.
	 */
	public String getDescription(MBeanOperationInfo info,
			MBeanParameterInfo param, int sequence) {
		String result = "";
		String operName = info.getName();
		if (sequence == 0) {
			// Every operation with a parameter other than stopTask takes a user name, so any other
			// operation's first parameter is described as one.
			if ("stopTask".equalsIgnoreCase(operName)) {
				result += "The specified task\\'s ID.";
			} else {
				result += "The specified User Name.";
			}
		} else {
			result = param.getDescription();
		}
		return result;
	}

	/**
	 * This method used to provide the name of the parameter of the constructor
	 * of this MBean.
	 * 
	 * @param info
	 *            MBeanConstructorInfo
	 * @param param
	 *            MBeanParameterInfo
	 * @param sequence
	 *            int
	 * @return String
	 */
	public String getParameterName(MBeanConstructorInfo info,
			MBeanParameterInfo param, int sequence) {
		String result = "";
		String paramType = param.getType();
		// Parameter names mirror the description logic so that consoles show host, taskMonitor and
		// port instead of generated names like p1.
		if (sequence == 0) {
			if (((stringClass == null) ? (stringClass = loadClass("java.lang.String"))
					: stringClass).getName().equalsIgnoreCase(paramType)) {
				result = "host";
			} else if (((taskMonitorClass == null) ? (taskMonitorClass = loadClass("jet.server.monitor.api.task.TaskMonitor"))
					: taskMonitorClass).getName().equalsIgnoreCase(paramType)) {
				result = "taskMonitor";
			}
		} else if (sequence == 1) {
			result = "port";
		} else {
			result = param.getName();
		}
		return result;
	}

	/**
	 * This method used to provide the name of the parameter of the operations
	 * of this MBean.
	 * 
	 * @param info
	 *            MBeanOperationInfo
	 * @param param
	 *            MBeanParameterInfo
	 * @param sequence
	 *            int
	 * @return String
	 */
	public String getParameterName(MBeanOperationInfo info,
			MBeanParameterInfo param, int sequence) {
		String result = "";
		String operName = info.getName();
		if (sequence == 0) {
			// The first parameter is named taskID for stopTask and userName for all other
			// operations; later positions keep their default names.
			if ("stopTask".equalsIgnoreCase(operName)) {
				result = "taskID";
			} else {
				result = "userName";
			}
		} else {
			result = param.getName();
		}
		return result;
	}

	// Lazily loaded class objects
	static Class taskRuntimeMBeanClass;
	/**
	 * Cached on first use; the unsynchronized lazy set may load the same class twice, which is
	 * harmless because Class.forName returns the same Class object.
	 */
	static Class stringClass;
	static Class taskMonitorClass;

	// Utils
	static Class loadClass(String className) {
		try {
			// A missing class is turned into NoClassDefFoundError, an Error, so the constructors
			// do not have to declare a checked exception for it.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
