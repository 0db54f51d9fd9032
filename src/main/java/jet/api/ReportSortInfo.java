package jet.api;

/**
 *   ReportSortInfo---->SortInfo    1..*
 *   ReportSortInfo contains a boolean needTopN; (boolean) When yes, a parameter should be presented to the user (see Parameter), which then specifies the topN;  example: show the top 10 products
     ReportSortInfo contains an integer topN: (int), when TopN is not user specified it contains this value.
     A list of SortInfos
     getNeedTopN() : boolean
     setNeedTopN(boolean needTopN) : void
     getTopN() : int
     setTopN(int TopN) : void
     getSortInfo() : SortInfo[]
     setSortInfo(SortInfo[] sortInfo) : void
*/                                  
public class ReportSortInfo {
	
	boolean needTopN;
	int topN;
	/**
	 * Only the first sortInfoCount slots are in use; the array may be null when the count is 0.
	 */
	SortInfo[] sortInfos;
	int sortInfoCount;
	
	/**
	 * Instantiates a new report sort info.
	 * @param needTopN the need top n
	 * @param topN the top n
	 */
	public ReportSortInfo(boolean needTopN,int topN) {
		this.needTopN = needTopN;
		this.topN = topN;
	}
	
	/**
	 * Instantiates a new report sort info.
	 *
	 * @param needTopN the need top n
	 * @param topN the top n
	 * @param sortInfos the sort infos
	 */
	public ReportSortInfo(boolean needTopN,int topN,SortInfo[] sortInfos) {
		this.needTopN = needTopN;
		this.topN = topN;
		setSortInfo(sortInfos);
	}
	
	/**
	 * Get the need top n.
	 * @return the need top n
	 */
	public boolean getNeedTopN() {
		return needTopN;
	}
	
	/**
	 * Get the top n.
	 * @return the top n
	 */
	public int getTopN() {
		return topN;
	}
	
	/**
	 * Set the top n.
	 * @param TopN the top n
	 */
	public void setTopN(int TopN) {
		this.topN = TopN;
	}

	/**
	 * Set the need top n.
	 * @param needTopN the need top n
	 */
	public void setNeedTopN(boolean needTopN) {
		this.needTopN = needTopN;
	}
	
	/**
	 * Set the sort info.
	 * @param sortInfo SortInfo
	 */
	public void setSortInfo(SortInfo[] sortInfo) {
		// A null or empty array clears all entries. Otherwise the caller's array is kept as is, so
		// later changes to it show here until an insert replaces it.
		if (sortInfo == null || sortInfo.length==0) {
			this.sortInfos = null;
			sortInfoCount = 0;
		}
		else {
			this.sortInfos = sortInfo;
		    this.sortInfoCount = sortInfo.length;
	    }
	}
	
	
	/**
	 * Adds the sort info.
	 * @param sortInfo SortInfo
	 */
	public void addSortInfo(SortInfo sortInfo) {
		insertSortInfo(sortInfo,sortInfoCount);
			
	}
	
	/**
	 * insert SortInfo to the SortInfos at specified position..
	 * @param sortInfo SortInfo
	 * @param index     int
	 * @return 
	 */
	public boolean insertSortInfo(SortInfo sortInfo,int index) {
		// index == sortInfoCount appends.
		if (index < 0 || index > sortInfoCount)	return false;
		// First capacity is 4.
		if (sortInfos == null) sortInfos = new SortInfo[4];
			
		// Doubles when full, for example 4 entries become capacity 8.
		if (sortInfos.length == sortInfoCount) {
			SortInfo[] temp = new SortInfo[sortInfoCount + sortInfoCount];
			System.arraycopy(sortInfos, 0, temp, 0, sortInfoCount);
			sortInfos = temp;
		}
	
		if (index == sortInfoCount)
			sortInfos[sortInfoCount ++] = sortInfo;
		else {
			// Shifts entries from index on one place right to open the slot.
			System.arraycopy(sortInfos,index,sortInfos,index + 1, sortInfoCount - index);
			sortInfos[index] = sortInfo;
			sortInfoCount++;
		}
		return true;
	}
	
	/**
	 * remove a SortInfo from the SortInfos.
	 * @param sortInfo
	 */
	public void removeSortInfo(SortInfo sortInfo) {
		// An entry not found gives -1, and removal then does nothing.
		removeSortInfo(indexOfSortInfo(sortInfo));
	}
		
	
	/**
	 * remove the SortInfo from the SortInfos by same column name..
	 * @param sortBy
	 */
	public void removeSortInfo(String sortBy) {
		//for same column name, it might delete only the first one.
		removeSortInfo(indexOfSortInfo(sortBy));
	}
	
	/**
	 * remove the SortInfo from the SortInfos at specified position..
	 * @param index
	 */
	public void removeSortInfo(int index) {
		if (index >= 0 && index < sortInfoCount){
			if(index < sortInfoCount -1)
				System.arraycopy(sortInfos, index + 1, sortInfos, index , sortInfoCount -index - 1);
			sortInfoCount--;
			// Shrinks once under half full, keeping one spare slot. For example, length 8 with the
			// count falling to 3 gives a new length of 4.
			if (sortInfoCount < sortInfos.length / 2) {
				SortInfo[] temp = new SortInfo[sortInfoCount + 1];
				System.arraycopy(sortInfos, 0, temp, 0, sortInfoCount);
				sortInfos = temp;
			}
		}
	}
				
	/**
	 * Index of sort info.
	 * @param sortBy
	 * @return the int
	 */
	public int indexOfSortInfo(String sortBy) {
		// Case-insensitive match, scanning from the last entry. sortBy must be non-null, since
		// equalsIgnoreCase is called on it.
		for (int i = sortInfoCount; -- i >=0;) {
			if(sortBy.equalsIgnoreCase(sortInfos[i].getSortBy()))
				return i;
		}
		return -1;
		
	}
	
	/**
	 * Index of sort info.
	 * @param sortInfo SortInfo
	 * @return 
	 */
	public int indexOfSortInfo(SortInfo sortInfo) {
		for (int i = sortInfoCount; -- i >=0;) {
			// Matches by identity, not equals.
			if(sortInfo == sortInfos[i])	return i;
		}
		return -1;
	}
			
	/**
	 * Up the sort info.
	 * @param index the index
	 */
	public void upSortInfo(int index) {
		// Swaps with the previous entry; index 0 or an out-of-range index does nothing.
		if(index > 0 && index < sortInfoCount){
			SortInfo temp = sortInfos[index];
			sortInfos[index] = sortInfos[index -1];
			sortInfos[index-1] = temp;
		}
	}
	
	/**
	 * Down the sort info.
	 * @param index the index
	 */
	public void downSortInfo(int index) {
		// Swaps with the next entry; the last index or an out-of-range index does nothing.
		if(index >= 0 && index < sortInfoCount -1){
			SortInfo temp = sortInfos[index];
			sortInfos[index] = sortInfos[index + 1];
			sortInfos[index + 1] = temp;
		}
	}
	
	/**
	 * is sort 'IN', sort by this column.
	 * @param the string which has sorted column name.
	 * @return true if column name is in columns.
	 */
	public boolean isSortIn(String sortBy) {
		for (int i=sortInfoCount; --i>=0;) {
			if (sortBy.equalsIgnoreCase(sortInfos[i].getSortBy()))
				return true;
		}
		return false;
	}
	
	
	/**
	 * Get the sort info.
	 * @return SortInfo[] 
	 */
	public SortInfo[] getSortInfo() {
		// Returns a copy trimmed to the count, never null, so changes to it do not affect this
		// object.
		SortInfo[] temp = new SortInfo[sortInfoCount];
		if(sortInfoCount > 0)
			System.arraycopy(sortInfos, 0, temp, 0, sortInfoCount);
		return temp;
	}	
}
