package jet.connect.jdbms;

import guitools.toolkit.JDebug;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;

/**
 * Each record is a fixed-size slot: a 4-byte flag, a 30-byte area for the UTF id and a 4-byte
 * table id, 38 bytes in all.
 */
public class IndexFile {
	public String fileName = "";
            public static int[] SIZE ;
            private static int recordSize ;
	public static String structure ;
	public static int HEADSIZE ;
	private int recordNumber = 0;
	private String directory = "";
	int 	nextOffset = 0;
	private RandomAccessFile raf = null;
	private Hashtable records = new Hashtable();
	
	/** table : tableID , count */
	private Hashtable tableCounts = new Hashtable();

	public IndexFile(String dir, String s) throws IOException {
		fileName = s;
		directory = dir;
		checkIndexFile(new File(directory), fileName);
		connect();
	}

	public void checkIndexFile(File dir, String file) {
		if(!dir.exists())
			dir.mkdirs();
		File indexFile = new File(dir, file);
		if(!indexFile.exists()) {
			try{
				RandomAccessFile raf = new RandomAccessFile(indexFile, "rw");
				// The header is a 2-byte marker, a 4-byte int and the UTF structure string, whose
				// 2-byte length prefix makes HEADSIZE 5 plus the length fall three bytes short of the
				// header's end. The first record lies over the string's last bytes, which nothing reads.
				raf.writeChar(0x00bb);
				raf.writeInt(1);
				raf.writeUTF(structure);
				raf.close();
			} 
			catch(IOException ioe) {
				JDebug.WARNING(ioe);
			}
		}
	}
	
	public void connect() throws IOException{
   		File indexFile = new File(directory, fileName);
		raf = new RandomAccessFile(indexFile, "rw");
		loadAllRecords();
	}
	
	public void close(){
		try{
			raf.close();
		} catch(IOException ioe){
			JDebug.WARNING(ioe);
		}
	}
	
	public synchronized void addRecord(String id, int tableID) throws IOException{
		if(records.containsKey(id)){
			return;
		}
		
		// Slot layout: flag 0 means live, 1 means deleted, then the id; an id whose encoded
		// form does not fit the 30-byte area is rejected.
		ByteArrayOutputStream idBytes = new ByteArrayOutputStream();
		new DataOutputStream(idBytes).writeUTF(id);
		if(idBytes.size() > SIZE[1]){
			throw new IOException("id too long: " + id);
		}
		raf.seek(nextOffset);
		raf.writeInt(0);
		raf.writeUTF(id);
		
		// Seeks past the flag and id area so the table id always sits at byte 34 of the slot,
		// whatever the id's length.
		raf.seek(nextOffset + SIZE[0] + SIZE[1]);
		raf.writeInt(tableID);
		
		nextOffset += recordSize;
		
		int[]  data = new int[2];
		data[0] = tableID;
		// The slot index is kept so deleteByID can find the record at HEADSIZE + index *
		// recordSize.
		data[1] = recordNumber++;

		records.put(id, data);
		
		// Update tableCounts map
		Integer count = (Integer)tableCounts.get(new Integer(tableID));
		if(count == null){
			count = new Integer(1);
		} else{
			count = new Integer(count.intValue() + 1);
		}
		tableCounts.put(new Integer(tableID), count);
	}
	
	public synchronized void commit() throws IOException{
		raf.getFD();
		FileOutputStream fos = new FileOutputStream(FileDescriptor.out); 
		fos.flush();
	}

	/**
	 * Reads slots until readUTF or readInt fails at end of file; whatever position was reached
	 * then becomes the offset for the next append.
	 */
	public void loadAllRecords() {
   		int startPos = HEADSIZE;
		nextOffset = startPos;
		recordNumber = 0;
		
		int currentTableID = -1, currentCount = 0;
		String storedID;
		int storedTableID;
		int flag;

		try {
			raf.seek(startPos);
		} catch(IOException ioe){
			return;
		}

		try {
			while(true) {
				flag = raf.readInt();
				if(flag == 1) {
					// deleted record: skip its slot
					startPos += recordSize;
					// Deleted slots still count toward recordNumber, so later slot indexes keep
					// matching their file positions.
					recordNumber++;
					raf.seek(startPos);
				} 
				else {
					storedID = raf.readUTF();
					raf.seek(startPos + SIZE[0] + SIZE[1]);
					
					int[] data = new int[2];
					storedTableID = raf.readInt();
						data[0] = storedTableID;
						data[1] = recordNumber;
						recordNumber += 1;
						records.put(storedID, data);
						
						// Counts runs of the same table id and adds each run to the table's
						// total, so a table's records need not be contiguous.
						if(currentTableID == -1 || currentTableID != data[0]){
							if(currentTableID != -1){
								addTableCount(currentTableID, currentCount);
								currentCount = 0;
							}
							currentTableID = data[0];
						}
						currentCount += 1;
					startPos += recordSize;
				}
			}
		} 
		catch(IOException e) {
			// end of file reached
			nextOffset = startPos;
			//Update tableCounts
			addTableCount(currentTableID, currentCount);
		}
	}	
	
	public synchronized void deleteByID(String id) throws IOException {
		int[] data = (int[])records.get(id);
		if(data != null) {
			// Byte offset of the slot, e.g. index 2 gives HEADSIZE + 76.
			int startPos = HEADSIZE + data[1] * recordSize;
			
			int tableID = data[0];
			raf.seek(startPos);
			raf.writeInt(1);
			records.remove(id);

			// recordNumber is kept, since the slot is not reclaimed and later indexes must keep
			// matching their file positions.
			
			// Update tableCounts map
			Integer count = (Integer)tableCounts.get(new Integer(tableID));
			if(count != null){
				count = new Integer(count.intValue() - 1);
			}
			
			// If no count existed, count stays null here and nothing is stored for the table.
			if(count == null || count.intValue() == 0){
				tableCounts.remove(new Integer(tableID));
			} else{
				tableCounts.put(new Integer(tableID), count);
			}
		}
	}	
	
	public int getTableIDByID(String id){
		int tableID = -1;
		
		int[] data = (int[])records.get(id);
		if(data == null){
			return -1;
		}
		tableID = data[0];
		return tableID;
	}
	
	public int getRecordCountByTableID(int tableID){
		int count;
		Integer countInt = (Integer)tableCounts.get(new Integer(tableID));
		if(countInt != null){
			count = countInt.intValue();
		} else{
			// Returns -1 rather than 0 for a table with no recorded entries.
			count = -1;
		}
		return count;
	}
	
	public synchronized void deleteAllRecords() throws IOException {
		raf.close();
		File indexFile = new File(directory);
		File file = new File(indexFile, fileName);
		file.delete();
		checkIndexFile(indexFile, fileName);
		connect();
		// connect already refilled records from the new file; the counts in tableCounts are cleared.
		records = new Hashtable();
		tableCounts = new Hashtable();
	}	
	
	public int getRealRecordCount() {
		return recordNumber;
	}

	private void addTableCount(int tableID, int n) {
		Integer count = (Integer)tableCounts.get(new Integer(tableID));
		tableCounts.put(new Integer(tableID), new Integer((count == null ? 0 : count.intValue()) + n));
	}
	
	public int getAvailableRecordCount(){
		return records.size();
	}

	static{
                SIZE = new int[3];
                SIZE[0] = 4;
                SIZE[1] = 30;
                SIZE[2] = 4;
		recordSize = SIZE[0] + SIZE[1] + SIZE[2];
		structure = "/Flag:" + SIZE[0] + "/IndexID:" + SIZE[1] + "/TableID:" + SIZE[2];
		// With the sizes above, the structure string is "/Flag:4/IndexID:30/TableID:4".
		HEADSIZE = 5 + structure.length();
	}

}
