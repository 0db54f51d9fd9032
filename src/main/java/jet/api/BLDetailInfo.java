package jet.api;

/**
 * A detail of a business view: a named node that shows one catalog field or formula.
 */
public class BLDetailInfo
{
	String name;
	String displayName;
	String description;
	String prompt;
	String refMappingName;

	/**
	 * All five values are stored as given and unchecked, so any getter may return null.
	 */
	public BLDetailInfo(String name, String displayName, String description, String prompt, String refMappingName)
	{
		this.name = name;
		this.displayName = displayName;
		this.description = description;
		this.prompt = prompt;
		this.refMappingName = refMappingName;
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

	public String getPrompt()
	{
		return prompt;
	}

	/** The name of the catalog field or formula the node shows. */
	public String getRefMappingName()
	{
		return refMappingName;
	}
}
