package jet.web.dhtml;

import java.io.Serializable;

import jet.dataengine.api.dbbuffer.JRecord;

/**
 * What a master report hands to the detail report it opens: the instance name of the clicked
 * object and the record it shows (the group position is not needed by what reads it).
 */
public class ValueInfo implements Serializable {
	private String title;
	private JRecord record;

	public ValueInfo(String title, JRecord record) {
		this.title = title;
		this.record = record;
	}

	/**
	 * The group tree index and path are accepted and dropped; only the title and the record are
	 * kept.
	 */
	public ValueInfo(String title, JRecord record, int groupTreeIndex, int[][] groupPath) {
		this(title, record);
	}

	public String getTitle() {
		return title;
	}

	public JRecord getRecord() {
		return record;
	}
}
