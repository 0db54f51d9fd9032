package jet.server.api.monitor;

import java.io.Serializable;
import java.util.Date;

/**
 * One report that runs now on a server, as the monitor shows it.
 */
public interface RunningReport extends Serializable
{
	public String getUserID();

	public String getTaskID();

	/**
	 * The task class; getTaskClassToString gives its text.
	 */
	public String getTaskClass();

	public String getTaskClassToString();

	/**
	 * The launch type as a number; getLaunchTypeToString gives its text.
	 */
	public int getLaunchType();

	public String getLaunchTypeToString();

	public Date getSubmitedTime();

	public Date getStartedTime();

	/** @return how long the report waited before it ran, in milliseconds */
	public long getWaitTimeInRun();

	public String getCatalog();

	public String getReport();

	public String getParamFile();

	public String getPublishType();

	/** @return the host the report runs on */
	public String getRunName();

	/**
	 * The port as text, beside the host getRunName gives.
	 */
	public String getRunPort();
}
