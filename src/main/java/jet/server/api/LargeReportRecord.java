package jet.server.api;

import java.io.Serializable;
import java.util.Properties;

/**
 * One large report run: who runs it, what, and since when.
 */
public interface LargeReportRecord extends Serializable
{
	public String getUserID();

	public String getCatalog();

	public String getReportName();

	public String getResult();

	public Properties getParameters();

	public String getQuery();

	/**
	 * Times here are long values, unlike the Date of ActiveTaskRecord.
	 */
	public long getStartedTime();

	public boolean isCompleted();

	public long getCompletedTime();

	public long getTimeElapse();

	public String getErrorMessage();
}
