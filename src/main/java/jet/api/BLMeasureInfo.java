package jet.api;

import java.util.Vector;

/**
 * A measure of a business view: a node that shows one catalog summary and may carry details.
 */
public class BLMeasureInfo extends BLDetailInfo
{
	Vector details = new Vector();

	public BLMeasureInfo(String name, String displayName, String description, String prompt, String refMappingName)
	{
		super(name, displayName, description, prompt, refMappingName);
	}

	public void add(BLDetailInfo detail)
	{
		details.addElement(detail);
	}

	/**
	 * A new array in insertion order, empty when there are no details; filling it does not change
	 * the list.
	 */
	public BLDetailInfo[] getDetailInfos()
	{
		BLDetailInfo[] infos = new BLDetailInfo[details.size()];
		details.copyInto(infos);
		return infos;
	}
}
