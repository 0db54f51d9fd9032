/* Stand-in for the maker's business logic hierarchy (not in this tree): TODO. */
package jet.universe.businesslogic.impl;

public class Hierarchy
{

    protected String[] dimensions;

    public String getQualifyName()
    {
        return null; // TODO
    }

    public void setDimensions(String[] strings)
    {
        this.dimensions = strings;
    }

    protected String name;
    protected String description;

    public void setName(String s)
    {
        this.name = s;
    }

    public void setDescription(String s)
    {
        this.description = s;
    }
}
