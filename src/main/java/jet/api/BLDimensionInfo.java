package jet.api;

import java.util.Vector;

/**
 * A dimension of a business view: a node that shows one catalog field and may carry details.
 */
public class BLDimensionInfo
{
	String name;
	String displayName;
	String description;
	String prompt;
	String refMappingName;
	Vector details = new Vector();

	public BLDimensionInfo(String name, String displayName, String description, String prompt, String refMappingName)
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

	public void add(BLDetailInfo detail)
	{
		details.addElement(detail);
	}

	public BLDetailInfo[] getDetailInfos()
	{
		BLDetailInfo[] infos = new BLDetailInfo[details.size()];
		details.copyInto(infos);
		return infos;
	}
}
