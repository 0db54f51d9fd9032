package jet.api;

public class SpecFuncValueChangeInfo extends SpecFuncInfo
{
	boolean isIncrease;

	public int getType()
	{
		// 3 is the value change kind; isIncrease defaults to false.
		return 3;
	}

	public boolean getIsIncrease()
	{
		return isIncrease;
	}

	public void setIsIncrease(boolean isIncrease)
	{
		this.isIncrease = isIncrease;
	}
}
