package jet.api;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;

/**
 * A filter of a business view: its name, display name, description and filter expression. A
 * filter whose expression could not be read carries the error instead.
 */
public class BLFilterInformation
{
	String name;
	String displayName;
	String description;
	IExpression iExpression;
	/**
	 * Set in place of iExpression when the filter expression could not be read.
	 */
	ConditionException conditionError;

	/**
	 * The no-argument form leaves every field null until the setters fill it.
	 */
	public BLFilterInformation()
	{
	}

	public BLFilterInformation(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public IExpression getIExpression()
	{
		return iExpression;
	}

	public void setIExpression(IExpression iExpression)
	{
		this.iExpression = iExpression;
	}

	/**
	 * Returns what setConditionError stored, despite the name; null unless an error was set.
	 */
	public ConditionException getException()
	{
		return conditionError;
	}

	public void setConditionError(ConditionException conditionError)
	{
		this.conditionError = conditionError;
	}
}
