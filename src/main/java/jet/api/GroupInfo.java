package jet.api;

/** 
 We use GroupInfo store the information about one group.<br>
 <br>
 We store one group's groupBy name, groupOrder, need top N or no, if top N, <br>
 it's topN, KeepOtherOrNot, OtherName, also the order of sort that in group by column. <br>
 The GroupOder parameter can ASCENDING, DESCENDING, NOTSORTED. <br>
 
 We create these methods for the <code>sortInfos</code> property:<br>

	 <code>setSortInfo(SortInfo[] sortInfo)</code> will use the given array as <code>sortInfos</code>, at same time set the fit sort info count. <br>
	 <code>removeSortInfo(int i)</code> will remove <code>sortInfos</code>'s i member, and compensatory behind i member.<br>
	 <code>insertSortInfo(SortInfo sortInfo, int i)</code> set new sortInfo object to i position, old i member and behind member change position. <br>
	 <code>getSortInfo()</code> return a copy of all sortInfo objects, or null if there is none.
*/

public class GroupInfo 
{
	/** set sort order for descending
	*/
	static public final int DESCENDING = 1;

	/** set sort order for ascending
	*/
	static public final int ASCENDING  = 0;

	/** not sorted 
	*/
	static public final int NOTSORTED  = 3;
	
	/** select all data */
	public static final int SELECTE_TYPE_All = 0;
	
	/** select no data */
	public static final int SELECTE_TYPE_NONE = 1;
	
	/** select N from top */
	public static final int SELECTE_TYPE_TOP_N = 2;
	
	/** select N from bottom 	 */
	public static final int SELECTE_TYPE_BOTTOM_N = 3;


	String report = null;					
	String groupBy;								// groupby's field
	String blName = "";							// BusinessLay alias name
	int groupOrder;								// group order

	boolean needTopN = false;					// wheter need topN
	/**
	 * topN starts at 5 but selectN at -1, so getSelectN returns -1 until setTopN, setSelectN or a
	 * full constructor with needTopN set.
	 */
	int topN = 5;								// if need topN, this property is topN value
	boolean keepOthers = false;					// whether keep others after top N
	String otherName = "others";				// the name of oter after topN
	/**
	 * Number of used slots. sortInfos may be longer, and slots at or past this count are unused.
	 */
	int sortInfoCount;							// the count that sort field
	SortInfo[] sortInfos;						// sort conditions
	SpecGroupInfo specGroupInfo;
	int selectType = SELECTE_TYPE_All;          // select all by default	
	int selectN = -1;
	
	
	/** 
	 Constructor of GroupInfo Object
	 @param groupBy groupBy field
	 @param groupOrder group's sort order
	 */
	public GroupInfo(String groupBy, int groupOrder) {
		// Repeats the field defaults. sortInfos stays null and the count stays 0.
		this.groupBy = groupBy;
		this.groupOrder = groupOrder;
		this.needTopN = false;
		this.topN = 5;
		this.keepOthers = false;
		this.otherName = "others";	
	}
        
	/** 
	 Constructor of GroupInfo Object
	 @param groupBy groupBy field
	 @param groupOrder group's sort order
	 @param report report Name
	 */
	public GroupInfo(String groupBy, int groupOrder, String report) {
		this(groupBy, groupOrder);
		this.report = report;
	}

	/** 
	 * specify the full parameter constrator for system invoke.
	 * @param groupBy groupBy field
	 * @param groupOrder group's sort order
	 * @param needTopN need Top N Flag
	 * @param topN Nth of topN
	 * @param keepOthers others or not
	 * @param otherName the name of others line
	 * @param sortInfos the sort's infomation array
	 */
	public GroupInfo(String groupBy, int groupOrder, boolean needTopN, int topN, boolean keepOthers, String otherName, SortInfo[] sortInfos) {
		this.groupBy = groupBy;
		this.groupOrder = groupOrder;
		this.needTopN = needTopN;
		this.topN = topN;
		this.keepOthers = keepOthers;
		this.otherName = otherName;
		// The caller's array is kept, not copied, so later changes to it show up here. Its length
		// becomes the count, so the first insert reallocates.
		setSortInfo(sortInfos);	
		// Only needTopN changes the select state. Otherwise selectType stays SELECTE_TYPE_All and
		// selectN stays -1.
		if(needTopN ) {
			this.selectType = SELECTE_TYPE_TOP_N;
			this.selectN = topN;
		}
	}

	/** 
	 * specify the full parameter constrator for system invoke.
	 * @param groupBy groupBy field
	 * @param groupOrder group's sort order
	 * @param needTopN need Top N Flag
	 * @param topN Nth of topN
	 * @param keepOthers others or not
	 * @param otherName the name of others line
	 * @param sortInfos the sort's infomation array
	 * @param report report Name
	 */
	public GroupInfo(String groupBy, int groupOrder, boolean needTopN, int topN, boolean keepOthers, String otherName, SortInfo[] sortInfos, String report) {
		this.groupBy = groupBy;
		this.groupOrder = groupOrder;
		this.needTopN = needTopN;
		this.topN = topN;
		this.keepOthers = keepOthers;
		this.otherName = otherName;
		this.report = report;
		setSortInfo(sortInfos);
		if(needTopN ) {
			// Same static constant as SELECTE_TYPE_TOP_N; the this qualifier makes no difference.
			this.selectType = this.SELECTE_TYPE_TOP_N;
			this.selectN = topN;
		}			
	}

	/**
	 * return the report name of this group
	 */
	public String getReport() {
		return report;
	}
	
	/**
	 * set report name of this group
	 * @param report a new report name
	 */
	public void setReport(String report) {
		this.report = report;
	}
        
	/** Get groupBy value. 
	*/
	public String getGroupBy(){
		return this.groupBy;
	}

	/**
	 * Get Bussiness Layer's alias name.
	 */
	public String getBLName() {
		return blName;
	}

	/** 
	 *  Set GroupInfo's Bussiness Layer's alias name. 
	 * @param blName the Bussiness Layer's alias name
	 */
	public void setBLName(String blName) {
		this.blName = blName;
	}

	/** get GroupOrder,  <br>
	 ASCENDING, DESCENDING, NOTSORTED 
	 @return group order
	*/
	public int getGroupOrder() 
	{
		return groupOrder;
	}
        
	/** set GroupOrder  <br>
	 ASCENDING, DESCENDING, NOTSORTED 
	 @param groupOrder group order
	*/
	public void setGroupOrder(int groupOrder) 
	{
		this.groupOrder = groupOrder;
	}

	/** get the boolean value that need topN or not.
	 @return need Top N Flag
	*/
	public boolean getNeedTopN() 
	{
		return needTopN;
	}

	/** get the topN value. 
	 @return TopN Value
	*/
	public int getTopN() 
	{
		return topN;
	}

	/** Get keep other or not. 
	 @return boolean
	*/
	public boolean getKeepOthers()  
	{
		return keepOthers;
	}

	/** get the name of others group. 
	 @return the name of others group
	*/
	public String getOtherName()  
	{
		return otherName;
	}        
        
	/** set the topN value, also used as select number.
	 @param topN TopN Value
	*/
	public void setTopN(int topN) 
	{
		this.topN = topN;
		// topN and selectN are kept equal; setSelectN mirrors this.
		this.selectN = topN;
	}

	/** wheter need topN.
	 @param needTopN need Top N Flag
	*/
	public void setNeedTopN(boolean needTopN)  
	{
		this.needTopN = needTopN;
		// Passing false leaves selectType as it was and does not reset it to SELECTE_TYPE_All.
		if( this.needTopN ) {
			this.selectType = SELECTE_TYPE_TOP_N;
		}
	}	

	/** Set keep other or not.
	 @param keepOthers keep other
	*/
	public void setKeepOthers(boolean keepOthers)  
	{
		this.keepOthers = keepOthers;
	}

	/** set the name of others group. 
	 @param otherName setting the name of others group
	*/
	public void setOtherName(String otherName)  
	{
		this.otherName = otherName;
	}

	/** get sortinfo array, construct a new array holding all sortInfo objects and return it.
	*/
	public SortInfo[] getSortInfo() {
		// Returns a copy trimmed to the used count, or null when empty, never an empty array.
		if (sortInfoCount > 0) {
			SortInfo[] sortInfo = new SortInfo[sortInfoCount];
			System.arraycopy(sortInfos, 0, sortInfo, 0, sortInfoCount);
			return sortInfo;
		}
		return null;
	}

	/** set sortinfo array, setup one sortinfo array to system, and ajust sortInfos array length. 
	 @param sortInfo setup sortinfo array
	*/
	public void setSortInfo(SortInfo[] sortInfo) {
		// An empty array is treated like null, so sortInfos never holds a zero-length array.
		if (sortInfo == null || sortInfo.length == 0) {
			this.sortInfos = null;
			sortInfoCount = 0;
		} else {
			this.sortInfos = sortInfo;
			sortInfoCount = sortInfos.length;
		}
	}

	/**
	 Add one sort to system.
	 @param sortInfo SortInfo object
	*/
	public void addSortInfo(SortInfo sortInfo) {
		// Appends, because pos equal to the count is accepted below.
		insertSortInfo(sortInfo, sortInfoCount);
	}

	/** insertSortInfo insert a SortInfo object to system. <br>
	 using pos. when sortInfos is null, its length will be 4, when it is full, system will resize.
	 @param sortInfo SortInfo object
	 @param pos SortInfo object position
	 @return return true if success else return false.
	*/
	public boolean insertSortInfo(SortInfo sortInfo, int pos) {
		// pos may equal the count, which appends. Anything beyond that is rejected without a
		// change.
		if (pos < 0 || pos > sortInfoCount) 
			return false;
		
		// if first add , sortInfos array length will equal 4
		if (sortInfos == null) {
			sortInfos = new SortInfo[4];
		}
		// if sortInfoCount equal sortInfos array length, sortInfos 
		// array will double
		if (sortInfos.length == sortInfoCount) {
			// The length is at least 1 here, so doubling always grows the array, for example 4 to
			// 8.
			SortInfo[] temp = new SortInfo[sortInfoCount + sortInfoCount];
			System.arraycopy(sortInfos, 0, temp, 0, sortInfoCount);
			sortInfos = temp;
		}

		// if add to sortInfos's last, only copy sortInfo to array last
		if (pos == sortInfoCount) {
			// The insert branch below shifts the tail, e.g. count 3 with pos 1 moves slots 1..2 to
			// 2..3.
			sortInfos[sortInfoCount++] = sortInfo;
		} else {
			//pos, compensatory from length length to (pos + 1) member.
			System.arraycopy(sortInfos, pos, sortInfos, pos + 1, sortInfoCount
				- pos);
			//set new sortInfo object to pos member
			sortInfos[pos] = sortInfo;
			// add operate, sortInfoCount increase
			sortInfoCount++;
		}
		return true;
	}

	/** Remove a sort info. 
	 @param sortInfo sortinfo object
	*/
	public void removeSortInfo(SortInfo sortInfo) {
		int index = indexOfSortInfo(sortInfo);
		removeSortInfo(index);
	}

	/** Remove a sort info. 
	 @param sortInfoName name of sortinfo
	*/
	public void removeSortInfo(String sortInfoName) {
		int index = indexOfSortInfo(sortInfoName);
		removeSortInfo(index);
	}

	/** removeSortInfo remove one sortInfo object. <br>
	 the members behind index are moved forward, and the array shrinks when less than half used. 
	 @param index of sortinfo
	*/
	public void removeSortInfo(int index) {
		// Out-of-range indexes, including -1 from the indexOf lookups, are ignored, so removing an
		// unknown item does nothing.
		if (index < 0 || index >= sortInfoCount) return;
		if (index < sortInfoCount - 1) {
			System.arraycopy(sortInfos, index + 1, sortInfos, index, sortInfoCount - index - 1);
		}
		sortInfoCount--;
		// if sortInfoCount less then half of sortInfos's length, ajust sortInfos array
		if (sortInfoCount < sortInfos.length / 2) {
			SortInfo[] tmp = new SortInfo[sortInfoCount + 1];
			System.arraycopy(sortInfos, 0, tmp, 0, sortInfoCount);
			sortInfos = tmp;
		}
	}

	/** get index that origin column in sortInfos 
	 @param sortByStr name of sortinfo for search
	*/
	public int indexOfSortInfo(String sortByStr) {
		int i = sortInfoCount;
		while(--i >= 0) {
			// Compares ignoring case and searches from the end, so the last match wins. A null
			// sortByStr throws when any entries exist.
			if(sortByStr.equalsIgnoreCase(sortInfos[i].getSortBy())) {
				return i;
			}
		}
		return -1;
	}

	/** get index of the sortInfo object in sortInfos
	 @param sortInfo object for search
	*/
	public int indexOfSortInfo(SortInfo sortInfo) {
		int i = sortInfoCount;
		while(--i >= 0) {
			// Matches by identity, not equals.
			if(sortInfo == sortInfos[i]) {
				return i;
			}
		}
		return -1;
	}

	/** swap sortInfos[index] and sortInfos[index - 1].  <br>
	 @param index the index of sortInfo
	*/
	public void upSortInfo(int index) {
		// Indexes out of range, and index 0, leave the order unchanged.
		if(index > 0 && index < sortInfoCount ) {
			SortInfo f = sortInfos[index];
			sortInfos[index] = sortInfos[index - 1];
			sortInfos[index - 1] = f;
		}
	}

	/** swap sortInfos[index] and sortInfos[index + 1].  
	 @param index index of sortInfo
	*/
	public void downSortInfo(int index) {
		if(index >= 0 && index < sortInfoCount - 1) {
			SortInfo f = sortInfos[index];
			sortInfos[index] = sortInfos[index + 1];
			sortInfos[index + 1] = f;
		}
	}
        
	/**
	 @param  sortBy field name to look for
	 @return true if field is in the sort info
	*/
	public boolean isSortIn(String sortBy) {
		for(int i = sortInfoCount; --i >= 0;){
			// A null sortBy throws when any entries exist.
			if(sortBy.equalsIgnoreCase(sortInfos[i].getSortBy())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Set Specify group parameter.
	 */
	public void setSpecGroupInfo(SpecGroupInfo info) {
		specGroupInfo = info;
	}

	/**
	 * return SpecGroupInfo object
	 * @return
	 */
	public SpecGroupInfo getSpecGroupInfo() {
		return specGroupInfo;
	}
    
	/**
	 * return the string describe for the GroupInfo object.
	 */
	public String toString() {
		// The report, blName and select fields are not included.
		String str = "GroupInfo[(" + groupBy + ',' + groupOrder + ')'
			+ ", NeedTopN:" + needTopN + ", TopN:" + topN
			+ ", KeepOthers:" + keepOthers + ", OtherName:" + otherName;
		for(int i=0; i<sortInfoCount; i++) 
			str += sortInfos[i].toString();
		if (specGroupInfo != null)
			str += specGroupInfo.toString();
		return str + "]\n";
	}

	/**
	 * Set select type
	 * @param selectType
	 */
	public void setSelectType(int selectType) {
		// needTopN and topN are not updated to match.
		this.selectType = selectType;
	}

	/**
	 * get select type
	 * @return
	 */
	public int getSelectType() {
		return selectType;
	}

	/**
	 * get select number 
	 * @return
	 */
	public int getSelectN() {
		return selectN;
	}

	/**
	 * set select number
	 * @param selectN
	 */
	public void setSelectN(int selectN) {
		// Also overwrites topN so both stay equal.
		this.topN = selectN;
		this.selectN = selectN;
	}

}
