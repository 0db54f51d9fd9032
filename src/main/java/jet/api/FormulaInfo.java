package jet.api;

/**
 * class for formula information.
 * <p>
 **/
public class FormulaInfo {
	/**
	 * Package-private, so other jet.api classes can read the fields directly.
	 */
	String name;
	String description;
	String expression;

	/**
	 * Creates a new instance of FormulaInfo
	 */
	public FormulaInfo() {
	}

	/**
	 * Creates a new instance of FormulaInfo
	 */
	public FormulaInfo(String name, String description, String expression) {
		// Values are stored as given with no checks. The no-argument constructor leaves all three
		// null.
		this.name = name;
		this.description = description;
		this.expression = expression;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return Returns the expression.
	 */
	public String getExpression() {
		return expression;
	}

	/**
	 * @param expression The expression to set.
	 */
	public void setExpression(String expression) {
		this.expression = expression;
	}
}
