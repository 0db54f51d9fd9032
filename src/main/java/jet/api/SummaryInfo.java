package jet.api;

/**
 * A catalog summary: name, description, function (Sum, Count ...), the field it summarizes and
 * the field it is grouped by, with an optional special function.
 */
public class SummaryInfo
{
	String name;
	String description;
	String function;
	String field;
	String groupBy;
	/**
	 * Null unless setSpecFuncInfo is called; a summary need not have a special function.
	 */
	SpecFuncInfo specFuncInfo;

	public SummaryInfo(String name, String description, String function, String field, String groupBy)
	{
		this.name = name;
		this.description = description;
		this.function = function;
		this.field = field;
		this.groupBy = groupBy;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public String getFunction()
	{
		return function;
	}

	public String getField()
	{
		return field;
	}

	public String getGroupBy()
	{
		return groupBy;
	}

	public SpecFuncInfo getSpecFuncInfo()
	{
		return specFuncInfo;
	}

	public void setSpecFuncInfo(SpecFuncInfo specFuncInfo)
	{
		this.specFuncInfo = specFuncInfo;
	}

	public String toString()
	{
		// Prints name,function(field),groupBy, e.g. "SummaryInfo[Total,Sum(Amount),Region]"; nulls
		// print as "null".
		return "SummaryInfo[" + name + ',' + function + '(' + field + ")," + groupBy + ']';
	}
}
