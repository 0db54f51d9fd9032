package jet.api;

/**
 * SortInfo stores the information of Sort: which column the report is sorted by and whether the order is Ascending or Descending.
 * SortInfo contains two attributes:
 *     String sortBy;  // column name
 *     int sortOrder;  // ASCENDING (=0), DESCENDING (=1) or NOTSORTED (=3)
 */
public class SortInfo {

	/**
	 * The Constant ASCENDING.
	 */
	public final static int ASCENDING=0;
	
	/**
	 * The Constant DESCENDING.
	 */
	public final static int DESCENDING=1;
	/**
	 * The Constant NOTSORTED.
	 */
	public final static int NOTSORTED=3;
	
	/**
	 * sortBy  can be column name or column position.
	 */
	public String sortBy;
	
	/**
	 * sortOrder keeps one of the int values:
	 * ASCENDING
	 * DESCENDING
	 * NOTSORTED
	 */
	public int sortOrder;
	
	/**
	 * sortOrder is not checked, so any int is accepted. Both fields are public and can also be
	 * changed without the setters.
	 */
	public SortInfo(String sortBy, int sortOrder) {
		this.sortBy=sortBy;
		this.sortOrder=sortOrder;
	}
	
	 /**
	  * get sort By.
	  * @return String 
	  */
	 public String getSortBy() {
		 return sortBy;
	 }
	 
	 /**
	  * get sort Order.
	 * @return int  (SortInfo.ASCENDING,SortInfo.DESCENDING)
	 */
	public int getSortOrder() {
		 return sortOrder;
	 }
	  
	 /**
	  * set sort by (column name).
	  * @param sortBy (column name)
	  */
	 public void setSortBy(String sortBy) {
		 this.sortBy = sortBy;
	 }
	 
	 /**
	  * set sort Order (0-ASCENDING;1-DESCENDING).
	  * @param sortOrder 
	  */
	 public void setSortOrder(int sortOrder) {
		  this.sortOrder = sortOrder;
	 }
	 
	 public String toString() {
		 // Starts with ", " so several entries can be joined. SortInfo("NAME", 1) gives ",
		 // SortInfo[(NAME,1)]".
		 return	", SortInfo[(" + sortBy + ',' + sortOrder + ")]";
	 }

}
