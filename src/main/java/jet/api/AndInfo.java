package jet.api;

/**
 * One AND condition of a query: expression1 operator expression2, joined to the next by logic
 * ("and" or "or").
 */
public class AndInfo
{
	String expression1;
	String operator;
	String expression2;
	String logic;

	/**
	 * Stores the four strings as given, untrimmed and unchecked; a null field prints as "null" in
	 * toString.
	 */
	public AndInfo(String expression1, String operator, String expression2, String logic)
	{
		this.expression1 = expression1;
		this.operator = operator;
		this.expression2 = expression2;
		this.logic = logic;
	}

	public String getExpression1()
	{
		return expression1;
	}

	public String getOperator()
	{
		return operator;
	}

	public String getExpression2()
	{
		return expression2;
	}

	public String getLogic()
	{
		return logic;
	}

	public String toString()
	{
		return "AndInfo[" + expression1 + ' ' + operator + ' ' + expression2 + ' ' + logic + ']';
	}
}
