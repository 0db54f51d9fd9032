package jet.server.api;

import java.util.Hashtable;

/**
 * How a completed task succeeded.
 */
public interface TaskSuccessInfo
{
	/** @return true if the task's results were published to versions */
	public boolean hasToVersion();

	/** @return the records of the published results, null if none */
	public Hashtable getPublishRecords();
}
