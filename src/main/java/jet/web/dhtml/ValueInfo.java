package jet.web.dhtml;

import java.io.Serializable;

import jet.dataengine.api.dbbuffer.JRecord;

/**
 * What a master report hands to the detail report it opens: the instance name of the clicked
 * object, the record it shows and, for an object in a group, the group tree index and path.
 */
public class ValueInfo implements Serializable {
	private String title;
	private JRecord record;
	private int groupTreeIndex = -1;
	private int[][] groupPath;

	public ValueInfo(String title, JRecord record) {
		this.title = title;
		this.record = record;
	}

	public ValueInfo(String title, JRecord record, int groupTreeIndex, int[][] groupPath) {
		this(title, record);
		this.groupTreeIndex = groupTreeIndex;
		this.groupPath = groupPath;
	}

	public String getTitle() {
		return title;
	}

	public JRecord getRecord() {
		return record;
	}
}
