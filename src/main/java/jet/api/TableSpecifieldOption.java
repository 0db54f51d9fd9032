package jet.api;

import java.util.Vector;

/**
 * The specified groups of a table group (SpecifiedDes) and the name of the group that collects
 * the others.
 */
public class TableSpecifieldOption
{
	Vector specifieldDescs;
	String otherName;

	public TableSpecifieldOption(Vector specifieldDescs, String otherName)
	{
		// The SpecifiedDes vector is kept as given, so later changes to it show here.
		this.specifieldDescs = specifieldDescs;
		this.otherName = otherName;
	}

	public Vector getSpecifieldDescs()
	{
		return specifieldDescs;
	}

	public String getOtherName()
	{
		return otherName;
	}
}
