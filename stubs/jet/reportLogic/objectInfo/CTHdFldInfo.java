/* Stand-in for the maker's report logic description of a crosstab header field (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

public class CTHdFldInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected String fieldName;
    protected boolean column;
    public String title;

    public CTHdFldInfo(String fieldName, boolean column, String title)
    {
        this.fieldName = fieldName;
        this.column = column;
        this.title = title;
    }

    public CTHdFldInfo(String fieldName, boolean column)
    {
        this(fieldName, column, null);
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public boolean isColumn()
    {
        return column;
    }

    public String getTitle()
    {
        return title;
    }

    /** As CTRowColFieldInfo gives them. */
    public java.awt.Color bgColor;
    public int sortOrder;
    public String blColumnName;
}
