package jet.api;

public class SpecFuncStringInfo extends SpecFuncInfo
{
	int direction;
	boolean caseSensitive;
	boolean convertGroupName;

	public int getType()
	{
		// 1 is the string kind; direction defaults to 0 and both flags to false until set.
		return 1;
	}

	public int getDirection()
	{
		return direction;
	}

	public void setDirection(int direction)
	{
		this.direction = direction;
	}

	public boolean getCaseSensitive()
	{
		return caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive)
	{
		this.caseSensitive = caseSensitive;
	}

	public boolean getConvertGroupName()
	{
		return convertGroupName;
	}

	public void setConvertGroupName(boolean convertGroupName)
	{
		this.convertGroupName = convertGroupName;
	}
}
