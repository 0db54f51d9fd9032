/* Stand-in for the maker's business view detail (not in this tree): a node that shows a field of single records. */
package jet.universe.businesslogic.impl;

import jet.universe.businesslogic.DetailInformation;

public class DetailInfo extends DataElement implements DetailInformation
{
    private static final long serialVersionUID = 1L;

    public int getElementType()
    {
        return 7;
    }
	// BEGIN GEN

	// END GEN
}
