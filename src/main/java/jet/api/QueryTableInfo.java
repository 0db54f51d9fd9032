package jet.api;

/**
 * 
 * QueryTableInfo
 *
 */
public class QueryTableInfo{
    TableInfo[] tables;
    int count;
    /**
     * Instantiates a new query table info.
     * @param count the count
     */
    public QueryTableInfo(int count){
    	// The capacity is the given count; the count of used slots starts at 0.
    	tables = new TableInfo[count];
    }
    
    /**
     * Add.
     * @param tableInfo the table info
     */
    public void add(TableInfo tableInfo){
    	// Doubles the capacity when full, for example 4 used slots become capacity 8.
    	if(count >= tables.length){
    		TableInfo[] temp = new TableInfo[Math.max(1, count + count)];
    		System.arraycopy(tables,0,temp,0,count);
    		tables = temp;
    	}
    	tables[count ++] = tableInfo;
    }
    
    /**
     * Get table infos.
     * @return the table infos
     */
    public TableInfo[] getTableInfos(){
    	TableInfo[] temp = new TableInfo[count];
    	System.arraycopy(tables,0,temp,0,count);
    	return temp;
    }
    
    /**
     * Get table info.
     * @param index the index
     * @return the table info
     */
    public TableInfo getTableInfo(int index){
    	// There is no check against count. An index past count but inside the array returns null;
    	// one past the array throws.
    	return tables[index];
    }
    
    /**
     * Get the length.
     * @return the length
     */
    public int getLength(){return count;}
    
    /**
     * Index of.
     * @param tblName the tbl name
     * @return the int
     */
    public int indexOf(String tblName){
    	for(int i = 0; i < count ;i ++){
    		// Case-insensitive, and the first match wins. A null tblName matches nothing.
    		if(tables[i].getTableName().equalsIgnoreCase(tblName))
    			return i;
    	}
    	return -1;
    }
}
