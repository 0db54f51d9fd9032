package jet.api;

import java.util.Vector;

/**
 * A category of a business view, holding categories, dimensions, measures and details
 * (BLCategoryInfo, BLDimensionInfo, BLMeasureInfo, BLDetailInfo) in the order added.
 */
public class BLCategoryInfo
{
	String name;
	String displayName;
	String description;
	/**
	 * Children of any type in insertion order; add accepts null and duplicates.
	 */
	Vector children = new Vector();

	public BLCategoryInfo(String name, String displayName, String description)
	{
		this.name = name;
		this.displayName = displayName;
		this.description = description;
	}

	public String getName()
	{
		return name;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getDescription()
	{
		return description;
	}

	public void add(Object child)
	{
		children.addElement(child);
	}

	/**
	 * Returns the live Vector, not a copy, so changes through it show here.
	 */
	Vector I()
	{
		return children;
	}
}
