package jet.server.db;

import java.util.Hashtable;

import jet.cs.TaskSuccInfo;
import jet.server.api.TaskSuccessInfo;

/**
 * How a completed task succeeded: the formats it was to produce and which of them succeeded
 * (TaskSuccInfo), with the records of the results it published.
 */
public class JRTaskSuccessInfo implements TaskSuccessInfo {

	private TaskSuccInfo info;

	private Hashtable publishRecords;

	public JRTaskSuccessInfo(TaskSuccInfo info) {
		// Without publish records, getPublishRecords returns null.
		this(info, null);
	}

	/**
	 * publishRecords may be null; it is kept as given.
	 */
	public JRTaskSuccessInfo(TaskSuccInfo info, Hashtable publishRecords) {
		this.info = info;
		this.publishRecords = publishRecords;
	}

	public TaskSuccInfo getSuccessInfo() {
		return info;
	}

	/**
	 * @return whether a version format (TaskSuccInfo.versionFormats) was asked for and succeeded
	 */
	public boolean hasToVersion() {
		for (int i = 0; i < TaskSuccInfo.versionFormats.length; i++) {
			int format = TaskSuccInfo.versionFormats[i];
			// A version format counts only when it was both requested and succeeded; one that was
			// requested but failed is skipped.
			if (info.hasFormat(format) && info.isSucc(format)) {
				return true;
			}
		}
		return false;
	}

	public Hashtable getPublishRecords() {
		return publishRecords;
	}
}
