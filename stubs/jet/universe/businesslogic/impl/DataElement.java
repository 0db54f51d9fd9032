/* Stand-in for the maker's business logic data element (not in this tree): TODO. */
package jet.universe.businesslogic.impl;

import jet.controls.JetContainable;

public class DataElement
{

    public String getRefMappingName()
    {
        return null; // TODO
    }

    public JetContainable getParent()
    {
        return null; // TODO
    }
}
