/* Stand-in for the maker's business logic category (not in this tree): TODO. */
package jet.universe.businesslogic.impl;

public class Category
{

    public String getQualifyName()
    {
        return null; // TODO
    }

    public void addCategory(Category category)
    {
        // TODO
    }

    public void addDimension(Dimension dimension)
    {
        // TODO
    }

    public void addMeasure(Measure measure)
    {
        // TODO
    }

    public void addDetailInformation(DetailInfo detailInfo)
    {
        // TODO
    }

    protected String name;
    protected String displayName;
    protected String description;

    public void setName(String s)
    {
        this.name = s;
    }

    public void setDisplayName(String s)
    {
        this.displayName = s;
    }

    public void setDescription(String s)
    {
        this.description = s;
    }
}
