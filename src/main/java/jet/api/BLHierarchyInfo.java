package jet.api;

/**
 * A hierarchy of a business view: a name, a description and the qualified names of the
 * dimensions it runs through, top down.
 */
public class BLHierarchyInfo
{
	String name;
	String description;
	String[] dimensionQualifyNames;

	public BLHierarchyInfo(String name, String description, String[] dimensionQualifyNames)
	{
		this.name = name;
		this.description = description;
		// Keeps the caller's array itself; later changes to it, or through the getter, show here.
		this.dimensionQualifyNames = dimensionQualifyNames;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public String[] getDimensionQualifyNames()
	{
		return dimensionQualifyNames;
	}
}
