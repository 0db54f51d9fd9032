/* Stand-in for the maker's DisplayName (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.design;

public class DisplayName
{
    protected int baseSqlType;
    protected String blColumnName;
    protected String blDisplayName;
    protected java.util.List dataFormat;
    protected String displayName;
    protected String mappingName;
    protected int nameType;
    protected int sqlType;
    protected boolean canFilter;
    protected boolean canGoto;
    protected boolean canSearch;
    protected boolean canSort;
    public static final int NAME_TYPE_FORMULA = 2;
    public static final int NAME_TYPE_SUMMARY = 1;

    public int getBaseSqlType() { return baseSqlType; }
    public String getBlColumnName() { return blColumnName; }
    public String getBlDisplayName() { return blDisplayName; }
    public java.util.List getDataFormat() { return dataFormat; }
    public String getDisplayName() { return displayName; }
    public String getMappingName() { return mappingName; }
    public int getNameType() { return nameType; }
    public int getSqlType() { return sqlType; }
    public boolean isCanFilter() { return canFilter; }
    public boolean isCanGoto() { return canGoto; }
    public boolean isCanSearch() { return canSearch; }
    public boolean isCanSort() { return canSort; }
}
