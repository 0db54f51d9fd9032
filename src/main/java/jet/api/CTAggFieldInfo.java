package jet.api;

/**
 * A summary of a crosstab: the field summarized, its title, its position among the summaries
 * (-1 appends), the summary function (an index into I) and the instance name of its field.
 */
public class CTAggFieldInfo
{
	/** The summary functions, by index. */
	static final String[] I = {"Sum", "Count", "Max", "Min", "Average", "DistinctCount", "StdDev", "Variance"};

	/** The field name. */
	String D;
	/** The title text. */
	String F;
	/** The position among the summaries; -1 appends. */
	int C;
	/** The function: an index into I. */
	int Z;
	/** The instance name of the summary field; empty for a generated name. */
	String B;
	/**
	 * Null unless setBlName is called.
	 */
	String blName;

	public CTAggFieldInfo(String fieldName, String title, int position, int function, String instName)
	{
		D = fieldName;
		F = title;
		C = position;
		Z = function;
		B = instName;
	}

	/** The business view element the summary shows, when it comes from one. */
	public String getBlName()
	{
		return blName;
	}

	public void setBlName(String blName)
	{
		this.blName = blName;
	}

	public String toString()
	{
		return "CTAggFieldInfo[" + D + ',' + (Z >= 0 && Z < I.length ? I[Z] : String.valueOf(Z)) + ']';
	}
}
