/*
 * DbRecordModel with no grouping that keeps a table's record count, set from the file header and
 * raised by one on each insert.
 */
package jet.connect.jdbms;

import jet.connect.DbRecordModel;
import jet.connect.Groupable;

public class JDbRecordModel extends DbRecordModel {

	private int recordCount; 

	public JDbRecordModel(JDbColDesc[] desc,int recCount) {
		super(desc,(Groupable)null);
		recordCount = recCount;
	}

	public void setRecordCount(int value) {
		recordCount = value;
	}

	public void incRecordCount() {
		recordCount++;
	}

	public int getRecordCount() {
		return recordCount;
	}

}
