package jet.api;

/**
 * The condition text of a where portion.
 */
public class WherePortionInfo
{
	String condition;

	public WherePortionInfo(String condition)
	{
		// The condition is kept as given; null is stored too.
		this.condition = condition;
	}

	String I()
	{
		return condition;
	}
}
