/* Stand-in for the maker's business logic measure (not in this tree): TODO. */
package jet.universe.businesslogic.impl;

public class Measure
{

    public String getQualifyName()
    {
        return null; // TODO
    }

    public String getRefMappingName()
    {
        return null; // TODO
    }

    public Object getAggFunction()
    {
        return null; // TODO
    }

    public void addInfo(DetailInfo detailInfo)
    {
        // TODO
    }

    protected String name;
    protected String displayName;
    protected String description;
    protected String prompt;
    protected String refMappingName;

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

    public void setPrompt(String s)
    {
        this.prompt = s;
    }

    public void setRefMappingName(String s)
    {
        this.refMappingName = s;
    }
}
