package jet.api;

import java.util.Vector;

public class QueryAndInfo {
	Vector infos;
	public QueryAndInfo() {		
		infos = new Vector();
	}
	/**
	 * add a group of AND information
	 * @param leftTableName or view name.
	 * @param leftColumnName
	 * @param rightTableName or view name.
	 * @param rightColumnName
	 */
	public void add(String leftTableName, String leftColumnName,
			String rightTableName, String rightColumnName){
		// Each group is stored as four consecutive entries. A null argument is kept as a null
		// entry so that later groups stay aligned on multiples of four.
		infos.add(leftTableName == null ? null : leftTableName.trim());
		infos.add(leftColumnName == null ? null : leftColumnName.trim());
		infos.add(rightTableName == null ? null : rightTableName.trim());
		infos.add(rightColumnName == null ? null : rightColumnName.trim());
	}
	/**
	 * get all added AND information, four strings per group.
	 * @return andInfo. String[], or null if nothing was added
	 */
	public String[]  getAndInfo(){
		// Returns null, not an empty array, when nothing was added. Otherwise the length is a
		// multiple of four.
		int count = infos.size();
		if(count ==0)
			return null;
		String[] andInfo = new String[count];
		for (int i=0;i<count;i++) {
			andInfo[i]=(String)infos.elementAt(i);
		}
		return andInfo;
	}
	
	Vector getInfoVector() {
		return infos;
	}
}
