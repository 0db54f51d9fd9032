/* Stand-in for the maker's business logic category (not in this tree): TODO. */
package jet.universe.businesslogic;

import jet.universe.businesslogic.impl.Measure;

import jet.universe.businesslogic.impl.Dimension;

import jet.universe.businesslogic.impl.Category;

public interface CategoryInfo
{

    public String getDisplayName();

    public String getBLQualifyName();

    public void addCategory(Category category);

    public void addDimension(Dimension dimension);

    public void addMeasure(Measure measure);
}
