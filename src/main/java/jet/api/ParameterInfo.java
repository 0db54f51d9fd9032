package jet.api;

/**
 * this class have all sql parameter's type ,name , value and so on.
 */
public class ParameterInfo {
	/**
	 * parameter's name constraint information means minimum in between constrint
	 */
	public static final int MIN=0; 
	/**
	 * parameter's name constraint information means maximum in between constraint
	 */
	public static final int MAX=1;
	/**
	 * unknown
	 */
	public static final int UNKNOWN=-1;
	/**
	 * in between operator	 
	 */
	public static final int BETWEEN=1;
	
	String name;
	//The description of a parameter.
	String description;
	//The prompt to display to the user when the parameter is used.
	String prompt;
	String type;
	//The default value for the parameter.
	String[] defaultValues=new String[8];
	//two strings that represent the lower and upper limits if you need to enforce the values.
	String[] limits=new String[2];
	String[] bindValues=new String[8];
	/**
	 * Count of used slots in defaultValues. Every loop over default values stops here, not at the
	 * array length.
	 */
	int valueLength=0;
	//index of parameter.
	int index;
	//parameter format. for example "%f".
	String format;
	String value;
	/**
	 * Defaults to 0, which is neither UNKNOWN nor BETWEEN. BETWEEN shares the value 1 with MAX,
	 * but the two apply to different fields (operator versus limit index).
	 */
	int operator;
	//if value is bind column value,it is true, else value is false.
	boolean isBindColumn=false;

	/**
	 * constructor
	 */
	public ParameterInfo(){}		
	
	public ParameterInfo(String name,String description,String prompt,String type) {
		this.name=name;
		this.description=description;
		this.prompt=prompt;
		this.type=type;
	}
	public ParameterInfo(String name,String value,String[] defaultValues,String prompt) {
		this.name=name;
		this.value=value;
		this.defaultValues=defaultValues;
		this.valueLength=usedSlots(defaultValues);
		this.prompt=prompt;
	}

	public ParameterInfo(String name,String value,String[] defaultValues,String[] bindValues,String prompt) {
		this.name=name;
		this.value=value;
		this.defaultValues=defaultValues;
		this.valueLength=usedSlots(defaultValues);
		this.prompt=prompt;
		this.bindValues=bindValues;
	}	

	private static int usedSlots(String[] values) {
		int n = 0;
		while (values != null && n < values.length && values[n] != null) n++;
		return n;
	}

	/**
	 * Argument order here is description, type, prompt, which differs from the four-argument
	 * constructor's prompt, type. The delegating call swaps them back.
	 */
	public ParameterInfo(String name,String description,String type,String prompt,String format,int operator,int index) {				
		this(name,description,prompt,type);		
		this.format=format;
		this.operator=operator;		
		this.index=index;
	}
	
	/**
	 * get parameter name
	 * @return String parameter name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * set parameter name 	 
	 * @param String name
	 */
	public void setName(String name) {
		this.name=name;
	}
	
	/**
	 * get parameter description 
	 * @return The description of a parameter.
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * set parameter description
	 * @param String name The description of a parameter.
	 */
	public void setDescription(String description) {
		this.description=description;
	}	
	
	/**
	 * get parameter prompt.
	 * @return prompt.The prompt to display to the user when the parameter is used.
	 */
	public String getPrompt() {
		return prompt;
	}
	
	/**
	 * set parameter prompt.
	 * @param prompt.The prompt to display to the user when the parameter is used.
	 */
	public void setPrompt(String prompt) {		
		this.prompt=prompt;
	}

	/**
	 * get parameter's type.
	 * @return String type. 
	 */
	public String getType() {		
		return type;
	}
			
	/**
	 * set parameter's type.
	 * @param type   the parameter's type
	 */
	public void setType(String type) {
		this.type=type;
	}	
	
	/**
	 * getDefaultValues (parameter's default value)
	 * @return the default values
	 */
	public String[] getDefaultValues() {
		return defaultValues;
	}
		
	/**
	 * setDefaultValue: add a default value if it is not present yet.
	 * @param the default value.
	 */
	public void setDefaultValue(String value) {
		// Grows by 8 before the duplicate check, so a full array grows even when the value turns
		// out to be a duplicate. For example, 8 used slots become capacity 16. After
		// clearDefaultValue the array has length 0, so the first add grows it to 8.
		if (valueLength >= defaultValues.length) {
			String[] temp = new String[valueLength + 8];
			System.arraycopy(defaultValues, 0, temp, 0, valueLength);
			defaultValues = temp;
		}
		// Stored values are never null, because a null value is never stored below. Calling equals
		// on them is therefore always possible, and a null argument just matches nothing.
		for (int i = 0; i < valueLength; i ++) {
			if(defaultValues[i].equals(value)) return;
		}
		if (value != null) {
			defaultValues[valueLength] = value;
			valueLength++;
		}
	}	
	/**
	 * remove a default value; "GMT " in the value is treated as "GMT+".
	 */
	public boolean deleteDefaultValue(String value) {
		boolean removed = false;
		// value must not be null. Only the first "GMT " is rewritten, so "GMT 08:00" is looked up
		// as "GMT+08:00".
		int gmtpos=value.indexOf("GMT ");
		if (gmtpos >= 0) {
		    value= new StringBuffer(value).
				        replace(gmtpos, gmtpos + 4, "GMT+").
					toString();
		    						
		}
		
		// setDefaultValue never stores duplicates, so stopping at the first match removes the only
		// one.
		for (int i = 0; i < valueLength; i ++) {
			if (defaultValues[i].equals(value)) {
				removed = deleteDefaultValue(i);
				break;
			}
			
		}
		return removed;
	}
	
	public boolean deleteDefaultValue(int index) {
		if (valueLength > index && index >= 0) {
			// The new array is sized exactly valueLength - 1 with no spare room, so the next
			// setDefaultValue grows it by 8. Removing index 1 of three values copies slots 0 and 2
			// into a length-2 array.
			String[] temp = new String[valueLength - 1];
			System.arraycopy(defaultValues, 0, temp, 0, index);
			System.arraycopy(defaultValues, index + 1, temp, index,
					valueLength - index - 1);
			defaultValues = temp;
			valueLength--;
			return true;
		}
		return false;
	}	
	
	/**
	 * get two strings that represent the lower and upper limits.
	 * @return  two strings that represent the lower and upper limits
	 */
	public String[] getLimit() {
		return limits;
	}
		
	/**
     * get  lower or upper limits.
	 * @param  index,0(MIN) ---lower limits
	 *               1(MAX) ---upper limits 	 
	 * @return  lower or upper limit.
	 */
	public String getLimit(int index) {
		String str = null;
		// An index outside 0..1 returns null instead of throwing.
		if (index >= MIN && index <2) {
			str = limits[index];
		}
		return str;
	}	
	
	/**
     * set lower or upper limits.
	 * @param  index,0(MIN) ---lower limits
	 *               1(MAX) ---upper limits 
	 *         value: lower or upper limit.
	 */
	public void setLimit(String value,int index){
		// An index outside 0..1 is ignored without notice.
		if (index >= MIN&& index < 2) {
			limits[index] = value;
		}
	}		

	
	/**
	 * remove limits string 
     * @param the limits string
	 * @return boolean.
	 */
	public boolean deleteLimit(String str) {
		boolean removed = false;
		// Both slots are checked, so if the lower and upper limits are equal to str, both are
		// cleared. The result is true if any slot was cleared.
		for (int i = 0; i < 2; i++) {
			if (limits[i] != null && limits[i].equals(str)) {
				removed = deleteLimit(i);
			}
		}

		return removed;
	}
	
	/**
	 * remove limit string.
	 * @param index of limits string.
	 * @return boolean
	 */
	public boolean deleteLimit(int index) {
		// Clearing sets the slot to null; limits always stays a two-element array.
		if (index == MIN|| index == MAX) {
			limits[index] = null;
			return true;
		}
		return false;
	}
	
	/**
	 * get value of parameter
	 * @return value of parameter
	 */
	public String getValue() {		
		return value;
	}
			
	/**
	 * set parameter value
	 * @param value.parameter value
	 */
	public void setValue(String value) {
		this.value=value;		
	}	
	/**
	 * get parameter's format
	 * @return format parameter format
	 */
	public String getFormat() {		
		return format;
	}
			
	/**
	 * set parameter format
	 * @param format
	 */
	public void setFormat(String format) {
		this.format=format;
	}	
	
	/**
	*get index of parameter.
	*@return index.
	*/
	public int getIndex() {
		return index;
	}
	
	/**
	*set index of parameter.
	*@param index. 
	*/
	public void setIndex(int index) {
		this.index=index;
	}
	
	/**
	*get operator of parameter.
       *@return operator.  
	*/
	public int getOperator() {
		return operator;
	}
	
	/**
	*set operator of parameter.
	*@param operator.		
	*/
	public void setOperator(int operator) {
		this.operator=operator;
		
	}
	
	/**
	*get valueLength of parameter.
	*@return valueLength	
	*/
	public int getValueLength() {
		return valueLength;
	}
	
	/**
	*clear default value arrays. 
	*/
	public void clearDefaultValue(){
		// After this the array has length 0, so the next setDefaultValue grows it to 8.
		defaultValues=new String[0];
		valueLength=0;
	}	

	/**
	*get an array of values associated with this column.	
	*@return String[] string value array
	*/
	public String[] getBindValues() {
		return bindValues;
	}
	
	/**
	*set an array of values associated with this column.	
	*@param String[] string value array
	*/
	public void setBindValues(String[] bindValues) {
		this.bindValues = bindValues;
	}	
	
	/**
	*get boolean to indicate value is bind column value,it is true, else value is false
	*@return boolean	
	*/
	public boolean getIsBindColumn() {
		return isBindColumn;
	}
	
	/**
	*set boolean to indicate value is bind column value,it is true, else value is false	
	*@param boolean
	*/
	public void setIsBindColumn(boolean isBindColumn) {
		this.isBindColumn = isBindColumn;
	}
		
}
