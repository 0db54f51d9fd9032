package jet.api;

import java.util.Vector;

/**
 * The union queries of a query, in the order of its union list.
 */
public class UnionInfos
{
	/**
	 * Infos stay in the order add was called; a null info is added as well.
	 */
	Vector infos = new Vector();

	public void add(UnionInfo info)
	{
		infos.addElement(info);
	}
}
