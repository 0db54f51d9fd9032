package jet.api;

/**
 * A special function of a summary. getType tells the kind: 1 string, 2 date and time, 3 value
 * change, 4 number (the subclasses).
 */
public abstract class SpecFuncInfo
{
	String otherName;
	String desc;
	/**
	 * interNum defaults to 0; otherName and desc stay null until set.
	 */
	int interNum;

	/**
	 * Fixed per subclass; a new kind needs a code not already used.
	 */
	public abstract int getType();

	public String getOtherName()
	{
		return otherName;
	}

	public void setOtherName(String otherName)
	{
		this.otherName = otherName;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public int getInterNum()
	{
		return interNum;
	}

	public void setInterNum(int interNum)
	{
		this.interNum = interNum;
	}
}
