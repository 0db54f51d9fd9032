package jet.api;

/**
 * The top-N option of a table group: N, or the parameter that gives it, and the name of the
 * group that collects the others.
 */
public class TableAdvanceOption
{
	String parameterName;
	int topN;
	String otherName;

	/**
	 * N and the parameter are both kept; nothing here picks one when both are given.
	 */
	public TableAdvanceOption(String parameterName, int topN, String otherName)
	{
		this.parameterName = parameterName;
		this.topN = topN;
		this.otherName = otherName;
	}

	public String getParameterName()
	{
		return parameterName;
	}

	public int getTopN()
	{
		return topN;
	}

	public String getOtherName()
	{
		return otherName;
	}
}
