package jet.api;

/**
 * For the function <code>addFilter</code>, <code>insertFilter</code> and
 * <code>setFilter</code> use JETCompoent object's method, the second param
 * is a object of this class. It describe filter's information.
 * <p>
 * Note: If it have special cont char in name property, please
 *       add back ""(quotation mark) for use correct. Plase example:
 *       <code>aa\aFormula\aa</code> modify to <code>"aa\aFormula\aa"</code>.          
 *
 */

public class FilterInfo {
	// ============================
	// variables
	// ============================
	private boolean not;

	/**
	 * Function name taken from the list in the constructor doc, such as Between or IsNull.
	 */
	private String function;

	/**
	 * Left-hand column or formula name; special characters need surrounding quotation marks, as
	 * the class doc explains.
	 */
	private String fieldName1;

	private String fieldName2;

	private String operator;

	/**
	 * For Between, this is the lower bound and more holds the upper bound.
	 */
	private String value;

	/**
	 * Second value for Between; otherwise auxiliary.
	 */
	private String more;

	//	 ============================
	// constructors
	// ============================
	/**
	 * FilterInfo's constructor, below the parameter's meening.
	 * <pre>
	 *  [NOT] [function_name] [table_name1]column_name1 operation [table_name2]column_name2 [more]
	 *  The word in "[]" optional.
	 * </pre>
	 * 
	 * @param not
	 *            Whether need "not"
	 * @param function
	 *            The function name that be use in filter expression. Allows
	 *            value:
	 * 
	 * <pre>
	 *            --------------------------
	 *             Func Name      Meening
	 *            --------------------------
	 *               Distinct          不同
	 *               Contain           包含
	 *               And                与
	 *               Or                 或
	 *               Between           介于
	 *               IsNull           ＝空
	 * </pre>
	 * 
	 * 
	 * @param fieldName1
	 *            The column (database field) that will use for build filter
	 *            expression.
	 * 
	 * @param fieldName2
	 *            The column (database field) that will use for build filter
	 *            expression.
	 * 
	 * @param operator
	 *            Use in connector fieldName1 and fieldName2. Allows value:
	 * 
	 * <pre>
	 *    -------------
	 *    Operator     
	 *    =
	 *     &lt;&gt;
	 *     &gt;
	 *     &gt;=
	 *     &lt;
	 *      &lt;=
	 *   LIKE
	 *   Constant:   System constant (fx:Current_Date) or
	 *                your input a value that will check with fieldname1 
	 *    </pre>
	 * 
	 * @param value
	 *            If fieldName2 is null or '', value is 'from' value used in
	 *            'Between'; If formula is return date type, value is yyyy\mm\dd
	 *            format.
	 * 
	 * 
	 * @param more
	 *            Auxiliary parameters. e.g. using with 'between'
	 */
	public FilterInfo(boolean not, String function, String fieldName1, String fieldName2, String operator, String value,
			String more) {
		super();
		// Every argument is stored as given. Nothing is checked, and null is accepted for any
		// string.
		this.not = not;
		this.function = function;
		this.fieldName1 = fieldName1;
		this.fieldName2 = fieldName2;
		this.operator = operator;
		this.value = value;
		this.more = more;
	}

	// ============================
	// accessors & modifiers
	// ============================
	/**
	 * Set whether use "not", Special if relate many filters.
	 * 
	 * @param not
	 */
	public void setNot(boolean not) {
		this.not = not;
	}

	/**
	 * Get whether use "not".
	 * 
	 * @return boolean
	 */
	public boolean isNot() {
		return not;
	}

	/**
	 * Set function name that want to use, the value see
	 * <code>FilterInfo</code> constructor.
	 * 
	 * @param function
	 */
	public void setFunction(String function) {
		this.function = function;
	}

	/**
	 * Get name of function that use.
	 * 
	 * @return String
	 */
	public String getFunction() {
		return function;
	}

	/**
	 * Set column (database field) name that used in filter expression, or use
	 * <code>DatabaseInfo.getFormulaText</code> function get formula name.
	 * 
	 * @param fieldName1
	 */
	public void setFieldName1(String fieldName1) {
		this.fieldName1 = fieldName1;
	}

	/**
	 * Get column that from database or formula's value for fieldName1.
	 * 
	 * @return String
	 */
	public String getFieldName1() {
		return fieldName1;
	}

	/**
	 * Set column (database field) name that used in filter expression. Or if
	 * value in table information, add '"' is appended to column names. you can
	 * use <code>DatabaseInfo.getFormulaText</code> function get formula name.
	 * 
	 * @param fieldName2
	 */
	public void setFieldName2(String fieldName2) {
		this.fieldName2 = fieldName2;
	}

	/**
	 * Get fieldName2.
	 * 
	 * @return String
	 */
	public String getFieldName2() {
		return fieldName2;
	}

	/**
	 * Set operator name that used for build filter expression, above
	 * fieldName1 and fieldName2
	 * 
	 * @param operator
	 */
	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * Get operator that used for build filter expression, above fieldName1 and
	 * fieldName2.
	 * 
	 * @return String
	 */
	public String getOperator() {
		return operator;
	}

	/**
	 * Set value for used fieldName and 'Like' value. If 'db.a.b is between 1+3
	 * and 5*7' value is '1+3, more is '5*7' value. parameter value and
	 * formulaName '"' must will appended.
	 * 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Get value for fieldName and 'Like' value.
	 * 
	 * @return String
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Set auxiliary parameter, e.g. the second value when operator using
	 * 'Between'.
	 * 
	 * @param more
	 */
	public void setMore(String more) {
		this.more = more;
	}

	/**
	 * Get auxiliary parameter.
	 * 
	 * @return String
	 */
	public String getMore() {
		return more;
	}

	// ============================
	// other functions
	// ============================

	public Object clone() {
		// Object.clone copies the fields one by one. Every field is a String or a boolean, so the
		// copy can be changed through its setters without affecting this object.
		Object copy = null;
		try {
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
			// When cloning throws, the trace is printed and null is returned instead of a copy.
			e.printStackTrace();
		}
		return copy;
	}
}
