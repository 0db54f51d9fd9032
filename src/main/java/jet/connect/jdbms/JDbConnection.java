/*
 * Opens a table file in a directory by reading its 8-byte header, a data-start offset followed by
 * a record count. It stores the count in the record model, builds a JDbBuffer, loads its first
 * page, and wraps the model in a JDbResultSet that select hands out. If a paged buffer fails to
 * load, every record is copied through an unpaged buffer into a temp file, which then replaces the
 * table. commit and disconnect flush buffered rows first and then rewrite the two header ints.
 */
package jet.connect.jdbms;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;

import jet.connect.Record;
import jet.util.RAFile;

public class JDbConnection {
    File dir;
    File tableFile;
    
    JDbBuffer buffer;
    JDbRecordModel model;
    JDbResultSet resultSet;


     public JDbConnection(File dir,String tableName) throws SQLException {
        // The record model is looked up by table name through JDbTables.
        this(dir,tableName,JDbTables.getRecordModel(tableName));
     }

     public JDbConnection(File dir,String tableName,int maxPages, int pagesToAddWhenFull) throws SQLException {
        this(dir,tableName,JDbTables.getRecordModel(tableName), maxPages, pagesToAddWhenFull);
     }

     public JDbConnection(File dir,String tableName,JDbRecordModel model) throws SQLException {
        // Passing -1 for both paging values selects the unpaged buffer further on.
        this(dir,tableName,model,-1,-1);
     }

     public JDbConnection(File dir,String tableName,JDbRecordModel model, int maxPages, int pagesToAddWhenFull)
									throws SQLException {
	this.dir = dir;
	this.tableFile = new File(dir,tableName);
	this.model = model;
	// The table file must already exist, because connecting never creates one.
	if(!tableFile.exists()) {
	   throw new SQLException("Cannot connect to the table("+tableName+")");
	}
	int begingOfTheData = 0;
	int recCount = 0;
	try{
		// Both header values are read as big-endian ints, so a file shorter than 8 bytes ends in
		// an IOException that becomes an SQLException.
		DataInputStream in = new DataInputStream(new FileInputStream(tableFile));
		begingOfTheData = in.readInt();
		recCount = in.readInt();
       		in.close();
	} catch(FileNotFoundException fe) {
		throw new SQLException("Cannot connect to the table("+tableName+")");
	} catch(IOException e) {
		throw new SQLException("Cannot connect to the table("+tableName+")");
	}
	// The count goes into the model before the buffer is built, because readFirst reads currentEnd
	// from the model.
	model.setRecordCount(recCount);
	
	try{
		// Paging applies only when both values are positive: maxPages 10 with pagesToAddWhenFull 0
		// gives the unpaged buffer.
		buffer = (maxPages > 0 && pagesToAddWhenFull > 0) ? new JDbBuffer(model,tableFile,maxPages, pagesToAddWhenFull) : new JDbBuffer(model,tableFile);
		buffer.setNeedWaitFetch(false);
		buffer.setBeging(begingOfTheData);
		buffer.setCurrentEnd(recCount);
		// An empty table skips the first-page read.
		if(recCount > 0) {
		    try {
	    		buffer.readFirst();
		    }
		    catch(Throwable th) { 
			if (maxPages > 0 && pagesToAddWhenFull > 0) {
				// rebuild the table file through a temporary paged buffer
				buffer.close();
				buffer = new JDbBuffer(model,tableFile);
				buffer.setNeedWaitFetch(false);
				buffer.setBeging(begingOfTheData);
				buffer.setCurrentEnd(recCount);
				buffer.readFirst();
				// After restart, nextRecord walks the rows from the start, and the SQLException it
				// throws at the end stops the copy loop.
				buffer.restart();
				// The model's current record serves as scratch space for every copied row.
				Record record = model.currentRecord;
				// The temp file sits in the same directory, named after the table with "temp"
				// appended.
				File fTemp = new File(dir,tableFile.getName() + "temp");
				JDbBuffer buffTemp = new JDbBuffer(model, fTemp, maxPages, pagesToAddWhenFull);
				buffTemp.setNeedWaitFetch(false);
				buffTemp.setBeging(begingOfTheData);
				while(true) {
					try {
						buffer.nextRecord(record);
					}
					catch(SQLException sqlE) {
						break;
					}
					buffTemp.addRecord(record);
				}
				// finish and refreshAllToFile write the temp buffer's rows to disk before its file
				// is closed and copied.
				buffTemp.finish();
				buffTemp.refreshAllToFile();
				buffTemp.close();
				buffer.close();
				// The header is copied before the delete and rename; if either fails, connecting
				// fails and the rows stay in the temp file.
				JDbTableDesc.copyTableHeader(tableFile, fTemp);
				if(!tableFile.delete() || !fTemp.renameTo(tableFile)) {
					throw new IOException("Cannot replace " + tableFile + " with " + fTemp);
				}
				// The rebuilt table is reopened with paging, using the header values read earlier.
				buffer = new JDbBuffer(model,tableFile,maxPages, pagesToAddWhenFull);
				buffer.setNeedWaitFetch(false);
				buffer.setBeging(begingOfTheData);
				buffer.setCurrentEnd(recCount);
				buffer.readFirst();
			}
			else
		    		throw new SQLException("Cannot connect to the table("+tableName+")! Error:"+th);
		    }
		}
	}
	catch(IOException e){
		throw new SQLException("Cannot connect to the table("+tableName+")");
	}
    	// The result set shares the connection's model, so it reads the count and buffer that were
    	// set up above.
    	resultSet = new JDbResultSet(model);
     }

     public static JDbConnection connect(File dir, String tableName,JDbRecordModel model) throws SQLException {
	return new JDbConnection(dir,tableName,model);
     }

     public static JDbConnection connect(File dir, String tableName,JDbRecordModel model,int maxPages, int pagesToAddWhenFull) throws SQLException {
	return new JDbConnection(dir,tableName,model,maxPages,pagesToAddWhenFull);
     }

     public static JDbConnection connect(File dir, String tableName) throws SQLException {
	return new JDbConnection(dir,tableName);
     }

     public static JDbConnection connect(File dir, String tableName,int maxPages, int pagesToAddWhenFull) throws SQLException {
	return new JDbConnection(dir,tableName,maxPages,pagesToAddWhenFull);
     }

     public void disconnect() throws SQLException {
	try{
		// The offset is read before the buffer is closed. The rows are flushed before the header,
		// so the stored count describes rows already on disk.
		long offset = buffer.getBeging();
		resultSet.commit();
		buffer.close();
		RAFile raf = new RAFile(tableFile,"rw");
		raf.seek(0);
		// The header keeps the offset as a 32-bit int, so it is narrowed from long here.
		raf.writeInt((int)offset);
		raf.writeInt(model.getRecordCount());
		raf.close();
	}
	catch(IOException ioe) {
		throw new SQLException("Cannot disconnect from the table("+tableFile.toString()+")");
	}
     }

     /**
      * Unlike disconnect, commit leaves the buffer open for further use.
      */
     public void commit() throws SQLException {
	try{
		resultSet.commit();
		andFillHeader: {
			RAFile raf = new RAFile(tableFile,"rw");
			raf.seek(0);
			raf.writeInt((int)buffer.getBeging());
			raf.writeInt(model.getRecordCount());
			raf.close();
		}
	}
	catch(IOException ioe) {
		throw new SQLException("Cannot commit to the table("+tableFile.toString()+")");
	}
     }

     /**
      * Every call returns the same result set object and resets its cursor to 0, so a new select
      * restarts any earlier iteration.
      */
     public synchronized JResultSet select(JDbWhere where) throws SQLException{
	resultSet.setWhere(where);
	return (JResultSet)resultSet;
     }

    public int getRecords() {
        // -1 signals that no buffer was built.
        if (buffer == null) {
            return -1;
        } else {
            return buffer.getRecords();
        }
    }
}
