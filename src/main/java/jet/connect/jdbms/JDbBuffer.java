/*
 * Disk-backed DbBuffer for one table file, opened read-write through RAFile, which tracks where
 * the data begins and how many rows exist. Callers set the start offset and row count, then call
 * readFirst, which loads page 0 and takes the count from the record model. addRecord first moves
 * lastPage to the page holding the final row, so each new record lands after it. close releases
 * the table file and every blob file.
 */
package jet.connect.jdbms;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import jet.connect.DbBufSQLException;
import jet.connect.DbBuffer;
import jet.connect.DbPage;
import jet.connect.Record;
import jet.util.RAFile;

public class JDbBuffer extends DbBuffer {

   public JDbBuffer(JDbRecordModel desc, File file) throws IOException {
        this(desc, file, new Hashtable(2));
   }

   public JDbBuffer(JDbRecordModel desc, File file, Hashtable blobs) throws IOException {
        super(true, desc, blobs);
        this.file = file;
        bufFile = new RAFile(file, "rw");
        // Page 0 is the starting lastPage, matching the page readFirst loads.
        lastPage = new DbPage(this, 0);
   }
   
   public JDbBuffer(JDbRecordModel desc, File file, int maxPages, int pagesToAddWhenFull) throws IOException {
        this(desc, file, new Hashtable(2), maxPages, pagesToAddWhenFull);
   }

   public JDbBuffer(JDbRecordModel desc, File file, Hashtable blobs, int maxPages, int pagesToAddWhenFull) throws IOException {
        super(true, desc, blobs, 0, maxPages, pagesToAddWhenFull);
        this.file = file;
        bufFile = new RAFile(file, "rw");
        lastPage = new DbPage(this, 0);
   }


   void setBeging(long offset) {
	offsetBegine = offset;
   }

   public long getBeging() {
	return offsetBegine;
   }

   void setCurrentEnd(int newEnd) {
	currentEnd = newEnd;
   }

   public void readFirst() throws IOException {
	lastPage.readFromFile(bufFile);
	JDbRecordModel rm = (JDbRecordModel)recordModel;
	// The row count comes from the model, so the model must already hold the header's count when
	// this runs.
	currentEnd = rm.getRecordCount();
	finish();
	this.setNeedWaitFetch(false);
   }

   public void close() throws SQLException{
	try{
   		bufFile.close();
   		Enumeration e = descToBlobFiles.elements();
   		while(e.hasMoreElements()) {
        		RAFile bf = (RAFile) e.nextElement();
        		bf.close();
		}
	}
	catch(IOException ioe){
		new DbBufSQLException(ioe.getMessage());
	}
   }


   protected void finalize(){
   }

   public void refreshAllToFile() throws IOException {
	// Holding the bufFile lock for the whole write keeps out other code that locks the same file
	// object.
	synchronized(bufFile) {
		long pos = bufFile.getPosition();
		bufFile.seek(pos);
                super.refreshAllToFile();
	}
   }

   public synchronized void addRecord(Record r) {
	try{
		
		// The last existing row picks the page: currentEnd 0 gives row 0, and currentEnd 5 gives
		// row 4.
		int currentFirstRow = 0;
        	if(currentEnd  == 0) {
        	        currentFirstRow = 0;
        	} else {
        	        currentFirstRow = currentEnd - 1;
        	}
        	int currentLastPageNumber = getPageNumberByRowNumber(currentFirstRow);

       		// lastPage is reloaded only when it is not already the page of that row.
       		if(lastPage.getPageNumber() != currentLastPageNumber) {
               		lastPage = getPageOfTheRow(currentEnd == 0 ? 0 : currentEnd - 1);
        	}                
        	super.addRecord(r);
	}
	catch(IOException ioe) {
		// An IOException is printed here and not passed on, so callers see no failure.
		ioe.printStackTrace();
	}
   }
}
