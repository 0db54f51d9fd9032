package jet.api;

/**
 * SpecGroupInfo
 * 
 */
public class SpecGroupInfo {
	boolean includeOther;
	String othersName;
	
	SpecifiedDes[] specifiedDes;
	int desCount;

	/**
	 * constructor.
	 * @param specifiedDes
	 * @param includeOther
	 * @param othersName
	 */
	public SpecGroupInfo(SpecifiedDes specifiedDes, boolean includeOther,
			String othersName) {
		super();
		this.includeOther = includeOther;
		this.othersName = othersName;
		// desCount starts at 0, so the pre-increment sizes the array to exactly one slot.
		this.specifiedDes = new SpecifiedDes[++desCount];
		this.specifiedDes[0] = specifiedDes;
	}

	/**
	 * constructor.
	 * @param specifiedDes
	 * @param includeOther
	 * @param othersName
	 */
	public SpecGroupInfo(SpecifiedDes[] specifiedDes, boolean includeOther,
			String othersName) {
		
		this.includeOther = includeOther;
		this.othersName = othersName;
		this.specifiedDes = specifiedDes;
		// The array is kept as given, not copied. A null array counts as zero entries.
		desCount = specifiedDes == null ? 0 : specifiedDes.length;
	}
	
	/**
	 * get includeOther, that is to say include the other member or not
	 * @return boolean
	 */
	public boolean getIncludeOther() {
		return includeOther;
	}

	/**
	 * set includeOther, that is to say "include the other member"
	 * @param includeOther
	 */
	public void setIncludeOther(boolean includeOther) {
		this.includeOther = includeOther;
	}
	
	/**
	 * get the name of other member
	 * @return String
	 */
	public String getOthersName() {
		return othersName;
	}

	/**
	 * set the name of other member
	 * @param the name of other member
	 */
	public void setOthersName(String othersName) {
		this.othersName = othersName;
	}

	/**
	 * get specifiedDes 
	 * @return  SpecifiedDes[]
	 */
	public SpecifiedDes[] getSpecifiedDes() {
		return specifiedDes;
	}

	/**
	 * set specifiedDes
	 * @param specifiedDes
	 */
	public void setSpecifiedDes(SpecifiedDes[] specifiedDes) {
		this.specifiedDes = specifiedDes;
		desCount = specifiedDes == null ? 0 : specifiedDes.length;
	}

	/**
	 * add specifiedDes
	 * @param spec
	 */
	public void add(SpecifiedDes spec) {
		// Grows by exactly one slot per add, copying every existing entry each time.
		SpecifiedDes[] temp = new SpecifiedDes[desCount + 1];
		if (desCount > 0)
			System.arraycopy(specifiedDes, 0, temp, 0, desCount);
		temp[desCount ++] = spec;
		specifiedDes = temp;
	}
	
	/**
	 * Debug string of this group info.
	 */
	public String toString(){
		String str = ", SpecGroupInfo[";
		// Entry strings are joined with no separator between them.
		for(int i = 0; i < specifiedDes.length; i ++)
			str = str + specifiedDes[i].toString();
		str += ", IncludeOther:" + includeOther + ", OthersName:" + othersName;
		str += "]\n";
		return str;
	}
}
