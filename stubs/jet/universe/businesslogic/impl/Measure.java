/* Stand-in for the maker's business view measure (not in this tree): a node that shows a summarized value, with details below it. */
package jet.universe.businesslogic.impl;

import jet.controls.JetString;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.MeasureInfo;

/**
 * A measure: the field it summarizes (refMappingName) and the function it summarizes it with
 * when that is not a catalog summary.
 */
public class Measure extends DataElement implements MeasureInfo
{
    private static final long serialVersionUID = 1L;

    public JetString aggFunction = new JetString(this, "AggFunction", "Sum");

    public int getElementType()
    {
        return 5;
    }

    public String getAggFunction()
    {
        return aggFunction.get();
    }

    public void addInfo(DetailInfo detail) throws BLDupleNameException
    {
        addNode(detail);
    }
	// BEGIN GEN

	// END GEN
}
