package jet.cs.util;

/**
 * Names of task types shared by the server and its clients.
 */
public interface APIConst
{
	/**
	 * The display name the publish task is registered under.
	 */
	public static final String P_TASK_PUBLISH = "Publish Report";

	/**
	 * The task class of a task that publishes an analysis report.
	 */
	public static final String TASK_PUBLISH_ANALYSIS_DISPLAY_NAME = "jet.server.schedule.jrtasks.PublishAnalysisRptTask";

	/**
	 * The task class of a task that publishes to a report.
	 */
	public static final String TASK_TO_RPT_DISPLAY_NAME = "jet.server.schedule.jrtasks.PublishToRptTask";
}
