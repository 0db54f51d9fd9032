package jet.api;

/**
 * A special summary of a crosstab, computed from another summary (L) of the same crosstab: the
 * field, the special function (an index into J), its title, its place, and the index of the
 * related summary among the summaries (A, set when the crosstab is built).
 */
public class CTSpecialFldInfo
{
	/** The special functions, by index. */
	static final String[] J = {"PercentOfTotal", "PercentOfRow", "PercentOfColumn", "RunningTotal", "Difference"};

	/** The field name. */
	String D;
	/** The function: an index into J. */
	int K;
	/** The title text. */
	String F;
	/** The row position. */
	int H;
	/** The column position. */
	int S;
	/** Whether the value is shown as a percentage. */
	boolean G;
	/** The instance name of the field; empty for a generated name. */
	String E;
	/** The related summary. */
	CTAggFieldInfo L;
	/** The index of L among the summaries. */
	int A = -1;

	/**
	 * K is not checked against J here, e.g. 3 names RunningTotal; A is not set here and stays -1
	 * until the crosstab is built.
	 */
	public CTSpecialFldInfo(String fieldName, int function, String title, int row, int column, boolean percent, String instName, CTAggFieldInfo related)
	{
		D = fieldName;
		K = function;
		F = title;
		H = row;
		S = column;
		G = percent;
		E = instName;
		L = related;
	}
}
