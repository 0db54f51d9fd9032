/* Stand-in for the maker's display name of a report column (not in this tree): a column of a component with the name a user sees and what the user may do with it. */
package jet.rptservice.design;

import java.util.List;

public class DisplayName
{
    public static final int NAME_TYPE_SUMMARY = 1;
    public static final int NAME_TYPE_FORMULA = 2;

    private String mappingName;
    private String displayName;
    private int sqlType;
    private int nameType;
    private List dataFormat;

    /**
     * @param dataFormat the display pattern, then the input pattern (either may be missing)
     */
    public DisplayName(String mappingName, String displayName, int sqlType, int nameType, List dataFormat)
    {
        this.mappingName = mappingName;
        this.displayName = displayName;
        this.sqlType = sqlType;
        this.nameType = nameType;
        this.dataFormat = dataFormat;
    }

    public String getMappingName()
    {
        return mappingName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    /** The business view column of the name: the mapping name. */
    public String getBlColumnName()
    {
        return mappingName;
    }

    public String getBlDisplayName()
    {
        return displayName;
    }

    public int getSqlType()
    {
        return sqlType;
    }

    /** The SQL type of the column the name is based on: its own. */
    public int getBaseSqlType()
    {
        return sqlType;
    }

    public int getNameType()
    {
        return nameType;
    }

    public List getDataFormat()
    {
        return dataFormat;
    }

    /** A column of the data (no summary or formula) can be sorted, filtered and searched. */
    public boolean isCanSort()
    {
        return nameType == 0;
    }

    public boolean isCanFilter()
    {
        return nameType == 0;
    }

    public boolean isCanSearch()
    {
        return nameType == 0;
    }

    public boolean isCanGoto()
    {
        return nameType == 0;
    }
}
