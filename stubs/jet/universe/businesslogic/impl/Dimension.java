/* Stand-in for the maker's business view dimension (not in this tree): a node that shows a field records are grouped by, with details below it. */
package jet.universe.businesslogic.impl;

import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.DimensionInfo;

public class Dimension extends DataElement implements DimensionInfo
{
    private static final long serialVersionUID = 1L;

    public int getElementType()
    {
        return 4;
    }

    public void addInfo(DetailInfo detail) throws BLDupleNameException
    {
        addNode(detail);
    }
	// BEGIN GEN

	// END GEN
}
