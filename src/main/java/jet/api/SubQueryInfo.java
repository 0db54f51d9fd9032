package jet.api;

/**
 * A sub-query condition of a query: expression1 operator (the query named queryname), joined to
 * the next condition by logic.
 */
public class SubQueryInfo
{
	String expression1;
	String operator;
	String queryname;
	String logic;

	/**
	 * Stored as given and untrimmed, unlike QuerySubQueryInfo.add; queryname names another query.
	 */
	public SubQueryInfo(String expression1, String operator, String queryname, String logic)
	{
		this.expression1 = expression1;
		this.operator = operator;
		this.queryname = queryname;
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

	public String getQueryname()
	{
		return queryname;
	}

	public String getLogic()
	{
		return logic;
	}
}
