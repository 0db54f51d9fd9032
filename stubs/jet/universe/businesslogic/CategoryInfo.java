/* Stand-in for the maker's business view category type (not in this tree): a node that groups categories, dimensions, measures and details. */
package jet.universe.businesslogic;

import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.businesslogic.impl.Measure;

public interface CategoryInfo extends BLNode, BLContainer
{
    public void addCategory(Category category) throws BLDupleNameException;

    public void addDimension(Dimension dimension) throws BLDupleNameException;

    public void addMeasure(Measure measure) throws BLDupleNameException;
}
