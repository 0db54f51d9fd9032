/*
 * Walks a table's rows through one reused record. nextRecord loads each index through the DbRecord
 * base, skips rows whose cell 0 flag is set, and stops at the first row the where clause accepts.
 * Deleting sets that flag and writes the row back, so rows are never removed. insert clears the
 * flag, appends through the model's buffer and raises the model's count.
 */
package jet.connect.jdbms;

import java.io.IOException;
import java.sql.SQLException;

import jet.connect.DbBit;
import jet.connect.DbBuffer;
import jet.connect.DbColDesc;
import jet.connect.DbRecord;
import jet.connect.DbRecordModel;
import jet.connect.DbValue;

public class JDbResultSet extends DbRecord implements JResultSet {

	JDbWhere where;
	int cursor = 0;
	
	public JDbResultSet(DbRecordModel recordModel) {
		super(recordModel);
		DbColDesc[] desc = recordModel.getColDescs();
		// Each column gets one value cell, built from its descriptor.
		cells = new DbValue[desc.length];
		for(int i = 0; i < desc.length; i++) 
			cells[i] = DbValue.makeDbValue(desc[i]);
	}

	
	public void setCursor(int value) {
		cursor = value;
	}

	public void setWhere(JDbWhere where) {
		this.where = where;
		cursor = 0;
		super.setRecordIndex(cursor);
	}

	
	public int nextRecord() {
		JDbRecordModel model = (JDbRecordModel)getRecordModel();
		int records = model.getRecordCount();
		// A null where accepts every row that is not deleted.
		while(cursor < records) {
			super.setRecordIndex(cursor);
			refresh(true);
			// cell 0 holds the deleted flag
			if(((DbBit)getCell(0)).get()) {
				cursor++;
				continue;
			}
			if(where == null || where.isTrue(this)) {
				break;
			} else cursor++;
		}
		int result = -1;
		// The found index is returned and the cursor moves past it. With three rows, row 0 deleted
		// and row 1 matching, this returns 1 and leaves the cursor at 2.
		if(cursor < records) result = cursor++;
		return result;
	}

	public synchronized int insert() throws SQLException {
		((DbBit)cells[0]).set(false);
		DbBuffer dbBuf = getRecordModel().getDbBuffer();
		dbBuf.addRecord(this);
		((JDbRecordModel)getRecordModel()).incRecordCount();
		return getRecordIndex();
	}

	public synchronized void delete() throws SQLException {
		((DbBit)getCell(0)).set(true);
		update();
		// After a delete, the record moves on to the next matching row.
		nextRecord();
	}
	
	public synchronized void deleteAll() throws SQLException {
		while(true) {
			// This local cursor hides the field, which nextRecord still advances.
			int cursor = nextRecord();
			if(cursor == -1) break;
			((DbBit)getCell(0)).set(true);
			update();
		}
	}

	public synchronized void commit() throws SQLException, IOException {
		DbBuffer dbBuf = getRecordModel().getDbBuffer();
		dbBuf.refreshAllToFile();
	}
	
	public synchronized void close() throws SQLException {
	}
	
	public int getRecordCount() {
		return ((JDbRecordModel)getRecordModel()).getRecordCount();
	}
}
