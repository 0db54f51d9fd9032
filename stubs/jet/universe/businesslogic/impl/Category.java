/* Stand-in for the maker's business view category (not in this tree): a node that groups categories, dimensions, measures and details. */
package jet.universe.businesslogic.impl;

import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.CategoryInfo;

public class Category extends DataElement implements CategoryInfo
{
    private static final long serialVersionUID = 1L;

    public int getElementType()
    {
        return 3;
    }

    public void addCategory(Category category) throws BLDupleNameException
    {
        addNode(category);
    }

    public void addDimension(Dimension dimension) throws BLDupleNameException
    {
        addNode(dimension);
    }

    public void addMeasure(Measure measure) throws BLDupleNameException
    {
        addNode(measure);
    }

    public void addDetailInformation(DetailInfo detail) throws BLDupleNameException
    {
        addNode(detail);
    }

    /**
     * Removes the node of that name directly below; the removed node, or null.
     */
    public BLNode removeChildByName(String name)
    {
        DataElement e = (DataElement)getChild(DataElement.class, name);
        if(e != null)
            remove(e);
        return e;
    }
}
