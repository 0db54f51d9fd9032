/* Stand-in for the maker's ResourceNameInfo (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.design;

public class ResourceNameInfo
{
    protected String blColumnName;
    protected String blDisplayName;
    protected String mappingName;
    protected String name;
    protected int sqlType;
    protected boolean basedOnFormula;

    public String getBlColumnName() { return blColumnName; }
    public String getBlDisplayName() { return blDisplayName; }
    public String getMappingName() { return mappingName; }
    public String getName() { return name; }
    public int getSqlType() { return sqlType; }
    public boolean isBasedOnFormula() { return basedOnFormula; }
}
