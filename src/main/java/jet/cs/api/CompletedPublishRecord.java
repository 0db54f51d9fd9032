package jet.cs.api;

import java.io.Serializable;
import java.util.Vector;

/**
 * One way a completed task published a report sheet, with the results of each target.
 */
public interface CompletedPublishRecord extends Serializable
{
	/**
	 * The type of publishing.
	 */
	public String getType();

	/**
	 * The CompletedResultRecord of each target, or null.
	 */
	public Vector getResults();

	/**
	 * The name shown for the report sheet that was published.
	 */
	public String getReportDisplayName();
}
